/*
 * Backs the exchange shop list in one of two modes. Mode 1 shows ExchangeItem rows; any other mode
 * shows ExchangeGood rows with a buy or bought state. getView binds name and price into an
 * ExchangeViewHolder cached in the view's tag and attaches buy listeners that capture the adapter,
 * the row's object and its position. requestPurchase posts the buy request for the current mode
 * and passes the reply to BuyResponseCallback with the same adapter and position.
 */
package com.dormelin.MyInformation.exchange;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ExchangeAdapter extends BaseAdapter {
    Activity activity;
    PurchaseConfirmDialog listener;
    /**
     * 1 selects items; any other value selects goods. getCount, getView and requestPurchase all
     * read this field, so the list for a mode must be set before that mode is used.
     */
    int mode;
    TextView nameView;
    TextView countView;
    ArrayList<ExchangeGood> goods;
    private ArrayList<ExchangeItem> items;

    public ExchangeAdapter(final Activity activity, final ArrayList<ExchangeItem> items, final ArrayList<ExchangeGood> goods, final int mode) {
        this.activity = activity;
        this.items = items;
        this.goods = goods;
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        // The count follows the mode alone. With mode 1, 3 items and 5 goods, the list shows 3
        // rows.
        return mode == 1 ? items.size() : goods.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Rows cannot be fetched through getItem. Listeners receive the row object directly when
        // the row is bound.
        return null;
    }

    public final void setItems(final ArrayList<ExchangeItem> items) {
        this.items = items;
    }

    public final void setMode(final int mode) {
        this.mode = mode;
    }

    public final void setGoods(final ArrayList<ExchangeGood> goods) {
        this.goods = goods;
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ExchangeViewHolder holder = null;

        View view = convertView;
        if (view == null) {
            view = View.inflate(activity, R.layout.item_good, null);
            holder = new ExchangeViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.type);

            holder.countView = (TextView) view.findViewById(R.id.buy);
            holder.priceView = (TextView) view.findViewById(R.id.coinnum);

            holder.iconView = (ImageView) view.findViewById(R.id.buycolor);
            view.findViewById(R.id.coin);
            view.setTag(holder);
        } else {
            holder = (ExchangeViewHolder) view.getTag();
        }
        if (mode == 1) {
            ExchangeItem item = items.get(position);

            holder.nameView.setText(item.getName());
            holder.priceView.setText(item.getMoney() + "");


            // A new listener is set on each bind and replaces the one left from the row this
            // recycled view showed before.
            holder.countView.setOnClickListener(new ExchangeBuyClickListener(this, item, position));
        } else {
            ExchangeGood good = goods.get(position);
            holder.nameView.setText(good.getName());
            holder.priceView.setText(good.getMoney() + "");

            // For features, isPurchased 0 means not bought, which gives a red marker and a buy
            // listener. Otherwise the button reads hasbuy and is not clickable.
            if (good.getIsPurchased() == 0) {
                holder.countView.setText(activity.getString(R.string.buy));
                holder.iconView.setBackgroundResource(R.color.h_red);
                holder.countView.setClickable(true);
                holder.countView.setOnClickListener(new ExchangeSecondBuyClickListener(this, good, position));
            } else {
                holder.countView.setText(activity.getString(R.string.hasbuy));
                holder.iconView.setBackgroundResource(R.color.rankother);
                // A recycled view can keep an earlier buy listener. setClickable(false) is what
                // stops clicks on a bought row.
                holder.countView.setClickable(false);
            }
        }

        return view;
    }

    /**
     * Static, so listeners can call it with the adapter they captured. position passes through
     * unchanged to BuyResponseCallback.
     */
    static void requestPurchase(final ExchangeAdapter adapter, final String id, final int position) {
        // Without a token, no request is sent and only the data-lost toast appears.
        if (AppConfig.token != null) {
            new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject data = new JSONObject();
            try {
                // mode 1 buys an exchange item, otherwise a car feature
                String url = 1 == adapter.mode ? ApiUrls.exchangeItemBuyUrl : ApiUrls.carFeatureBuyUrl;
                // The token is AppConfig.token joined to the current time string with @, then
                // encoded by TokenEncoder.
                params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.currentTimeString()));
                if (1 == adapter.mode) {
                    data.put("exchangeItemId", id);
                } else {
                    data.put("carFeatureId", id);
                }
                params.put("data", data.toString());
                // The reply goes to BuyResponseCallback. Exceptions while building the request are
                // only logged.
                HttpUtils.postForm(url, params, new BuyResponseCallback(adapter, position));
            } catch (Exception e) {
                new StringBuilder("\u51fa\u9519").append(e);
                e.printStackTrace();
            }
        } else {
            Toast.makeText(adapter.activity, adapter.activity.getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
        }
    }
}
