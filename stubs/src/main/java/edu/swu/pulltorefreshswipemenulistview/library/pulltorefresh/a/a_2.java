// Stand-in for PullToRefresh-SwipeMenuListView's refresh listener (obfuscated pulltorefresh.a.a_2
// in the app): a() is called when the list is pulled to refresh or to load more.
package edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a;

public interface a_2 {
    void a();
}
