/*
 * Feeds the exchange log list from one of two lists chosen by tabType: 1 draws goodsList, and any
 * other value draws functionList. The activity owns both lists and changes tabType and the lists
 * through the setters before notifying or rebinding. getCount and getView read the same choice, so
 * they always agree on which list is used.
 */
package com.dormelin.MyInformation.exchange;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelin.ble.R;

import java.util.ArrayList;

public final class ExchangeLogAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<ExchangeRecord> goodsList;
    private ArrayList<ExchangeHistoryItem> functionList;
    private int tabType;

    public ExchangeLogAdapter(final Activity context, final ArrayList<ExchangeRecord> goodsList, final ArrayList<ExchangeHistoryItem> functionList, final int tabType) {
        this.context = context;
        this.goodsList = goodsList;
        this.functionList = functionList;
        this.tabType = tabType;
    }

    @Override
    public final int getCount() {
        return 1 == tabType ? goodsList.size() : functionList.size();
    }

    @Override
    public final Object getItem(final int position) {
        return null;
    }

    public final void setGoodsList(final ArrayList<ExchangeRecord> goodsList) {
        this.goodsList = goodsList;
    }

    public final void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public final void setFunctionList(final ArrayList<ExchangeHistoryItem> functionList) {
        this.functionList = functionList;
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ExchangeLogViewHolder holder;
        View newConvertView = convertView;
        // A new row is inflated and its three text views are cached in an ExchangeLogViewHolder
        // tag; a recycled row reuses the tag and skips the lookups.
        if (newConvertView == null) {
            newConvertView = View.inflate(context, R.layout.item_buy_log, null);
            holder = new ExchangeLogViewHolder();
            holder.nameText = (TextView) newConvertView
                    .findViewById(R.id.name);
            holder.timeText = (TextView) newConvertView
                    .findViewById(R.id.time);
            holder.moneyText = (TextView) newConvertView
                    .findViewById(R.id.money);
            newConvertView.setTag(holder);
        } else {
            holder = (ExchangeLogViewHolder) newConvertView.getTag();
        }
        if (1 == tabType) {
            ExchangeRecord info = goodsList.get(position);
            holder.timeText.setText(formatDate(info.getDate()));
            holder.nameText.setText(info.getName());
            // The amount is printed as a plain integer followed by the coin label string.
            holder.moneyText.setText(info.getAmount()
                    + context.getString(R.string.layout_lecoin));
        } else {
            ExchangeHistoryItem info = functionList.get(position);
            holder.timeText.setText(formatDate(info.getDate()));
            holder.nameText.setText(info.getName());
            holder.moneyText.setText(info.getAmount()
                    + context.getString(R.string.layout_lecoin));
        }
        return newConvertView;
    }

    /**
     * Takes a timestamp whose first ten characters hold year, month and day, with separators at
     * index 4 and 7. It returns each number followed by its localized unit, and parseInt drops
     * leading zeros, so a month field of 03 prints as 3. Strings shorter than ten characters throw
     * StringIndexOutOfBoundsException, and non-digit fields throw NumberFormatException.
     */
    private CharSequence formatDate(final String date) {
        String dateStr = date.substring(0, 10);
        int dateYear = Integer.parseInt(dateStr.substring(0, 4));
        int dateMonth = Integer.parseInt(dateStr.substring(5, 7));
        int dateDay = Integer.parseInt(dateStr.substring(8, 10));
        return String.valueOf(dateYear) + context.getString(R.string.src_year)
                + String.valueOf(dateMonth) + context.getString(R.string.src_month)
                + String.valueOf(dateDay) + context.getString(R.string.src_day);
    }
}
