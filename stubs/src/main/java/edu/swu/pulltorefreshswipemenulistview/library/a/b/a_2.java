// Stand-in for PullToRefresh-SwipeMenuListView's SwipeMenu (obfuscated a.b.a_2 in the app): the
// buttons a creator adds to one row's menu.
package edu.swu.pulltorefreshswipemenulistview.library.a.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final Context context;
    private final List<b_2> items = new ArrayList<>();

    public a_2(Context context) {
        this.context = context;
    }

    /** Adds a menu item (addMenuItem). */
    public void a(b_2 item) {
        items.add(item);
    }

    public Context getContext() {
        return context;
    }

    public List<b_2> getMenuItems() {
        return items;
    }
}
