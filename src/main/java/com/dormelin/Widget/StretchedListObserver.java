/*
 * DataSetObserver tied to one StretchedListView. On a data change or an invalidation, it removes
 * every child view of that list first and then runs the base handling.
 */
package com.dormelin.Widget;

import android.database.DataSetObserver;

final class StretchedListObserver extends DataSetObserver {
    private StretchedListView listView;

    StretchedListObserver(final StretchedListView aListView) {
        super();
        this.listView = aListView;
    }

    @Override
    public final void onChanged() {
        listView.removeAllViews();
        super.onChanged();
    }

    @Override
    public final void onInvalidated() {
        listView.removeAllViews();
        super.onInvalidated();
    }
}
