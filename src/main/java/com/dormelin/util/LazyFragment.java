/*
 * Base fragment that loads its data whenever the pager makes it visible.
 */
package com.dormelin.util;

import android.support.v4.app.Fragment;

public abstract class LazyFragment extends Fragment {
    protected boolean visible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loadData runs on every switch to visible, not only the first.
        if(getUserVisibleHint()) {
            visible = true;
            loadData();
        } else {
            visible = false;
        }
    }

    protected abstract void loadData();
}
