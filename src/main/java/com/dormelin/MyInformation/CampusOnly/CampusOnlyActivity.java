/*
 * Builds the shop screen from two requests sent at start: one for categories and one for goods,
 * sent with "" to get all of them. Tapping the category label lists the category names in a dialog
 * and re-requests goods for the chosen id. Each goods reply replaces the contents of the one goods
 * list the adapter also holds, then notifies it; tapping a row passes that good, as a Parcelable,
 * to the detail screen.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The campus shop: its goods, all or of one category (picked from the categories CategoryCallback
 * loads); a good opens its detail page.
 */
public class CampusOnlyActivity extends CommonActivity {
    /**
     * Package-visible so the category callback can reach it; while it is empty the category picker
     * does nothing.
     */
    final ArrayList<CampusCategory> categories = new ArrayList<CampusCategory>();
    boolean cancelled;
    /**
     * The adapter is given this same list, so the reply handler changes it in place rather than
     * replacing it.
     */
    private final ArrayList<CampusGood> goods = new ArrayList<CampusGood>();
    private CampusGoodAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campus_only_activity);
        findViewById(R.id.closeBtn).setOnClickListener(new CloseClickListener(this));
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new CampusGoodAdapter(this, goods);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CampusOnlyActivity.this, CampusGoodDetailActvity.class);
                // position indexes goods directly, which holds because the adapter shows this list
                // in order.
                intent.putExtra("campusgood", goods.get(position));
                startActivity(intent);
            }
        });
        findViewById(R.id.categoryTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCategory();
            }
        });
        requestCategories();
        requestGoods("");
    }

    private void chooseCategory() {
        // Without categories the tap does nothing, since an empty dialog would offer no choice.
        if (categories.isEmpty()) {
            return;
        }
        String[] names = new String[categories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = categories.get(i).name;
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the dialog row, and rows were built in categories order, so it picks
                // the matching id.
                requestGoods(categories.get(which).id);
            }
        }).show();
    }

    void requestCategories() {
        CampusRequests.post("campus_category", new JSONObject(), new CategoryCallback(this));
    }

    /** Goods of a category ("" for all): goodsInfoId, goodsName, price, image and the two offer flags. */
    private void requestGoods(String categoryId) {
        JSONObject data = new JSONObject();
        try {
            data.put("goodsCategoryId", categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CampusRequests.post("campus_goods", data, new JsonResponseCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Only a code containing "N" counts as success; any other reply keeps the old
                    // goods.
                    if (!response.getString("code").contains("N")) {
                        return;
                    }
                    // Cleared only after the code check, so a rejected reply never empties the
                    // list.
                    goods.clear();
                    JSONArray list = response.optJSONArray("data");
                    // A missing "data" array gives an empty list, shown after the notify below.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        CampusGood good = new CampusGood();
                        good.setId(item.optString("goodsInfoId"));
                        good.setName(item.optString("goodsName"));
                        // A missing price becomes "0" instead of the empty string optString would
                        // otherwise give.
                        good.setPrice(item.optString("price", "0"));
                        good.setImage(item.optString("image"));
                        good.setCurrencyFlag(item.optInt("currencyFlag"));
                        good.setDiscountFlag(item.optInt("discountFlag"));
                        goods.add(good);
                    }
                    // Called once, after the whole array is read.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        cancelled = true;
        super.onDestroy();
    }
}
