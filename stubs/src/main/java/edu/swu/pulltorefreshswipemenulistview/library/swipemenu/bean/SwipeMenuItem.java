// Stand-in for PullToRefresh-SwipeMenuListView's SwipeMenuItem: one button of a row's swipe
// menu. Setters: setBackground(Drawable), setWidth(int) in px, setTitle(int) a string id,
// setTitleColor(int).
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private int width;
    private String title;
    private int titleColor = Color.WHITE;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(int titleRes) {
        this.title = context.getString(titleRes);
    }

    /** Its argument was lost in the cleaned code; the title keeps its default size. */
    public void setTitleSize() {
    }

    public void setTitleColor(int titleColor) {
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
