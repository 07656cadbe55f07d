/*
 * Keeps a fixed timeline of ActionData steps that are created empty in the constructor. It draws
 * each step as a slot with a divider line and up to three pictures stacked in rows, and records
 * which slot a tap lands on. Other code edits the steps through getActionList and reads the tapped
 * slot through getSelectedIndex. The edit mode is only stored here; this view never reads it.
 */
package com.dormelin.Widget.ScaleView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dormelin.JavaBean.Robot.ActionData;

import java.util.ArrayList;

/**
 * The action editor's time scale: one slot a second, each showing its step's left hand, right
 * hand and scooter pictures; a tap selects a slot. The edit mode (0 left hand, 1 right hand,
 * 2 scooter) tells the pose list which table to offer.
 */
public class HorizontalScaleScrollView extends View {
    /**
     * Number of slots; the constructor fills the list to this size.
     */
    public static final int STEPS = 30;

    private final ArrayList<ActionData> actionList = new ArrayList<ActionData>();
    private final Paint paint = new Paint();
    private int selectedIndex = 0;
    private int editMode = 0;

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < STEPS; i++) {
            actionList.add(new ActionData());
        }
    }

    /**
     * Returns the live list, so changes to its ActionData objects appear on the next draw.
     */
    public ArrayList<ActionData> getActionList() {
        return actionList;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    /**
     * Integer slot width: a 310-pixel view gives 10-pixel slots, and the 10 leftover pixels on the
     * right belong to no slot. The floor of 1 keeps the division safe before layout, when the
     * width is 0.
     */
    private int slotWidth() {
        return Math.max(1, getWidth() / STEPS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With 10-pixel slots a tap at x=25 selects slot 2; a tap past the last slot gives an
            // index outside the list and is ignored.
            int index = (int) (event.getX() / slotWidth());
            if (index >= 0 && index < actionList.size()) {
                selectedIndex = index;
                invalidate();
            }
        }
        // Consuming every event, including ACTION_DOWN, is what lets the matching ACTION_UP reach
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = slotWidth();
        // Three equal rows, top to bottom: left hand, right hand, scooter, in the order of the
        // pictures array below.
        int h = getHeight() / 3;
        for (int i = 0; i < actionList.size(); i++) {
            ActionData data = actionList.get(i);
            paint.setColor(i == selectedIndex ? Color.RED : Color.GRAY);
            canvas.drawLine(i * w, 0, i * w, getHeight(), paint);
            Bitmap[] pictures = {data.getLeftHandBitmap(), data.getRightHandBitmap(), data.getScooterBitmap()};
            for (int row = 0; row < 3; row++) {
                if (pictures[row] != null) {
                    // Each picture is stretched into its cell with 2 pixels left clear on every
                    // side; a null picture leaves its cell empty.
                    canvas.drawBitmap(pictures[row], null, new Rect(i * w + 2, row * h + 2, (i + 1) * w - 2, (row + 1) * h - 2), null);
                }
            }
        }
    }
}
