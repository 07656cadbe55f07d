// Stand-in for PullToRefresh-SwipeMenuListView's OnSwipeListener (obfuscated a.c.c in the app):
// a(position) when a row starts to swipe, b(position) when it ends (list positions).
package edu.swu.pulltorefreshswipemenulistview.library.a.c;

public interface c {
    void a(int position);

    void b(int position);
}
