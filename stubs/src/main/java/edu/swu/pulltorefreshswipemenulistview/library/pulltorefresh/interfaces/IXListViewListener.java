// Stand-in for PullToRefresh-SwipeMenuListView's IXListViewListener, with the one callback the
// app overrides: onRefresh() is called when the list is pulled to refresh or to load more.
package edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces;

public interface IXListViewListener {
    void onRefresh();
}
