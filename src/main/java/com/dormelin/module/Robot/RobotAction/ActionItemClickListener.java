/*
 * Applies the tapped palette entry to the action that is currently selected on the scale view,
 * then asks the scale view to redraw. The edit mode decides what is written: the left-hand angles,
 * the right-hand angles or the scooter speed, each with its bitmap.
 */
package com.dormelin.module.Robot.RobotAction;

import android.view.View;

import com.dormelin.JavaBean.Robot.ActionData;

import java.util.ArrayList;

final class ActionItemClickListener implements View.OnClickListener {

    private int position;
    private RobotActionAdapter adapter;

    ActionItemClickListener(RobotActionAdapter mAdapter, int mPosition) {
        this.adapter = mAdapter;
        this.position = mPosition;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<ActionData> mList = this.adapter.scaleView.getActionList();
        int selectedIndex = this.adapter.scaleView.getSelectedIndex();
        // If nothing is selected (an index of -1) or the index is out of range, nothing is written
        // and only the redraw happens. In modes 0 and 1, position indexes angleTable; in mode 2 it
        // indexes scooterSpeeds, matching how the adapter counts rows. For example, position 1 in
        // mode 2 writes scooterSpeeds[1] and scooterBitmaps[1]. Any other mode writes nothing.
        if(selectedIndex >= 0 && selectedIndex < mList.size()) {
            ActionData data = mList.get(selectedIndex);
            switch (this.adapter.scaleView.getEditMode()) {
                case 0:
                    data.setLeftAngle(this.adapter.angleTable[this.position]);
                    data.setLeftHandBitmap(this.adapter.leftBitmaps[this.position]);
                    break;
                case 1:
                    data.setRightAngle(this.adapter.angleTable[this.position]);
                    data.setRightHandBitmap(this.adapter.rightBitmaps[this.position]);
                    break;
                case 2:
                    data.setCarSpeed(this.adapter.scooterSpeeds[this.position]);
                    data.setScooterBitmap(this.adapter.scooterBitmaps[this.position]);
                    break;
            }
        }

        this.adapter.scaleView.postInvalidate();
    }
}
