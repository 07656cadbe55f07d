/*
 * Caches the views of one list row inflated from item_listview_about_scv. obtain either inflates a
 * new row and stores the holder in that row's tag, or takes the holder back from a recycled row's
 * tag. getView finds each child by id once and serves later requests from a per-holder map. Every
 * obtain and lookup writes a debug log line.
 */
package com.dormelin.Widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormelin.ble.R;

public final class ViewHolder {
    /**
     * Maps view ids to views already found in rootView.
     */
    private final SparseArray<View> views;
    private View rootView;

    /**
     * 构造函数
     */
    private ViewHolder(Context context, ViewGroup parent) {
        views = new SparseArray<>();
        // The parent supplies layout params only; attachToRoot is false, so the caller adds the
        // returned row.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_listview_about_scv, parent, false);
        // obtain uses this tag to recover the holder when the row comes back as convertView.
        rootView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            com.nostra13.universalimageloader.utils.L.d("ViewHolder", "convertView is null    new ViewHolder===");
            holder = new ViewHolder(context, parent);
        } else {
            com.nostra13.universalimageloader.utils.L.d("ViewHolder", "convertView is not null    convertView.getTag()" + convertView.getTag());
            // convertView must be a row from getRootView; a view tagged with anything else fails
            // this cast.
            holder = (ViewHolder) convertView.getTag();
        }
        return holder;
    }


    public final View getRootView() {
        return rootView;
    }

    public final <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            com.nostra13.universalimageloader.utils.L.d("ViewHolder", "view is null    convertView.findViewById===");
            view = rootView.findViewById(viewId);
            // A null result is stored as well, and because a null entry looks like a miss, the
            // search is repeated next time.
            views.put(viewId, view);
        } else {
            com.nostra13.universalimageloader.utils.L.d("ViewHolder", "view is not null    view = " + view);
        }
        // Unchecked cast: if T does not match the view's class, the ClassCastException appears
        // where the caller uses the result.
        return (T) view;
    }
}
