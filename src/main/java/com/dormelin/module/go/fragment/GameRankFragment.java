/*
 * Runs the game rank page: a header with the current user's experience and land totals and ranks,
 * above a pull-to-refresh list that shows either the land or the experience ranking. onCreateView
 * binds the views, builds image options shared with the list adapter, reads a cached summary from
 * GamePreferences, sets up the adapter and requests both rankings from the server. Each reply goes
 * to a callback object that is handed this fragment, and the adapter reads rankList, landRankData,
 * imageLoader, displayOptions and userData straight from the fields. The two tab text views switch
 * the adapter's rankType and request that ranking again.
 */
package com.dormelin.module.go.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormelin.JavaBean.game.GameLandRankData;
import com.dormelin.JavaBean.game.GameRankInfromationData;
import com.dormelin.JavaBean.game.GameRankList;
import com.dormelin.JavaBean.game.GameSocketUserData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.view.InformationDialog;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 游戏排行榜
 */
public class GameRankFragment extends Fragment {

    String logTag = "RankFragment";
    public com.google.gson.Gson gson;
    @BindView(R.id.iv_information_rank_head)
    ImageView ivInformationRankHead;
    @BindView(R.id.tv_information_experience)
    TextView mTvInformationExperience;
    @BindView(R.id.tv_information_rank_experience)
    TextView tvInformationRankExperience;
    @BindView(R.id.tv_information_rank_land)
    TextView mTvInformationRankLand;
    @BindView(R.id.tv_information_land)
    TextView mTvInformationLand;
    @BindView(R.id.tv_game_rank_experience)
    TextView mTvGameRankExperience;
    @BindView(R.id.tv_game_rank_land)
    TextView mTvGameRankLand;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll_rank_type)
    AutoLinearLayout mLlRankType;
    @BindView(R.id.lv_game_rank)
    PullToRefreshListView lvGameRank;
    @BindView(R.id.progressLayout)
    RelativeLayout progressLayout;
    public ImageLoader imageLoader;
    public GameUserData userData;
    public GameRankInfromationData rankInfo;
    GamePreferences userDataStore;
    public GameRankFragment$RankListAdapter rankListAdapter;
    /**
     * This is created empty and not left null, because getCount reads both this and landRankData
     * before any server reply arrives.
     */
    public GameRankList rankList = new GameRankList();
    public InformationDialog informationDialog;
    /**
     * This is true between onResume and onPause, and it already starts true before the first
     * onResume.
     */
    boolean resumed = true;
    /**
     * This is set in onCreateView and read by the adapter for every avatar, so it stays null until
     * the view exists.
     */
    DisplayImageOptions displayOptions;
    public GameLandRankData landRankData = new GameLandRankData();
    /**
     * This is captured once in onCreate; onCreateView and onClick use it for inflating and colour
     * lookups and do not call getActivity() again.
     */
    private Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View fragmentView = View.inflate(activity, R.layout.viewpager_information_rank, null);
        ButterKnife.bind(this, fragmentView);
        imageLoader = ImageLoader.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Avatars show a transparent colour while loading, for an empty URI and on failure. They
        // are cached in memory and on disk, follow EXIF rotation and are downsampled by a
        // whole-number factor. They are decoded as RGB_565, which uses 2 bytes per pixel instead
        // of 4 and has no alpha.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparent)
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent).cacheInMemory().cacheOnDisc()
                .considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options)
                .build();
        GameUtils.setDimOnTouch(mTvGameRankExperience);
        GameUtils.setDimOnTouch(mTvGameRankLand);
        gson = new Gson();
        userData = MyApplication.getInstance().getGameUserData();
        // The preferences are scoped by user name, and the cached summary inside them is looked up
        // by user id.
        userDataStore = new GamePreferences(getActivity(), userData.getUserName());

        // Gson returns null for null input, and the check below swaps that for an empty object so
        // that showUserRankInfo can read its fields.
        rankInfo = gson.fromJson(userDataStore.getGameRankData(userData.getUserId()), GameRankInfromationData.class);

        if (rankInfo == null) {
            rankInfo = new GameRankInfromationData();
        }

        rankListAdapter = new GameRankFragment$RankListAdapter(this);
        lvGameRank.setAdapter(rankListAdapter);
        // Only a pull down from the top of the list starts a refresh, and the listener is given
        // this fragment to act on.
        lvGameRank.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        lvGameRank.setOnRefreshListener(new GameRankFragmentRefreshListener(this));

        loadRankData();
        showUserRankInfo();

        return fragmentView;

    }


    /**
     * Sends the experience request first and then the land request, and each request has its own
     * callback object.
     */
    final void loadRankData() {
        loadExperienceRank();
        loadLandRank();
    }

    final void loadLandRank() {
        // The land request is a form post with no parameters; unlike the experience request, it
        // carries no token.
        RequestParams rankLnadParams = new RequestParams();
        try {
            HttpUtils.postForm(ApiUrls.LAND_RANK_URL, rankLnadParams, new GameRankLandCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取加载排行榜
     */
    private void loadExperienceRank() {
        RequestParams params = new RequestParams();
        // The token is the app token and the device id joined by @ (abc and 123 become abc@123),
        // passed through TokenEncoder before it is sent.
        params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        try {
            HttpUtils.postWithContext(getActivity(), ApiUrls.EXPERIENCE_RANK_URL, params
                    , new RankDataCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户排名信息
     */
    public final void showUserRankInfo() {
        // If userData is null, the header and the avatar are left untouched and no material
        // message is sent.
        if (userData != null) {
            MaterialSyncUtils.sendMaterialMessage(((int) userData.getUserId()));

            imageLoader.displayImage(userData.getAvatar(), ivInformationRankHead, displayOptions);
            if (rankInfo != null) {
                // Concatenation makes a String, so setText(CharSequence) is called and a numeric
                // value is never looked up as a string resource id.
                tvInformationRankExperience.setText(rankInfo.experienceRank + "");
                mTvInformationExperience.setText(rankInfo.experience + "");

                mTvInformationRankLand.setText(rankInfo.landRank + "");
                mTvInformationLand.setText(rankInfo.land + "");
            }
        }
    }


    /**
     * Each tab switches rankType, redraws the list, scrolls to the top and swaps colours: the
     * chosen tab gets game_text_light and the other gets game_text_black.
     */
    @OnClick({R.id.tv_game_rank_land, R.id.tv_game_rank_experience})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_game_rank_land:
                // The land branch sends its request before it switches rankType, while the
                // experience branch switches first; in both cases the redraw uses whatever data
                // the fragment holds at that moment.
                loadLandRank();
                rankListAdapter.rankType = 0;
                rankListAdapter.notifyDataSetChanged();
                // The list goes back to the first row so that the new ranking starts at the top
                // and not at the old scroll position.
                lvGameRank.setSelection(0);
                mTvGameRankLand.setTextColor(activity.getResources().getColor(R.color.game_text_light));
                mTvGameRankExperience.setTextColor(activity.getResources().getColor(R.color.game_text_black));
                break;
            case R.id.tv_game_rank_experience:
                rankListAdapter.rankType = 1;
                rankListAdapter.notifyDataSetChanged();
                loadExperienceRank();
                lvGameRank.setSelection(0);
                mTvGameRankLand.setTextColor(activity.getResources().getColor(R.color.game_text_black));
                mTvGameRankExperience.setTextColor(activity.getResources().getColor(R.color.game_text_light));
                break;
            default:
                break;
        }
    }


    /**
     * Writes a pushed summary straight into the four header text views, while rankInfo and the
     * stored cache keep their old values. Each value is concatenated into a String, so it is shown
     * as text and not read as a resource id.
     */
    public final void updateUserInfo(GameSocketUserData gameSocketUserData) {
        mTvInformationLand.setText(gameSocketUserData.getData().getLandAmount() + "");
        mTvInformationRankLand.setText(gameSocketUserData.getData().getLandRanking() + "");
        mTvInformationExperience.setText(gameSocketUserData.getData().getExperience() + "");
        tvInformationRankExperience.setText(gameSocketUserData.getData().getExperienceRanking() + "");
    }

}
