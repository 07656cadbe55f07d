/*
 * Supplies menu rows from a list of strings. Each row is inflated once and reused later through a
 * holder stored in the view's tag.
 */
package com.dormelin.module.go;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 游戏菜单适配器常规实现
 */

final class GameMenuAdapter extends BaseAdapter {
    private List<String> items;
    private GameMenuViewHolder holder;
    private Context context;

    /**
     * The raw List is stored as List<String>, so getView relies on every element being a String.
     */
    public GameMenuAdapter(Context c, List s) {
        context = c;
        items = s;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int p1) {
        return null;
    }

    @Override
    public final long getItemId(int p1) {
        return 0;
    }

    @Override
    public final View getView(int pos, View recyclable, ViewGroup recycler) {
        // A null recyclable means there is no row to reuse: the layout is inflated, scaled by
        // AutoUtils and given a new holder in its tag. Otherwise the holder in the tag is reused.
        if (null == recyclable) {
            recyclable = View.inflate(context, R.layout.item_lv_game_menu_select, null);
            holder = new GameMenuViewHolder();
            holder.label = (TextView) recyclable.findViewById(R.id.tv_game_menu);
            AutoUtils.autoSize(recyclable);
            recyclable.setTag(holder);
        } else {
            holder = (GameMenuViewHolder) recyclable.getTag();
        }
        // 设置数据
        holder.label.setText(items.get(pos));
        return recyclable;
    }
}
