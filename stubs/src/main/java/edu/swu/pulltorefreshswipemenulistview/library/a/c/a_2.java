// Stand-in for PullToRefresh-SwipeMenuListView's OnMenuItemClickListener (obfuscated a.c.a_2 in
// the app): told the adapter position of the row and the index of the tapped menu item.
package edu.swu.pulltorefreshswipemenulistview.library.a.c;

public interface a_2 {
    void a(int position, int index);
}
