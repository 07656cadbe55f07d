/*
 * A test screen built on BaseTitleBarActivity. initView sets the title and layout, binds the views
 * with ButterKnife, creates the API manager, loads the monster list from GameDataStore once and
 * then wires two buttons. The third button opens GameLoadingActivity, and the second builds a boss
 * object only when the monster list was loaded. HTTP results come in through onHttpResponse, where
 * a method-name string decides which type the response is cast to.
 */
package com.dormelin.HttpConnect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.DBManager.GameDataStore;
import com.dormelin.HttpConnect.Api.RetrofitTestApiManager;
import com.dormelin.JavaBean.UserData;
import com.dormelin.JavaBean.game.GameMonsterData;
import com.dormelin.JavaBean.game.GameNearByBossData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.MyCars.CarData;
import com.dormelin.ble.R;
import com.dormelin.module.base.BaseTitleBarActivity;
import com.dormelin.module.go.GameLoadingActivity;
import com.dormelin.util.MyApplication;

import java.util.ArrayList;


public class RetrofitTestActivity extends BaseTitleBarActivity{

    @BindView(R.id.llayut_test)
    LinearLayout mTestLLayut;
    @BindView(R.id.button_test)
    Button buttonTest;
    @BindView(R.id.button_test2)
    Button buttonTest2;
    @BindView(R.id.button_test3)
    Button buttonTest3;


    /**
     * Read from the application singleton when the activity object is constructed, before initView
     * runs.
     */
    private GameUserData mGameUserData = MyApplication.getInstance().getGameUserData();
    private RetrofitTestApiManager mRetrofitTestApiManager;
    private GameDataStore mGreenDaoManager;
    ArrayList<GameMonsterData> mGameMonsterDataArrayList;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle("测试");
        setCustomView(R.layout.layout_retrofit_test);
        // Binding has to come after the layout is set and before the listeners below use
        // buttonTest2 and buttonTest3.
        ButterKnife.bind(this);

        mRetrofitTestApiManager = new RetrofitTestApiManager();
        mGreenDaoManager = GameDataStore.getInstance();
        // Loaded once here. The second button's handler checks this field for null.
        mGameMonsterDataArrayList = mGreenDaoManager.getMonsterList();
        buttonTest2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGameMonsterDataArrayList != null) {
                    GameNearByBossData.NeabyBoss neabyBoss = new GameNearByBossData().new NeabyBoss();
                    neabyBoss.monsterPositionId = 2;
                }
            }
        });

        buttonTest3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RetrofitTestActivity.this,GameLoadingActivity.class));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Each case casts the response to the type expected for that name. A mismatch throws
     * ClassCastException, and unknown names fall to default and are ignored.
     */
    @Override
    protected <T>void onHttpResponse(T response, String method) {
        // The base class handles the response first, and only then does the name-specific branch
        // run.
        super.onHttpResponse(response,method);
        switch (method){
            case "getUserInfo":
                UserData userData = (UserData) response;
                if (userData!=null){
                    userData.getUserId();
                }
                break;
            case "getCarList":
                JSONListTest jsonListTest = (JSONListTest) response;
                if (jsonListTest!=null){
                   jsonListTest.getPageSize();
                }
                break;
            case "getLatestShareArticleList":
                // This is an unchecked cast: the element type is not verified here, so a wrong
                // element type fails only when get(0) is used as CarData.
                ArrayList<CarData> mCarData = (ArrayList<CarData>) response;
                if (mCarData!=null && !mCarData.isEmpty()){
                    mCarData.get(0).getColor();
                }
                break;
            default:
                break;
        }
    }
}
