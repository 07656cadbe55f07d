// Stand-in for PullToRefresh-SwipeMenuListView's SwipeMenuItem (obfuscated a.b.b_2 in the app):
// one button of a row's swipe menu. Setter names are the app's: a(Drawable) background,
// c(int) width in px, b(int) title string id, a(int) title colour.
package edu.swu.pulltorefreshswipemenulistview.library.a.b;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class b_2 {
    private final Context context;
    private Drawable background;
    private int width;
    private String title;
    private int titleColor = Color.WHITE;

    public b_2(Context context) {
        this.context = context;
    }

    public void a(Drawable background) {
        this.background = background;
    }

    public void c(int width) {
        this.width = width;
    }

    public void b(int titleRes) {
        this.title = context.getString(titleRes);
    }

    /** Its argument was lost in the cleaned code; the title keeps its default size. */
    public void c() {
    }

    public void a(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
