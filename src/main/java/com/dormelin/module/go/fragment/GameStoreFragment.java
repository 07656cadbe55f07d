/*
 * Runs the in-game store: a four-column grid of materials for sale and a label with the player's
 * coin total. onCreateView binds the views, builds image options shared with the grid adapter,
 * asks the server for the sale list and reads the coin total from the host GamerActivity's
 * material. The request's callback is handed this fragment, and the adapter reads materialList,
 * imageLoader and displayOptions from its fields. updateMoney recomputes the label from the same
 * material.
 */
package com.dormelin.module.go.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.dormelin.JavaBean.game.GameSaleMaterialList;
import com.dormelin.ble.R;
import com.dormelin.module.go.GamerActivity;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.view.decoration.GridSpacingItemDecoration;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.AppConfig;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 商店界面
 */
public class GameStoreFragment extends Fragment {

    DisplayImageOptions displayOptions;

    @BindView(R.id.rv_game_store_good)
    RecyclerView mRvGameStoreGood;
    @BindView(R.id.tv_game_store_user_money)
    TextView mTvGameStoreUserMoney;
    @BindView(R.id.ll_game_store_money)
    AutoLinearLayout mLlGameStoreMoney;

    public ImageLoader imageLoader;
    public GameSaleMaterialList materialList = new GameSaleMaterialList();
    private GamerActivity gamerActivity;
    /**
     * This starts true and turns false in onDestroy, which marks the fragment as torn down.
     */
    public boolean alive = true;
    public GameStoreFragment$StoreRecycleAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated against the container without being attached to it, so its root
        // gets layout params that fit that container.
        View fragmentView = inflater.inflate(R.layout.fragment_game_store, container, false);
        ButterKnife.bind(this, fragmentView);

        new Gson();
        imageLoader = ImageLoader.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparent)
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent).cacheInMemory().cacheOnDisc()
                .considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options)
                .build();

        GameUtils.setDimOnTouch(mLlGameStoreMoney);
        loadStoreData();

        // The host must be a GamerActivity, because any other host makes this cast throw a
        // ClassCastException.
        gamerActivity = (GamerActivity) getActivity();

        //获取用户数据
        MyApplication.getInstance().getGameUserData();

        //更新界面显示
        mTvGameStoreUserMoney.setText(GameUtils.totalQuantity(gamerActivity.material) +
                "");

        TokenEncoder.encode(GameUtils.totalQuantity(gamerActivity.material));

        adapter = new GameStoreFragment$StoreRecycleAdapter(this);

        // The grid has four columns, and the spacing decoration is given the same count of 4, so
        // the two values must change together.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mRvGameStoreGood.setLayoutManager(manager);
        // The gap between tiles comes from the game_store_space dimension, converted to whole
        // pixels.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.game_store_space);
        mRvGameStoreGood.addItemDecoration(new GridSpacingItemDecoration(spacingInPixels, 4));
        mRvGameStoreGood.setAdapter(adapter);

        return fragmentView;
    }

    /**
     * 加载商店数据
     */
    final void loadStoreData() {
        RequestParams hLParams = new RequestParams();
        // This uses the same token form as the experience rank request: the app token and the
        // device id joined by @, then passed through TokenEncoder.
        hLParams.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        try {
            HttpUtils.postWithContext(getActivity(), ApiUrls.STORE_MATERIALS_URL,
                    hLParams, new StoreDataCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        alive = false;
    }

    /**
     * 更新金币数量
     */
    public final void updateMoney() {
        // This reads the host's material again, so call it only after onCreateView has set
        // gamerActivity, because before that the field is null.
        mTvGameStoreUserMoney.setText(GameUtils.totalQuantity(gamerActivity.material) + "");
    }

    @OnClick(R.id.ll_game_store_money)
    public void onClick() {
    }
}
