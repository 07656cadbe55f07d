/*
 * Feeds the exchange category list with two row layouts, picked by getItemViewType. getView
 * inflates the layout for the row's type, keeps its title TextView in a SectionViewHolder or
 * CategoryViewHolder set as the view's tag, and on recycled views reads that holder back. The list
 * is held by reference and can be replaced through setCategories.
 */
package com.dormelin.MyInformation.exchange;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelin.ble.R;

import java.util.ArrayList;

public final class CategoryAdapter extends BaseAdapter {
    private ArrayList<ExchangeItemInfo> categories;
    private Activity context;

    public CategoryAdapter(final Activity context, final ArrayList<ExchangeItemInfo> categories) {
        this.context = context;
        // The list is kept by reference, and getCount and getView read it on every call. Changes
        // to it appear once the list view redraws.
        this.categories = categories;
    }

    @Override
    public final int getCount() {
        return categories.size();
    }

    @Override
    public final Object getItem(final int position) {
        return categories.get(position);
    }

    public final void setCategories(final ArrayList<ExchangeItemInfo> categories) {
        this.categories = categories;
    }

    @Override
    public final long getItemId(final int position) {
        // Every position reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final int getItemViewType(final int position) {
        // Position 0 (ExchangeActivity's fixed first entry) is the section header showing
        // src_goods, and every other position shows its category's value.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final int getViewTypeCount() {
        // This must match the two values getItemViewType returns. The ListView then recycles
        // header and category views separately, and the tag cast in getView matches the inflated
        // layout.
        return 2;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        SectionViewHolder sectionHolder = null;
        CategoryViewHolder categoryHolder = null;

        // The entry at position 0 is fetched even for the header row, which does not use it, so
        // the list needs an entry there.
        ExchangeItemInfo category = categories.get(position);
        final int itemType = getItemViewType(position);

        View view = convertView;
        if (view == null) {
            switch (itemType) {
                case 0:
                    view = View.inflate(context, R.layout.item_good_classify_sp, null);
                    sectionHolder = new SectionViewHolder();
                    sectionHolder.titleView = (TextView) view.findViewById(R.id.type);
                    view.setTag(sectionHolder);
                    break;
                case 1:
                    view = View.inflate(context, R.layout.item_good_classify, null);
                    categoryHolder = new CategoryViewHolder();
                    categoryHolder.titleView = (TextView) view.findViewById(R.id.type);
                    view.setTag(categoryHolder);
                    break;
            }
        } else {
            switch (itemType) {
                case 0:
                    sectionHolder = (SectionViewHolder) view.getTag();
                    break;
                case 1:
                    categoryHolder = (CategoryViewHolder) view.getTag();
                    break;
            }
        }
        switch (itemType) {
            case 0:
                sectionHolder.titleView.setText(context.getString(R.string.src_goods));
                break;
            case 1:
                categoryHolder.titleView.setText(category.getValue());
                break;
        }

        return view;
    }
}
