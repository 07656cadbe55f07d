/*
 * Wires the action-combination screen's views into the activity's fields with Butter Knife, and
 * sends the preview, left-hand, right-hand and scooter buttons to the activity's single onClick
 * through debouncing listeners. The constructor does every lookup at once. unbind reverses that
 * work: it clears the activity's fields, detaches the four listeners and drops its own references,
 * so calling unbind a second time throws.
 */
package com.dormelin.module.Robot.RobotAction;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.Widget.ScaleView.HorizontalScaleScrollView;
import com.dormelin.ble.R;

/**
 * The target is held from construction until unbind; a null target marks the binding as already
 * cleared.
 */
public final class ActionCombinationBinding<T extends ActionCombinationActivity> implements Unbinder {
   private T target;

    /**
     * These four views are kept only so that unbind can remove their click listeners; the
     * activity's typed fields are cleared separately.
     */
    private View previewView;
    private View leftHandView;
    private View rightHandView;
    private View scooterView;

    /**
     * Each required lookup fails at once if its id is missing from pSource, so every view named
     * here must exist in the layout. For each button the view is found once and then cast, so one
     * lookup serves both the typed field and the listener.
     */
    public ActionCombinationBinding(final T target, Finder finder, Object pSource) {
        this.target = target;
        target.mScaleView = finder.findRequiredViewAsType(pSource, R.id.view_scale, "field 'mScaleView'", HorizontalScaleScrollView.class);
        target.mActionTitleTv = finder.findRequiredViewAsType(pSource, R.id.tv_action_title, "field 'mActionTitleTv'", TextView.class);
        View view = finder.findRequiredView(pSource, R.id.btn_preview, "field 'mPreviewBtn' and method 'onClick'");
        target.mPreviewBtn = finder.castView(view, R.id.btn_preview, "field 'mPreviewBtn'", Button.class);
        this.previewView = view;
        // All four button listeners forward to the same activity onClick, which must tell the
        // buttons apart by the view it receives.
        view.setOnClickListener(new PreviewClickListener(target));

        target.mActionRecyclerview = finder.findRequiredViewAsType(pSource, R.id.recyclerview_action, "field 'mActionRecyclerview'", RecyclerView.class);
        view = finder.findRequiredView(pSource, R.id.btn_left_hand, "field 'mLeftHandBtn' and method 'onClick'");
        target.mLeftHandBtn = finder.castView(view, R.id.btn_left_hand, "field 'mLeftHandBtn'", ImageButton.class);
        this.leftHandView = view;
        view.setOnClickListener(new LeftHandClickListener(target));

        view = finder.findRequiredView(pSource, R.id.btn_right_hand, "field 'mRightHandBtn' and method 'onClick'");
        target.mRightHandBtn = finder.castView(view, R.id.btn_right_hand, "field 'mRightHandBtn'", ImageButton.class);
        this.rightHandView = view;
        view.setOnClickListener(new RightHandClickListener(target));

        view = finder.findRequiredView(pSource, R.id.btn_scooter, "field 'mScooterBtn' and method 'onClick'");
        target.mScooterBtn = finder.castView(view, R.id.btn_scooter, "field 'mScooterBtn'", ImageButton.class);
        this.scooterView = view;
        view.setOnClickListener(new ScooterClickListener(target));
    }

    @Override
    public void unbind() {
        T bound;
        bound = this.target;
        // A null target means unbind already ran; throwing here keeps a repeated call from
        // reaching the view references below, which are null by then.
        if(bound == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            bound.mScaleView = null;
            bound.mActionTitleTv = null;
            bound.mPreviewBtn = null;
            bound.mActionRecyclerview = null;
            bound.mLeftHandBtn = null;
            bound.mRightHandBtn = null;
            bound.mScooterBtn = null;
            // Each listener is removed before its reference is dropped, so the view no longer
            // holds the activity through the listener.
            this.previewView.setOnClickListener(null);
            this.previewView = null;
            this.leftHandView.setOnClickListener(null);
            this.leftHandView = null;
            this.rightHandView.setOnClickListener(null);
            this.rightHandView = null;
            this.scooterView.setOnClickListener(null);
            this.scooterView = null;
            this.target = null;
        }
    }

}
