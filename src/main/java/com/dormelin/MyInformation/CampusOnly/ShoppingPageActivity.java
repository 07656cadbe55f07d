/*
 * Collects the choices for one order and sends them as campus_order. At start it parses the good's
 * variant list into categoryItems, binds that list to the wheel, and posts campus_address, whose
 * reply AddressCallback handles. Quantity edits pass through a text watcher and two chained focus
 * checks, and stock changes reach the screen through message 1 on RefreshHandler. The invitation
 * code is checked through verifyCode, and placeOrder refuses to send while provinceCode is empty.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.CommonActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.OnWheelChangedListener;

/**
 * Checkout of a campus good (extra "campusgood"): the variant on a wheel (its stock caps the
 * quantity), the quantity, an invitation code checked with the server, and the user's default
 * delivery address; "submit" places the order, whose detail OrderDetailCallback hands to the
 * payment page.
 */
public class ShoppingPageActivity extends CommonActivity {
    CampusGood good;
    /**
     * Starts at 1 and is the count sent with the order.
     */
    int quantity = 1;
    EditText quantityView;
    EditText quantityInput;
    int maxQuantity;
    /**
     * Stock of the variant now under the wheel; 0 until a variant is read.
     */
    int stockCount;
    EditText codeView;
    ImageView selectIcon;
    TextView addressView;
    /**
     * The address parts stay empty until something sets them; placeOrder tests only provinceCode.
     */
    String address = "";
    String fullAddress = "";
    String provinceCode = "";
    String cityCode = "";
    String areaCode = "";
    String provinceName = "";
    String cityName = "";
    String areaName = "";
    String recipient = "";
    String phone = "";
    WheelView categoryWheel;
    final ArrayList<GoodsStock> categoryItems = new ArrayList<GoodsStock>();
    View progressView;
    boolean cancelled;
    private final RefreshHandler handler = new RefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_page_activity);
        good = getIntent().getParcelableExtra("campusgood");
        ((TextView) findViewById(R.id.nameTv)).setText(good.getName());
        progressView = findViewById(R.id.progressView);
        addressView = (TextView) findViewById(R.id.addressTv);
        selectIcon = (ImageView) findViewById(R.id.selectIv);
        quantityView = (EditText) findViewById(R.id.quantityEt);
        // Both fields refer to the same EditText.
        quantityInput = quantityView;
        quantityView.addTextChangedListener(new QuantityTextWatcher(this));
        final DefaultQuantityFocusListener emptyCheck = new DefaultQuantityFocusListener(this);
        final MaxQuantityFocusListener stockCheck = new MaxQuantityFocusListener(this);
        // A View keeps a single focus listener, so the two checks are chained in one: the empty
        // check runs before the stock check.
        quantityView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                emptyCheck.onFocusChange(v, hasFocus);
                stockCheck.onFocusChange(v, hasFocus);
            }
        });
        codeView = (EditText) findViewById(R.id.codeEt);
        codeView.addTextChangedListener(new ResetSelectIconWatcher(this));
        codeView.setOnFocusChangeListener(new CodeFocusListener(this));
        categoryWheel = (WheelView) findViewById(R.id.categoryWheel);
        // Must run before the adapter is built, because the adapter's upper bound comes from the
        // item count.
        readStocks();
        // The range is 0 to size - 1, so three variants give indexes 0, 1 and 2; with no variants
        // it is 0 to -1 and getItemText returns null for any index.
        categoryWheel.setViewAdapter(new kankan.wheel.widget.adapters.NumericWheelAdapter(this, 0, categoryItems.size() - 1) {
            @Override
            public CharSequence getItemText(int index) {
                return index >= 0 && index < categoryItems.size() ? categoryItems.get(index).getName() : null;
            }
        });
        // Each wheel move copies the new variant's stock and asks the handler to refresh.
        categoryWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue) {
                stockCount = categoryItems.get(wheel.getCurrentItem()).getStock();
                handler.sendEmptyMessage(1);
            }
        });
        // The wheel listener fires only on change, so the first variant's stock is applied here by
        // hand.
        if (!categoryItems.isEmpty()) {
            stockCount = categoryItems.get(0).getStock();
            handler.sendEmptyMessage(1);
        }
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });
        // The progress view is shown while the address request is out.
        progressView.setVisibility(View.VISIBLE);
        CampusRequests.post("campus_address", new JSONObject(), new AddressCallback(this));
    }

    /** The good's variants: each entry of goodsStockList gives attributeValue and stock. */
    private void readStocks() {
        try {
            // A null list parses as "[]"; malformed text is caught and printed, keeping any
            // variants already added.
            JSONArray stocks = new JSONArray(good.getGoodsStockList() == null ? "[]" : good.getGoodsStockList());
            for (int i = 0; i < stocks.length(); i++) {
                JSONObject stock = stocks.getJSONObject(i);
                // Missing keys give an empty name or a stock of 0.
                categoryItems.add(new GoodsStock(stock.optString("attributeValue"), stock.optInt("stock")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void verifyCode(String code) {
        JSONObject data = new JSONObject();
        try {
            data.put("inviteCode", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback also receives the code that was sent for checking.
        CampusRequests.post("campus_invite_code", data, new VerifyCodeCallback(this, code));
    }

    private void placeOrder() {
        // An empty province code means no address is set, so nothing is sent.
        if (provinceCode.equals("")) {
            Toast.makeText(this, R.string.campus_address_null, Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("goodsInfoId", good.getId());
            data.put("count", quantity);
            // attributeValue is the name of the variant under the wheel, and is left out when the
            // good has no variants.
            if (!categoryItems.isEmpty()) {
                data.put("attributeValue", categoryItems.get(categoryWheel.getCurrentItem()).getName());
            }
            // The code is sent trimmed, whatever verifyCode's reply was.
            data.put("inviteCode", codeView.getText().toString().trim());
            data.put("recipient", recipient);
            data.put("phone", phone);
            data.put("province", provinceCode);
            data.put("city", cityCode);
            data.put("area", areaCode);
            data.put("address", address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown while the order request is out.
        progressView.setVisibility(View.VISIBLE);
        CampusRequests.post("campus_order", data, new OrderDetailCallback(this));
    }

    @Override
    protected void onDestroy() {
        cancelled = true;
        super.onDestroy();
    }
}
