// Stand-in for PullToRefresh-SwipeMenuListView's SwipeMenuCreator: create fills the menu of each
// row.
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces;

import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
