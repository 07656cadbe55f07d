/*
 * Lets the user pick one of two server base addresses from a list and apply it. onCreate fills the
 * list and hands taps to ChooseUrlBackListener, ChooseUrlItemClickListener and
 * ChooseUrlConfirmListener, each given this activity and so able to reach the package-visible
 * currentUrl. initUrl logs out and then rewrites the static ApiUrls.serverUrl, a value shared with
 * every class that reads ApiUrls.
 */
package com.dormelin.MyInformation;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;

/**
 * 选择URL界面
 */
public class ChooseUrlActivity extends CommonActivity {
    //返回
    private ImageButton backButton;
    //保存
    private TextView saveText;
    //选择
    private ListView chooseListView;

    //存放URL的容器
    ArrayList<String> urlList = new ArrayList<String>();
    //适配器
    private ArrayAdapter<String> urlAdapter;
    //当前URL设置
    String currentUrl = "http://app.vendor.example/";

    //带token向服务器发送注销请求
    static void logout(ChooseUrlActivity activity) {
        // The loading dialog goes up before the post, and a postForm call that throws is only
        // printed. The token is built as in the version-check request.
        LoadingDialogUtil.showLoading(activity);
        RequestParams params = new RequestParams();
        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        try {
            HttpUtils.postForm(ApiUrls.logoutUrl, params, new ChooseUrlLogoutCallback(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //界面初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinformation_chooseurl_activity);
        //动态加载控件
        backButton = (ImageButton) findViewById(R.id.backBtn);
        saveText = (TextView) findViewById(R.id.saveTv);
        chooseListView = (ListView) findViewById(R.id.chooseListView);

        backButton.setOnClickListener(new ChooseUrlBackListener(this));

        urlList.add("http://app.vendor.example/");
        urlList.add("http://tapp.vendor.example:82/");
        urlAdapter = new ArrayAdapter<String>(ChooseUrlActivity.this,
                android.R.layout.simple_list_item_1, urlList);
        chooseListView.setAdapter(urlAdapter);

        // The item and save listeners both receive this activity, which gives them access to
        // currentUrl and initUrl.
        chooseListView.setOnItemClickListener(new ChooseUrlItemClickListener(this));
        saveText.setOnClickListener(new ChooseUrlConfirmListener(this));
    }

    // Points the app's endpoints at the chosen server, then logs out of the old one.
    void initUrl() {
        // logout runs first, so ApiUrls.logoutUrl is read as the post's argument before serverUrl
        // changes and before ApiUrls.init runs.
        logout(this);
        ApiUrls.serverUrl = currentUrl;
        ApiUrls.init();
    }
}
