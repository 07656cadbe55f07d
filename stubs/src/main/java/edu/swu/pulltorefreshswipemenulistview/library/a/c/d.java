// Stand-in for PullToRefresh-SwipeMenuListView's SwipeMenuCreator (obfuscated a.c.d in the app):
// fills the menu of each row.
package edu.swu.pulltorefreshswipemenulistview.library.a.c;

import edu.swu.pulltorefreshswipemenulistview.library.a.b.a_2;

public interface d {
    void a(a_2 menu);
}
