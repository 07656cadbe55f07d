/*
 * Runs the settings screen. onCreate binds the rows, measures the image cache folder and shows its
 * size with a unit, hides the exit row for guests, and routes every row tap to one onClick. The
 * account, owner identification and feedback rows need a logged-in user and show the login prompt
 * to guests. The cache row starts CacheClearTask, and the exit row opens a CacheClearDialog whose
 * OK and cancel text views get their listeners here. The public fields cacheSizeText,
 * progressLayout and cacheDir and the package-visible dialog fields can be reached by the helper
 * classes that receive this activity.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.JavaBean.UserData;
import com.dormelin.MyInformation.useralbum.UserInfoActivity;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.LoginPrompt;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.io.File;
import java.math.BigDecimal;

/**
 * 设置界面
 */
public class ConfigActivity extends CommonActivity implements View.OnClickListener {

    //---------------设置界面消息-------------
    //返回
    private ImageButton backButton;
    //账号
    private LinearLayout accountLayout;
    //度量远
    private LinearLayout metricLayout;
    //语言
    private LinearLayout languageLayout;
    //关于
    private LinearLayout aboutLayout;
    //退出
    private LinearLayout exitButton;
    //退出登录布局，访客时隐藏
    private LinearLayout exitLayout;
    //用于点击对话框的确定和取消按钮
    TextView dialogOkText;
    /**
     * This class reads both text views only after it has created and shown a CacheClearDialog,
     * passing itself to that dialog.
     */
    TextView dialogCancelText;
    //点击退出时弹出的对话框
    CacheClearDialog clearCacheDialog;
    //车主认证
    private LinearLayout identificationLayout;
    //发送问题描述
    private LinearLayout feedbackLayout;
    //在线答疑
    private LinearLayout answerLayout;
    //缓存
    private LinearLayout cacheLayout;
    //缓存显示
    public TextView cacheSizeText;
    //显示缓存中
    public RelativeLayout progressLayout;
    //缓存路径
    public File cacheDir;
    //-------------------------------------------
    //登录用户
    private UserData userData = AppConfig.userData;

    //带token向服务器发送注销请求
    static void logout(ConfigActivity activity) {
        // Posts the same encoded token as the other logout helpers. ConfigLogoutCallback receives
        // this activity to handle the reply.
        LoadingDialogUtil.showLoading(activity);
        RequestParams params = new RequestParams();
        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        try {
            HttpUtils.postForm(ApiUrls.logoutUrl, params, new ConfigLogoutCallback(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinformation_config_activity);

        //--------------控件游览和注册-----------
        //返回
        backButton = (ImageButton) findViewById(R.id.backBtn);
        //账户
        accountLayout = (LinearLayout) findViewById(R.id.myaccountLinearLayout);
        //单位
        metricLayout = (LinearLayout) findViewById(R.id.metricLinearLayout);
        //语言
        languageLayout = (LinearLayout) findViewById(R.id.languageLinearLayout);
        //关于
        aboutLayout = (LinearLayout) findViewById(R.id.aboutLinearLayout);
        //退出
        exitButton = (LinearLayout) findViewById(R.id.exitButton);
        //退出登陆
        exitLayout = (LinearLayout) findViewById(R.id.exitLinearLayout);
        //车主认证
        identificationLayout = (LinearLayout) findViewById(R.id.ll_config_identification);
        //发送问题描述
        feedbackLayout = (LinearLayout) findViewById(R.id.ll_config_feedback);
        //在线答疑
        answerLayout = (LinearLayout) findViewById(R.id.ll_config_answer);
        //缓存
        cacheLayout = (LinearLayout) findViewById(R.id.ll_config_cache);
        //缓存大小
        cacheSizeText = (TextView) findViewById(R.id.tv_config_cache);
        //清除缓存时显示的进度布局
        progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
        // Any exception while locating or sizing the folder is printed and leaves the cache text
        // as the layout set it; the rest of onCreate still runs.
        try {
            //获取缓存大小，从高速缓存路径下获取
            cacheDir = com.dormelin.util.CommonUtils.storageFolder(getApplicationContext(), "imageloader/Cache");
            //算出来的大小为byte为单位
            double fileSize = com.dormelin.util.CommonUtils.totalSize(cacheDir);
            //换算成kb
            double cacheSize = fileSize / 1024d;
            //判断单位
            if (cacheSize < 1) {
                // Below 1024 bytes the raw double is shown without rounding, so 512 bytes appears
                // as "512.0Byte".
                cacheSizeText.setText(fileSize + "Byte");
            } else {
                // Each step divides by 1024, and the first quotient below 1 picks the unit, with
                // the quotient before it displayed. For example, 1,572,864 bytes is 1536 KB and
                // gives m = 1.5, so the text is "1.50MB".
                double m = cacheSize / 1024d;
                if (m < 1) {
                    // Going through Double.toString keeps the shortest decimal form of the double,
                    // and setScale(2, ROUND_HALF_UP) rounds it to two places, so 1.005 KB shows as
                    // "1.01KB".
                    BigDecimal bg = new BigDecimal(Double.toString(cacheSize)).setScale(2,
                            BigDecimal.ROUND_HALF_UP);
                    cacheSizeText.setText(bg.toPlainString() + "KB");
                } else {
                    double g = m / 1024d;
                    if (g < 1) {
                        BigDecimal db = new BigDecimal(Double.toString(m)).setScale(2,
                                BigDecimal.ROUND_HALF_UP);
                        cacheSizeText.setText(db.toPlainString() + "MB");
                    } else {
                        double t = g / 1024d;
                        if (t < 1) {
                            BigDecimal dg = new BigDecimal(Double.toString(g)).setScale(2,
                                    BigDecimal.ROUND_HALF_UP);
                            cacheSizeText.setText(dg.toPlainString() + "GB");
                        } else {
                            // The TB case builds the BigDecimal from the double itself, so it
                            // rounds the exact binary value. There is no larger unit, so 2048 TB
                            // shows as "2048.00TB".
                            BigDecimal dt = new BigDecimal(t).setScale(2,
                                    BigDecimal.ROUND_HALF_UP);
                            cacheSizeText.setText(dt.toPlainString() + "TB");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //如果是访客，则不显示退出按钮
        if (AppConfig.isGuest) {
            exitLayout.setVisibility(View.GONE);
        }
        //控件点击事件绑定
        backButton.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        metricLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        identificationLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        answerLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        //返回按钮点击事件
        if(v == backButton) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        //我的账户点击事件
        else if(v == accountLayout) {
            if(!AppConfig.isGuest) {
                Intent intent = new Intent(ConfigActivity.this, UserInfoActivity.class);
                Bundle bundle = new Bundle();
                // userData is read from AppConfig.userData when the activity is created, so a
                // user change after that is not reflected here.
                bundle.putString("userId", "");
                //获取用户名
                bundle.putString("userName", userData.getUserName());
                //获取用户头像
                bundle.putString("avatar", userData.getAvatar());
                intent.putExtras(bundle);
                // Unlike the other forward navigations in this class, this one has no
                // overridePendingTransition, so the default animation plays.
                startActivity(intent);
            }
            //如果是访客，会弹出登陆界面
            else {
                LoginPrompt.getInstance().showLoginPrompt(ConfigActivity.this);
            }
        }
        //度量衡点击事件
        else if(v == metricLayout) {
            startActivity(new Intent(ConfigActivity.this, MetricActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        //语言点击事件
        else if(v == languageLayout) {
            startActivity(new Intent(ConfigActivity.this, LanguageActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        //关于点击事件
        else if(v == aboutLayout) {
            startActivity(new Intent(ConfigActivity.this, AboutActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        //退出点击事件
        else if(v == exitButton) {
            // A new dialog is built on each tap and given this activity. The OK and cancel
            // listeners are attached only after show(), so dialogOkText and dialogCancelText must
            // be set by then.
            clearCacheDialog = new CacheClearDialog(ConfigActivity.this, this);
            clearCacheDialog.setCanceledOnTouchOutside(false);
            clearCacheDialog.show();
            // Stretches the dialog window to the full display width while its height wraps the
            // content.
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            clearCacheDialog.getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            //确定
            dialogOkText.setOnClickListener(new ClearCacheConfirmListener(this));
            //取消
            dialogCancelText.setOnClickListener(new ClearCacheCancelListener(this));
        }
        //车主认证点击事件
        else if(v == identificationLayout) {
            // Identification and feedback follow the same rule as the account row: only logged-in
            // users open the page, and guests get the login prompt.
            if(!AppConfig.isGuest) {
                startActivity(new Intent(ConfigActivity.this,
                        IdentificationActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
                LoginPrompt.getInstance().showLoginPrompt(ConfigActivity.this);
            }
        }
        //在线答疑点击事件
        else if(v == answerLayout) {
            // Open to guests as well; WebViewActivity gets title and url extras, as in
            // AboutActivity.
            Intent intent = new Intent(ConfigActivity.this, WebViewActivity.class);
            intent.putExtra("title", getString(R.string.myinformation_server_answer));
            intent.putExtra("url", ApiUrls.answerUrl);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        //发送问题描述
        else if(v == feedbackLayout) {
            if(!AppConfig.isGuest) {
                startActivity(new Intent(ConfigActivity.this,
                        FeedbackActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
                LoginPrompt.getInstance().showLoginPrompt(ConfigActivity.this);
            }
        }
        //缓存点击事件
        else if(v == cacheLayout) {
            // The progress layout is shown before the task starts. CacheClearTask is given this
            // activity, through which the public cacheDir, cacheSizeText and progressLayout fields
            // are reachable.
            progressLayout.setVisibility(View.VISIBLE);
            //开启线程清除缓存
            new CacheClearTask(ConfigActivity.this).execute(new Void[] {});
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        // Same rule as in AboutActivity: the first back press finishes with the slide-back
        // animation and is consumed, while repeats and other keys go to the superclass.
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
