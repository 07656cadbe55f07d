/*
 * Shows one land area of the game: the owner's name and avatar, the base building with one star
 * per level, and a nine-cell grid of engine slots. onCreate posts two form requests, one for base
 * data and one for the land around the LatLng passed in the intent, then attaches the grid
 * adapter. The static helpers take the activity as their first argument and read or write its
 * shared fields, chiefly defenseSlots, engineSlot, userData, landDetail and the dialog animations.
 * Tapping a slot or the base button opens a dialog. occupyEngine, fillEngine, attackEngine,
 * createBuilding and upgradeBuilding each post a JSON "data" field with their own callback.
 */
package com.dormelin.module.go;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.dormelin.JavaBean.game.GameAllLandDetail;
import com.dormelin.JavaBean.game.GameBuildingData;
import com.dormelin.JavaBean.game.GameBuildingData$DataBean$BuildingCategoryBean;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.JavaBean.game.GameUserDefenseInfoBean;
import com.dormelin.JavaBean.game.UserBuildingInfoBean;
import com.dormelin.ble.R;
import com.dormelin.module.base.AutoLayoutBaseActivity;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;
import com.meg7.widget.RectangleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoLinearLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏战场--房产
 */
public class ManorActivity_for_test extends AutoLayoutBaseActivity {

    @BindView(R.id.iv_manor_head)
    RectangleImageView mIvManorHead;
    @BindView(R.id.tv_manor_name)
    TextView mTvManorName;
    @BindView(R.id.tv_manor_build_name)
    TextView mTvManorBuildName;
    @BindView(R.id.gv_manor_engine)
    GridView mGvManorEngine;
    @BindView(R.id.ll_manor_buid)
    AutoLinearLayout mLlManorBuid;
    @BindView(R.id.iv_manor_update_building)
    Button mBtManorUpdateBuilding;
    @BindView(R.id.iv_manor_back)
    ImageView mIvManorBack;
    @BindView(R.id.progressLayout)
    RelativeLayout mProgressLayout;
    @BindView(R.id.activity_manor)
    AutoLinearLayout mActivityManor;

    private Paint paint;
    /**
     * This starts as an empty object. onClick and createBuilding call getData() on it, so they
     * depend on its data having been set.
     */
    GameAllLandDetail landDetail = new GameAllLandDetail();
    /**
     * This is the raw engine list. inflateManorData copies each entry into defenseSlots at index
     * number - 1.
     */
    public List<GameUserDefenseInfoBean> defenseList = new ArrayList<GameUserDefenseInfoBean>();

    //加载图片相关
    DisplayImageOptions displayOptions;
    public ImageLoader imageLoader;
    //解析使用
    public Gson gson;
    public LatLng latLng;
    GameUserData userData;
    /**
     * While this is null, the base button only shows a toast.
     */
    GameBuildingData buildingData;//每个基地的资料及全部基础数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manor);
        ButterKnife.bind(this);

        GameUtils.setDimOnTouch(mBtManorUpdateBuilding);

        Path path = new Path();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setColor(Color.argb(200, 22, 76, 108));

        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        // White is shown while loading, for an empty URI and on failure. Images are cached in
        // memory and on disk, decoded as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888)
        // and downsampled by an integer sample size.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.white)
                .showImageForEmptyUri(R.color.white)
                .showImageOnFail(R.color.white)
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(decodingOptions)
                .build();

        imageLoader = ImageLoader.getInstance();
        gson = new Gson();

        //请求基地数据
        RequestParams buildingInforequestParams = new RequestParams();
        // The token is built as token@deviceId before encoding; the land request below builds it
        // the same way.
        buildingInforequestParams.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        // Any exception from the post is only printed, and onCreate carries on.
        try {
            HttpUtils.postForm(ApiUrls.getBuildingData, buildingInforequestParams, new BuildingDataCallback(ManorActivity_for_test.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        userData = MyApplication.getInstance().getGameUserData();//用户信息，基本信息
        String latlngString = getIntent().getStringExtra("mLatLng");
        // The extra must hold a LatLng as JSON. Gson returns null for a missing extra; the
        // centerLL.latitude read below then throws a NullPointerException, which the catch
        // absorbs, so no land request is sent and the progress layout stays visible.
        latLng = gson.fromJson(latlngString, LatLng.class);

        /**
         * 根据这个位置的经纬度，请求这片区域的房子及其资料
         */
        LatLng centerLL = latLng;//区域的中心点
        //请求这个区域的地皮信息
        mProgressLayout.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
        JSONObject allData = new JSONObject();
        try {
            // JSONObject.put rejects NaN or infinite doubles with a JSONException, which is caught
            // below.
            allData.put("latitude", centerLL.latitude);
            allData.put("longitude", centerLL.longitude);
            requestParams.put("data", allData.toString());
            HttpUtils.postForm(ApiUrls.getLandDetail, requestParams, new ManorLandDetailCallback(ManorActivity_for_test.this));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // inflateManorData calls engineAdapter.notifyDataSetChanged, so it must not run before
        // this assignment.
        engineAdapter = new ManorActivity_for_test$ManorEngineAdapter(this);
        mGvManorEngine.setAdapter(engineAdapter);
    }

    /**
     * There are nine slots, indexed by engine number - 1. A null entry is an empty slot that can
     * be built on.
     */
    GameUserDefenseInfoBean[] defenseSlots = new GameUserDefenseInfoBean[9];
    /**
     * This is the zero-based slot chosen for a new engine. showEngineSlotDialog saves it and
     * occupyEngine reads it.
     */
    int engineSlot;

    /**
     * 点击引擎位：自己的引擎填充，别人的引擎攻打，空位建立引擎
     */
    static void showEngineSlotDialog(ManorActivity_for_test activity, int position) {
        GameUserDefenseInfoBean bean = activity.defenseSlots[position];
        if (bean != null) {
            // The owner check picks between filling your own engine and attacking another user's.
            // Each confirm listener gets the slot bean it acts on.
            if (bean.getUserId() == activity.userData.getUserId()) {
                NormalDialog dialog = new NormalDialog(activity);
                dialog.content("填充3个水晶和300燃料").showAnim(activity.style)
                        .dismissAnim(activity.effect).btnText("取消", "确定").show();
                dialog.setOnBtnClickL(new FillEngineDismissListener(dialog), new FillEngineConfirmListener(activity, dialog, bean));
            } else {
                NormalDialog dialog = new NormalDialog(activity);
                dialog.content("攻打敌方引擎,消耗300燃料").showAnim(activity.style)
                        .dismissAnim(activity.effect).btnText("取消", "确定").show();
                dialog.setOnBtnClickL(new AttackEngineDismissListener(dialog), new AttackEngineConfirmListener(activity, dialog, bean));
            }
        } else {
            // Only the empty case records the position: tapping cell 4 stores 4, and occupyEngine
            // later sends number 5.
            activity.engineSlot = position;
            NormalDialog dialog = new NormalDialog(activity);
            dialog.content("建立空间引擎").showAnim(activity.style).dismissAnim(activity.effect)
                    .btnText("取消", "确定").show();
            dialog.setOnBtnClickL(new BuildEngineDismissListener(dialog), new BuildEngineConfirmListener(activity, dialog));
        }
    }

    /**
     * 在该位置建立引擎
     */
    static void occupyEngine(ManorActivity_for_test activity, LatLng position) {
        // The toast shows before the JSON is built, so it appears even if building the request
        // fails.
        ToastUtils.showToast(activity, R.string.game_occuping);
        RequestParams requestParams = new RequestParams();
        JSONObject allData = new JSONObject();
        try {
            allData.put("latitude", position.latitude);
            allData.put("longitude", position.longitude);
            allData.put("userId", activity.userData.getUserId());
            // Slot numbers are one-based in the request: engineSlot 0 becomes 1 and engineSlot 8
            // becomes 9.
            allData.put("number", activity.engineSlot + 1);
            // A new engine starts with amount 1 and energy 100.
            allData.put("amount", 1);
            allData.put("energyValue", 100);
            requestParams.put("data", allData.toString());
            HttpUtils.postForm(ApiUrls.occupyDefense, requestParams, new OccupyEngineCallback(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充数据：按编号放入引擎位，显示名字与头像
     */
    static void inflateManorData(ManorActivity_for_test activity, String avatarUrl, String name) {
        for (int i = 0; i < activity.defenseList.size(); i++) {
            // Each number must be 1 to 9 to fit the array. With duplicate numbers the later entry
            // wins, and slots with no matching entry are left unchanged.
            activity.defenseSlots[activity.defenseList.get(i).getNumber() - 1] = activity.defenseList.get(i);
        }
        activity.mTvManorName.setText(name);
        activity.imageLoader.displayImage(avatarUrl, activity.mIvManorHead, activity.displayOptions);
        // This redraws the grid so getView reads the updated slots.
        activity.engineAdapter.notifyDataSetChanged();
    }

    /**
     * 返回或建造、升级基地
     */
    @OnClick({R.id.iv_manor_back, R.id.iv_manor_update_building})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_manor_back:
                finish();
                break;
            case R.id.iv_manor_update_building:
                if (buildingData == null) {
                    ToastUtils.showToast(ManorActivity_for_test.this, "还未读取完全数据");
                    return;
                }
                // With no user building on this land the button takes the build path; otherwise it
                // takes the upgrade path.
                if (landDetail.getData().getUserBuildingInfo() == null) {

                    mBtManorUpdateBuilding.setText("建立基地");
                    // The items keep the order of getBuildingCategory(), so list position i names
                    // category i.
                    String[] mStringItems = new String[buildingData.getData().getBuildingCategory().size()];
                    for (int i = 0; i < mStringItems.length; i++) {
                        mStringItems[i] = buildingData.getData().getBuildingCategory().get(i).getCategoryName();
                    }

                    final NormalListDialog dialog = new NormalListDialog(ManorActivity_for_test.this, mStringItems);
                    dialog.title("建立新基地")
                            .titleTextSize_SP()
                            .titleBgColor(Color.parseColor("#409ED7"))
                            .itemPressColor(Color.parseColor("#85D3EF"))
                            .itemTextColor(Color.parseColor("#303030"))
                            .itemTextSize()
                            .cornerRadius()
                            .widthScale(0.8f)
                            .show();

                    dialog.setOnOperItemClickL(new BuildingCategoryClickListener(this));
                } else {
                    mBtManorUpdateBuilding.setText("升级基地");
                    final NormalDialog dialog = new NormalDialog(this);
                    dialog.content("花费材料来升级基地")
                            .showAnim(style).dismissAnim(effect)
                            .btnText("取消", "确定")
                            .show();
                    dialog.setOnBtnClickL(new DialogDismissListener(dialog), new BuildingConfirmListener(this, dialog));
                }
                break;

        }
    }

    /**
     * These are created with the activity, before any dialog opens, and every NormalDialog here
     * reuses them.
     */
    BaseAnimatorSet style = new BounceTopEnter();
    BaseAnimatorSet effect = new SlideBottomExit();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 显示基地的名字与等级，没有基地时显示建造
     */
    static void showBuildingInfo(ManorActivity_for_test activity, UserBuildingInfoBean bean) {
        // With no building, the label asks to build and the star row becomes INVISIBLE, which
        // still keeps its space.
        if (bean == null) {
            activity.mBtManorUpdateBuilding.setText("建造");
            activity.mLlManorBuid.setVisibility(View.INVISIBLE);
        } else {
            activity.mBtManorUpdateBuilding.setText("升级");
            //价格为-1表示已是最高等级
            if (bean.getPrice() == -1) {
                activity.mBtManorUpdateBuilding.setText("已升级到最高等级");
                // This runs after ButterKnife bound the click handler in onCreate, so at the top
                // level the button stops responding.
                activity.mBtManorUpdateBuilding.setClickable(false);
            }
            activity.mTvManorBuildName.setText(bean.getBuildingName());
            // Clearing first stops repeated calls from stacking stars, so level 3 always shows
            // exactly 3.
            activity.mLlManorBuid.removeAllViews();
            //每一级显示一颗星
            for (int i = 0; i < bean.getBuildingLevel(); i++) {
                ImageView star = new ImageView(activity);
                // Each star is 28 by 28 with a left margin of 12, so level 3 takes 3 × (28 + 12) =
                // 120 units of width.
                AutoLinearLayout.LayoutParams params = new AutoLinearLayout.LayoutParams(28, 28);
                params.leftMargin = 12;
                star.setImageResource(R.drawable.game_buiding_star);
                star.setLayoutParams(params);
                activity.mLlManorBuid.addView(star);
            }
        }
    }

    /**
     * 升级基地
     */
    static void upgradeBuilding(ManorActivity_for_test activity, UserBuildingInfoBean bean) {
        RequestParams requestParams = new RequestParams();
        JSONObject allData = new JSONObject();
        try {
            allData.put("landBuildingId", bean.getLandBuildingId());
            // This asks for the next level: a level-2 building requests level 3.
            allData.put("buildingLevel", bean.getBuildingLevel() + 1);
            requestParams.put("data", allData.toString());
            HttpUtils.postForm(ApiUrls.upgradeBuilding, requestParams, new UpgradeBuildingCallback(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 建立所选类型的基地
     */
    static void createBuilding(ManorActivity_for_test activity,
            GameBuildingData$DataBean$BuildingCategoryBean bean) {
        RequestParams requestParams = new RequestParams();
        JSONObject allData = new JSONObject();
        try {
            // The land id comes from the first engine record. With an empty list, get(0) throws
            // IndexOutOfBoundsException, the catch below absorbs it, and nothing is posted.
            allData.put("userLandId", activity.landDetail.getData().getUserDefenseInfo().get(0).getUserLandId());
            allData.put("buildingCategoryId", bean.getBuildingCategoryId());
            requestParams.put("data", allData.toString());
            HttpUtils.postForm(ApiUrls.createBuilding, requestParams, new CreateBuildingCallback(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给自己的引擎填充3个水晶和300燃料
     */
    static void fillEngine(ManorActivity_for_test activity, GameUserDefenseInfoBean bean) {
        RequestParams requestParams = new RequestParams();
        JSONObject allData = new JSONObject();
        try {
            allData.put("landDefenseId", bean.getLandDefenseId());
            // New totals are sent, not increments: energy 150 becomes 450 and amount 2 becomes 5.
            allData.put("amount", bean.getAmount() + 3);
            allData.put("energyValue", bean.getEnergyValue() + 300);
            requestParams.put("data", allData.toString());
            HttpUtils.postForm(ApiUrls.fillDefense, requestParams, new FillEngineCallback(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 攻打敌方引擎
     */
    static void attackEngine(ManorActivity_for_test activity, GameUserDefenseInfoBean bean) {
        RequestParams requestParams = new RequestParams();
        JSONObject allData = new JSONObject();
        try {
            allData.put("userId", activity.userData.getUserId());
            allData.put("landDefenseId", bean.getLandDefenseId());
            // Unlike fillEngine, the cost of 300 itself is sent, as a string, with the attacker's
            // user id.
            allData.put("energyValue", "300");
            requestParams.put("data", allData.toString());
            HttpUtils.postForm(ApiUrls.attackDefense, requestParams, new AttackEngineCallback(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 引擎使用的适配器
     */
    public ManorActivity_for_test$ManorEngineAdapter engineAdapter;
}
