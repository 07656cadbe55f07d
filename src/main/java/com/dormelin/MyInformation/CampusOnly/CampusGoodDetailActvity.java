/*
 * Shows one good passed in by the list screen and posts campus_goods_detail for its full data. It
 * calls into PhonePermissionHelper at start and again with every permission result;
 * onPhoneStateGranted is the only path here that sends the detail request. The reply goes to
 * GoodDetailCallback, which is given this activity and so can reach its package-visible views,
 * imageUrls and the cancelled flag.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.CommonActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A campus good's detail (extra "campusgood"): its pictures, description page and coin discount,
 * loaded once the phone-state permission (for the device id in the token) is granted; "buy" opens
 * the checkout.
 */
public class CampusGoodDetailActvity extends CommonActivity {
    CampusGood good;
    WebView webView;
    ViewPager imagePager;
    ImagePagerAdapter imagePagerAdapter;
    final ArrayList<String> imageUrls = new ArrayList<String>();
    final ImageLoader imageLoader = ImageLoader.getInstance();
    View loadingView;
    LinearLayout currencyLayout;
    TextView currencyDiscountView;
    /**
     * Set in onDestroy so code still holding this activity after it closes can tell; nothing in
     * this class reads it.
     */
    boolean cancelled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campus_good_detail_activity);
        // The good must be in the intent; without it the getName call below throws.
        good = getIntent().getParcelableExtra("campusgood");
        webView = (WebView) findViewById(R.id.webView);
        imagePager = (ViewPager) findViewById(R.id.imagePager);
        imagePagerAdapter = new ImagePagerAdapter(this);
        imagePager.setAdapter(imagePagerAdapter);
        loadingView = findViewById(R.id.loadingView);
        currencyLayout = (LinearLayout) findViewById(R.id.currencyLayout);
        currencyDiscountView = (TextView) findViewById(R.id.currencyDiscountTv);
        ((TextView) findViewById(R.id.nameTv)).setText(good.getName());
        ((TextView) findViewById(R.id.priceTv)).setText(good.getPrice());
        findViewById(R.id.backBtn).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.buyTv).setOnClickListener(new BuyClickListener(this));
        loadingView.setOnClickListener(new PhonePermissionClickListener(this));
        PhonePermissionHelper.checkPhonePermission(this);
    }

    void onPhoneStateGranted() {
        requestGoodDetail();
    }

    void onPhoneStateDenied() {
        Toast.makeText(this, R.string.campus_phone_denied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result, with its request code, to the helper.
        PhonePermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    void requestGoodDetail() {
        JSONObject data = new JSONObject();
        // JSONObject.put throws only for a null name or a non-finite number, neither of which
        // occurs with this literal key and string.
        try {
            data.put("goodsInfoId", good.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The good id is the only field sent; the reply is parsed by GoodDetailCallback.
        CampusRequests.post("campus_goods_detail", data, new GoodDetailCallback(this));
    }

    @Override
    protected void onDestroy() {
        cancelled = true;
        super.onDestroy();
    }
}
