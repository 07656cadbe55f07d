// Stand-in for PullToRefresh-SwipeMenuListView's OnSwipeListener: onSwipeStart(position) when a
// row starts to swipe, onSwipeEnd(position) when it ends (list positions).
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces;

public interface OnSwipeListener {
    void onSwipeStart(int position);

    void onSwipeEnd(int position);
}
