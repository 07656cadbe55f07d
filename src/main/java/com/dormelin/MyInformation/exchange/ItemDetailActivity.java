/*
 * Shows one item's detail page and starts its purchase. When the intent carries a nonzero "code",
 * the details are requested from the server and ItemDetailCallback receives the reply; otherwise
 * bindDetails fills the views directly from the intent extras. bindDetails shows an area limit for
 * items of type 1 and a list of supported car types for other types. The buy button opens
 * BuyConfirmDialog for logged-in users, and purchase posts the order to the URL chosen by
 * itemType.
 */
package com.dormelin.MyInformation.exchange;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.util.CommonUtils;
import com.dormelin.ble.R;
import com.dormelin.login.RegionLookup;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoginPrompt;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 商品详情界面
 */

public class ItemDetailActivity extends CommonActivity implements
        View.OnClickListener {
    BuyConfirmDialog purchaseDialog;
    private ImageButton backButton;
    private LinearLayout supportCarTypeArea, limitArea;
    private TextView nameText, supportCarTypeText;
    private TextView buyButton;
    private TextView levelText;
    private WebView descriptionView;
    private TextView areaText, moneyText, titleText;
    /**
     * These are not assigned in this class; onClick attaches the confirm and cancel listeners to
     * them after showing the dialog.
     */
    TextView confirmText, cancelText;
    String itemId;
    /**
     * An itemType of 1 selects the exchange-item URL and the area display; any other value selects
     * the car-feature ones.
     */
    int itemType, carFeatureCode;
    /**
     * Read from the "money" extra, defaulting to 0, and passed to the confirm dialog.
     */
    private int price;
    RelativeLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        setContentView(R.layout.activity_item_detail);

        backButton = (ImageButton) this.findViewById(R.id.backBtn);
        limitArea = (LinearLayout) this.findViewById(R.id.limitarea);

        nameText = (TextView) this.findViewById(R.id.name);
        supportCarTypeText = (TextView) this.findViewById(R.id.supportcartype);
        supportCarTypeArea = (LinearLayout) this.findViewById(R.id.supportcartypely);
        buyButton = (TextView) this.findViewById(R.id.buy);
        levelText = (TextView) this.findViewById(R.id.level);
        descriptionView = (WebView) this.findViewById(R.id.description);
        areaText = (TextView) this.findViewById(R.id.area);
        moneyText = (TextView) this.findViewById(R.id.money);
        titleText = (TextView) this.findViewById(R.id.titleTx);
        progressLayout = (RelativeLayout) findView(R.id.progressLayout);

        backButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        // A missing or zero "code" extra means the intent already holds the details.
        final int code = b.getInt("code", 0);
        if (0 != code) {
            progressLayout.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            // The token is sent as token@deviceId through TokenEncoder, and the code is sent as
            // JSON in the data parameter.
            params.put("token", TokenEncoder.encode(AppConfig.token + "@" +
                    DeviceInfo.getDeviceId()));
            JSONObject json = new JSONObject();
            try {
                json.put("carFeatureCode", code);
                params.put("data", json.toString());
                new StringBuilder("233").append(params.toString());
                // 请求
                HttpUtils.postForm(ApiUrls.carFeatureDetailUrl, params, new ItemDetailCallback(this, code));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindDetails(b);
        }
    }

    /**
     * Fills the views from a Bundle with keys type, Code, name, level, description, id and money,
     * plus area or supportcartype depending on the type. Missing keys fall back to 0 or an empty
     * string, except description.
     */
    void bindDetails(final Bundle b) {
        // 获得传递过来的消息内容
        itemType = b.getInt("type");
        carFeatureCode = b.getInt("Code", 0);
        nameText.setText(b.getString("name", ""));
        titleText.setText(b.getString("name", ""));
        levelText.setText(b.getInt("level", 0) + getString(R.string.src_atlesatlevel));
        descriptionView.setFocusable(false);
        // Wide viewport together with overview mode fits the HTML page to the view width; the
        // initial scale and the largest text size then set how it is drawn.
        descriptionView.getSettings().setUseWideViewPort(true);
        descriptionView.getSettings().setLoadWithOverviewMode(true);
        descriptionView.setInitialScale(39);
        descriptionView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The method exists only from API 21, hence the version check.
            descriptionView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Relative links in the description HTML resolve against ApiUrls.serverUrl.
        descriptionView.loadDataWithBaseURL(ApiUrls.serverUrl, b.getString("description"), "text/html", "UTF-8", null);
        itemId = b.getString("id", "");
        price = b.getInt("money", 0);
        moneyText.setText(price + "");
        if (1 == itemType) {
            limitArea.setVisibility(View.VISIBLE);
            supportCarTypeArea.setVisibility(View.GONE);
            String[] list = null;
            String area = b.getString("area", "");
            // An empty area string clears the text instead of looking up names.
            if (!area.equals("")) {
                // The -1 limit keeps trailing empty fields, so "x|y|" gives three fields with an
                // empty third.
                String[] arealist = area.split("\\|", -1);
                // With fewer than three fields, the missing levels are passed as empty strings;
                // fields after the third are ignored.
                if (1 == arealist.length) {
                    list = RegionLookup.getRegionNames(this, arealist[0], "", "");
                } else if (2 == arealist.length) {
                    list = RegionLookup.getRegionNames(this, arealist[0], arealist[1], "");
                } else if (arealist.length >= 3) {
                    list = RegionLookup.getRegionNames(this, arealist[0], arealist[1], arealist[2]);
                }
                // The three returned names are joined with single spaces, so getRegionNames has to
                // return at least three entries.
                areaText.setText(list[0] + " " + list[1] + " " + list[2]);
            } else {
                areaText.setText("");
            }
        } else {
            String supportCarType = b.getString("supportcartype", "");
            if (!supportCarType.equals("")) {
                // Without a limit, split drops trailing empty fields; inner empty ones are skipped
                // in the loop.
                String[] supportCarTypes = supportCarType.split("\\|");
                new StringBuilder().append(supportCarType)
                        .append(" ").append(Arrays.toString(supportCarTypes))
                        .append(supportCarTypes.length);
                String result = "";
                // For example, "3||abc" gives 3, then an empty field that is skipped, then abc,
                // which fails to parse and is looked up as 99. Each non-empty name is added with
                // two trailing spaces.
                for (String aSupportCarTypes : supportCarTypes) {
                    if (!aSupportCarTypes.equals("")) {
                        // 无法解析的车型编号按 99 处理
                        int carType = 99;
                        try {
                            carType = Integer.parseInt(aSupportCarTypes);
                        } catch (Exception e) {
                        }
                        String carTypeName = CommonUtils.carTypeName(carType);
                        if (!carTypeName.equals("")) {
                            result += carTypeName + "  ";
                        }
                    }
                }
                supportCarTypeText.setText(result);
            } else {
                supportCarTypeText.setText("");
            }
            supportCarTypeArea.setVisibility(View.VISIBLE);
            limitArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                this.finish();
                break;
            case R.id.buy:
                // Guests are sent to the login prompt instead of the dialog.
                if (!AppConfig.isGuest) {
                    purchaseDialog = new BuyConfirmDialog(this,
                            this, price);
                    purchaseDialog.setCanceledOnTouchOutside(true);
                    purchaseDialog.show();

                    // Once shown, the dialog is stretched to the full display width, with its
                    // height fitted to the content.
                    int width = getWindowManager().getDefaultDisplay()
                            .getWidth();
                    purchaseDialog.getWindow().setLayout(width,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    confirmText.setOnClickListener(new BuyConfirmListener(this));
                    cancelText.setOnClickListener(new CancelClickListener(this));
                } else {
                    LoginPrompt.getInstance().showLoginPrompt(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a purchase of id for the activity's itemType. Type 1 sends exchangeItemId to the
     * exchange-item URL, and other types send carFeatureId to the car-feature URL. The reply goes
     * to BuyCallback; without a login token, only a toast is shown.
     */
    static void purchase(ItemDetailActivity activity, String id) {
        if (null != AppConfig.token) {
            new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject json = new JSONObject();
            try {
                String url;
                if (1 == activity.itemType) {
                    url = ApiUrls.exchangeItemBuyUrl;
                } else {
                    url = ApiUrls.carFeatureBuyUrl;
                }
                params.put("token", TokenEncoder.encode(AppConfig.token + "@" +
                        DeviceInfo.getDeviceId()));
                if (1 == activity.itemType) {
                    json.put("exchangeItemId", id);
                } else {
                    json.put("carFeatureId", id);
                }
                // The id travels as a JSON string in the data form field, next to the encoded
                // token.
                params.put("data", json.toString());
                new StringBuilder().append(params.toString()).append(url);
                // 请求
                HttpUtils.postForm(url, params, new BuyCallback(activity));
            } catch (Exception e) {
                new StringBuilder("出错").append(e);
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.src_datalose), Toast.LENGTH_SHORT).show();
        }
    }
}
