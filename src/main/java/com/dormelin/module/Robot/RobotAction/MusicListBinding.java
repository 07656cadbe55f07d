/*
 * Looks up the music list screen's RecyclerView and save button with Butter Knife and stores them
 * in the activity. unbind clears both fields and the target, and a second unbind throws. No
 * listeners are attached here, so the activity wires its own clicks.
 */
package com.dormelin.module.Robot.RobotAction;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class MusicListBinding<T extends MusicListActivity> implements Unbinder {

    private T target;

    public MusicListBinding(final T target, Finder finder, Object pSource) {
        this.target = target;
        target.mRecyclerView = finder.findRequiredViewAsType(pSource, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSaveBtn = finder.findRequiredViewAsType(pSource, R.id.btn_save, "field 'mSaveBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T bound;
        bound = this.target;
        if(bound == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
         else {
            bound.mRecyclerView = null;
            bound.mSaveBtn = null;
            this.target = null;
        }
    }

}
