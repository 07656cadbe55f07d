// Stand-in for PullToRefresh-SwipeMenuListView's OnMenuItemClickListener: onMenuItemClick is told
// the adapter position of the row and the index of the tapped menu item (the app's listener
// drops the menu argument).
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces;

public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, int index);
}
