/*
 * Shows the app's version name and a menu of about-related rows, sending every tap through one
 * onClick that compares the clicked view with the stored fields. Three rows open WebViewActivity
 * with a title string and an ApiUrls address as extras, and one opens
 * FunctionintroductionActivity. The check-update row shows a loading dialog and posts a form to
 * the version-check URL, and VersionCheckCallback handles the reply. Both the back button and the
 * back key finish the activity with the slide-back animation.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppUpdateDialog;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import org.json.JSONException;

/**
 * "关于"界面
 */

public class AboutActivity extends CommonActivity implements View.OnClickListener {

    //返回按钮
    private ImageButton backButton;
    //功能介绍
    private LinearLayout functionIntroLayout;
    //免责声明
    private LinearLayout declarationLayout;
    //版本更新记录
    private LinearLayout announcementsLayout;
    //检测更新
    private LinearLayout checkUpdateLayout;
    //关于
    private LinearLayout aboutLayout;

    //显示版本号信息
    private TextView versionNameText;
    /**
     * Filled in onCreate from the PackageManager entry for this app's own package name.
     */
    PackageInfo packageInfo;
    //更新对话框
    AppUpdateDialog loadingDialog;
    int screenWidth;

    //actibity初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinformation_config_about_activity);
        //动态加载控件
        backButton = (ImageButton) findViewById(R.id.backBtn);
        functionIntroLayout = (LinearLayout) findViewById(R.id.functionIntroductionLinearLayout);
        declarationLayout = (LinearLayout) findViewById(R.id.declarationLinearLayout);
        announcementsLayout = (LinearLayout) findViewById(R.id.announcementsLinearLayout);
        checkUpdateLayout = (LinearLayout) findViewById(R.id.checkUpdateLinearLayout);
        aboutLayout = (LinearLayout) findViewById(R.id.aboutLinearLayout);
        versionNameText = (TextView) findViewById(R.id.versionNameTextView);

        // 获取包信息
        try {
            // Flag 0 requests the basic PackageInfo, which includes versionName.
            packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        //显示版本号信息
        versionNameText.setText("v" + packageInfo.versionName);
        // 获取屏幕宽度
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        //创建更新提示对话框
        loadingDialog = new AppUpdateDialog(AboutActivity.this);
        loadingDialog.setCanceledOnTouchOutside(false);
        //绑定按钮点击监听器
        backButton.setOnClickListener(this);
        functionIntroLayout.setOnClickListener(this);
        declarationLayout.setOnClickListener(this);
        announcementsLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adds nothing to the superclass; this screen saves no state of its own, and its fields
        // are rebuilt in onCreate.
        super.onSaveInstanceState(outState);
    }

    //点击响应事件
    @Override
    public void onClick(View v) {
        //返回按钮点击事件
        if(v == backButton) {
            finish();
            // overridePendingTransition comes right after finish so the exit uses the
            // left-in/right-out slide. Forward navigation below uses the mirror pair.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        //功能介紹点击事件
        else if(v == functionIntroLayout) {
            Intent intent = new Intent(AboutActivity.this,
                    FunctionintroductionActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        //免责声明
        else if(v == declarationLayout) {
            // WebViewActivity receives its screen title under "title" and the page address under
            // "url". The announcements and about rows pass the same pair.
            Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
            //标题、URL取自/res/strings.xml文件、ApiUrls类文件
            intent.putExtra("title", getString(R.string.myinformation_about_declaration));
            intent.putExtra("url", ApiUrls.declarationUrl);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        //版本更新记录
        else if(v == announcementsLayout) {
            Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.myinformation_about_announcements));
            intent.putExtra("url", ApiUrls.announcementsUrl);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        //检测更新
        else if(v == checkUpdateLayout) {
            // The loading dialog is shown before the request is built. VersionCheckCallback is
            // handed this activity when the post is made.
            LoadingDialogUtil.showLoading(AboutActivity.this);
            // 生成Token
            RequestParams params = new RequestParams();
            // The token is the login token and the device id joined by "@", then passed through
            // TokenEncoder. The logout requests in this package build it the same way.
            String key =
                    AppConfig.token + "@" + DeviceInfo.getDeviceId();
            params.put("token", TokenEncoder.encode(key));
            // 生成data
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            try {
                // The data field carries the JSON object {"appType":3}, sent as its string form.
                jsonObject.put("appType", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("data", jsonObject.toString());
            try {
                //与服务器比较版本
                HttpUtils.postForm(ApiUrls.versionCheckUrl, params,
                        new VersionCheckCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //关于
        else if(v == aboutLayout) {
            Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.myinformation_about_about));
            intent.putExtra("url", ApiUrls.aboutUrl);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        // Only the first press of the back key is handled here; key repeats and other keys go to
        // the superclass. Returning true marks the event as consumed, so the default back handling
        // does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }
}
