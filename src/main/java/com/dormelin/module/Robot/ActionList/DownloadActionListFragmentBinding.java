/*
 * Binds the DownloadActionListFragment's RecyclerView field to the view with ID recyclerview and
 * clears it on unbind; a second unbind throws because target is already null.
 */
package com.dormelin.module.Robot.ActionList;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class DownloadActionListFragmentBinding<T extends DownloadActionListFragment> implements Unbinder {

    private T target;

    public DownloadActionListFragmentBinding(final T target, Finder finder, Object source) {

        this.target = target;

        // Fails with the field description when the view is missing or is not a RecyclerView.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.mRecyclerView = null;
            this.target = null;
        }
    }
}
