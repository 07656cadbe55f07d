/*
 * Lets a newly registered user add optional profile details (real name, career, sex and region)
 * and send them to the user-info update endpoint, or skip this step. The starting intent's
 * "userName" and "email" extras are sent with every update. Sex and region are picked in dialogs
 * handled by SexSelectListener and PlaceSelectListener, which receive this activity; the send step
 * reads the sex, addressType and address fields as they stand. A foreign address arrives through
 * onActivityResult under request code 777, and DetailResponseCallback handles the update reply.
 */
package com.dormelin.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppUtils;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

public class RegisterDetailActivity extends CommonActivity implements View.OnClickListener
{
    private ImageButton backButton;// 返回键
    private TextView addTextView;// 暂不添加爱车
    private Button finishButton;// 添加爱车（完成）
    private EditText nameEditText;// 姓名
    private LinearLayout placeLayout;// 地区选择的布局
    private LinearLayout sexLayout;// 性别选择的布局
    private EditText workEditText;// 职位
    TextView placeTextView;// 选择的地区
    TextView sexTextView;// 选择的性别
    private String userName;
    private String email;
    /**
     * While this is 0 no sex was picked, and the "sex" key is left out of the request.
     */
    int sex = 0;// 1: 男；2：女
    String countryName = ""; // 国家名称
    String province = ""; // 省名称
    String city = ""; // 市名称
    String district = ""; // 区名称
    private String address = "";// 联动
    String city2 = ""; // 市名称
    String area = ""; // 区名称
    String province2 = ""; // 省
    String country = ""; // 国家编号
    /**
     * Selects the address keys that are sent: 0 sends none; 1 sends country with province2, city2
     * and area; 2 sends country and the free-text address with empty province, city and area.
     */
    int addressType = 0; // 0: 不填；1：中国；2：外国；

    Handler handler = new DetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when no extras were passed, so this screen must be started with
        // both "userName" and "email".
        Bundle bundle = getIntent().getExtras();
        userName = bundle.getString("userName");
        email = bundle.getString("email");
        setContentView(R.layout.activity_reg_detail);
        finishButton = (Button) findViewById(R.id.finish);
        sexTextView = (TextView) findViewById(R.id.sex_text);
        placeTextView = (TextView) findViewById(R.id.place_text);
        workEditText = (EditText) findViewById(R.id.work);
        nameEditText = (EditText) findViewById(R.id.name);
        backButton = (ImageButton) findViewById(R.id.backBtn);
        addTextView = (TextView) findViewById(R.id.addBtn);
        placeLayout = (LinearLayout) findViewById(R.id.place);
        sexLayout = (LinearLayout) findViewById(R.id.sex);
        addTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        placeLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backBtn:
            finish();
            break;
        case R.id.addBtn:// 暂不添加爱车
            // A logged-in user who skips is sent to the load screen. A guest instead has the guest
            // flag cleared and the refresh flags raised, then returns to the previous screen with
            // the slide-up animation.
            if (!AppConfig.isGuest) {
                startActivity(new Intent(RegisterDetailActivity.this, LoadActivity.class));
                finish();
            } else {
                AppConfig.isGuest = false;
                AppConfig.refreshHome = true;
                AppConfig.refreshUserInfo = true;
                AppConfig.refreshCarList = true;
                AppConfig.refreshFriends = true;
                AppConfig.refreshMoments = true;
                AppConfig.refreshRanking = true;
                AppConfig.refreshActivities = true;
                AppConfig.refreshClubs = true;
                AppConfig.refreshSettings = true;
                AppConfig.refreshMessages = true;
                finish();
                overridePendingTransition(R.anim.slide_top_in, R.anim.slide_top_out);
            }

            break;
        case R.id.place:// 地区
            new AlertDialog.Builder(RegisterDetailActivity.this)
                    .setItems(new String[]{
                            getString(R.string.src_china),
                            getString(R.string.src_other)}, new PlaceSelectListener(this)).create()
                    .show();
            break;
        case R.id.sex:// 性别
            new AlertDialog.Builder(RegisterDetailActivity.this)
                    .setItems(
                            new String[]{getString(R.string.src_male),
                                    getString(R.string.src_female)}, new SexSelectListener(this)).create()
                    .show();
            break;
        case R.id.finish:// 添加爱车（完成）
            // The indicator is dismissed here only when building or posting throws; otherwise it
            // stays up while the request is sent.
            AppUtils.showLoading(this);
            String nameEditTextString = null;
            if (nameEditText.getText() != null) {
                nameEditTextString = nameEditText.getText().toString();
            }
            String workEditTextString = null;
            if (workEditText.getText() != null) {
                workEditTextString = workEditText.getText().toString();
            }
            RequestParams updateParams = new RequestParams();
            JSONObject updateObject = new JSONObject();
            String uri = ApiUrls.updateUserInfo;
            try {
                // Name and career are sent only when they hold a non-space character, and then
                // untrimmed: " Ann " is sent as " Ann ", while "   " is dropped.
                if ((nameEditTextString != null) && !nameEditTextString.equals("")
                        && !nameEditTextString.trim().isEmpty()) {
                    updateObject.put("realName", nameEditTextString);
                }
                if ((workEditTextString != null) && !workEditTextString.equals("")
                        && !workEditTextString.trim().isEmpty()) {
                    updateObject.put("career", workEditTextString);
                }
                if (sex != 0) {
                    updateObject.put("sex", sex);
                }
                updateObject.put("userName", userName);
                updateObject.put("email", email);
                if (addressType == 1) {// 地区不为空
                    updateObject.put("country", country);
                    updateObject.put("province", province2);
                    updateObject.put("city", city2);
                    updateObject.put("area", area);
                } else if (addressType == 2) {
                    updateObject.put("country", country);
                    updateObject.put("address", address);
                    updateObject.put("province", "");
                    updateObject.put("city", "");
                    updateObject.put("area", "");
                }
                updateParams.put("data", updateObject.toString());
                String toke = AppConfig.token;
                new DeviceInfo();
                // The session token is joined to the device id with "@" and encoded; a token t on
                // device d is sent as TokenEncoder.encode("t@d").
                toke = TokenEncoder.encode(toke + "@" + DeviceInfo.getDeviceId());
                updateParams.put("token", toke);
                updateParams.toString();
                HttpUtils.postWithTag(this, uri, updateParams, new DetailResponseCallback(this));
            } catch (Exception e) {
                AppUtils.dismissLoading();
                e.printStackTrace();
            }
            break;
        default:
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is RESULT_CANCELED. For any other result code, a 777 answer switches to a foreign
        // address: addressType becomes 2 and the label shows the country name and the address
        // separated by a space.
        if (resultCode != 0)// cancle
        {
            switch (requestCode) {
            case 777:
                Bundle extras = data.getExtras();
                address = extras.getString("address");
                country = extras.getString("ccoun");
                countryName = extras.getString("cname");
                addressType = 2;
                placeTextView.setText(countryName + " " + address);
                break;
            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
