/*
 * Lets the player choose a building category for one land plot and pay for it with a resource
 * material. onCreate starts the building list request, attaches the grid adapter, and then reads
 * the plot id, any existing category id and the resource stock. selectCategory fills the detail
 * panel from a category. The use button checks the stock against the price, then posts either a
 * build or a change request depending on whether the intent supplied a categoryId. Both requests
 * are handled by BuildingSubmitCallback.
 */
package com.dormelin.module.go;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.dormelin.JavaBean.game.GameBuildingData;
import com.dormelin.JavaBean.game.GameBuildingData.DataBean.BuildingCategoryBean;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameUserData;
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

import org.json.JSONException;
import org.json.JSONObject;

public class BuildingChooseActivity extends AutoLayoutBaseActivity {
    @BindView(R.id.iv_game_manor_building_back)
    ImageView mIvGameManorBuildingBack;
    @BindView(R.id.gv_game_manor_building_direction)
    GridView mGvGameManorBuildingDirection;
    @BindView(R.id.tv_game_build_name)
    TextView mTvGameBuildName;
    @BindView(R.id.tv_game_build_description)
    TextView mTvGameBuildDescription;
    @BindView(R.id.tv_game_build_owner_money)
    TextView mTvGameBuildOwnerMoney;
    @BindView(R.id.tv_game_build_need_money)
    TextView mTvGameBuildNeedMoney;
    @BindView(R.id.bt_game_build_use)
    Button mBtGameBuildUse;
    @BindView(R.id.tv_building_income_level)
    TextView mTvBuildingIncomeLevel;
    @BindView(R.id.progressLayout)
    RelativeLayout mProgressLayout;

    Gson gson;

    /**
     * Starts as an empty object so the adapter's getCount can call getData() before the list
     * response arrives.
     */
    GameBuildingData buildingData = new GameBuildingData();
    /**
     * Null until selectCategory runs. The use button passes it to build or change.
     */
    GameBuildingData.DataBean.BuildingCategoryBean selectedCategory;

    GameUserData userData;
    public GameMaterialData resourceMaterial;

    public ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    public BuildingChooseActivity$BuildingDirectionAdapter directionAdapter;

    /**
     * The selected category's price passed through TokenEncoder.encode. The use button reads it
     * with TokenEncoder.toInt.
     */
    public String formattedPrice;
    private int userLandId;
    /**
     * -1 when the intent has no categoryId. This value picks build over change and leaves the
     * button label alone in selectCategory.
     */
    int categoryId;

    // Shows the details of the chosen building category
    static void selectCategory(BuildingChooseActivity activity, GameBuildingData.DataBean.BuildingCategoryBean category) {
        activity.selectedCategory = category;
        activity.mTvGameBuildName.setText(category.getCategoryName());
        activity.mTvGameBuildDescription.setText(category.getDescription());
        activity.mTvGameBuildNeedMoney.setText("" + category.getPrice());
        activity.formattedPrice = TokenEncoder.encode(category.getPrice());
        activity.mTvGameBuildOwnerMoney.setText("/" + GameUtils.totalQuantity(activity.resourceMaterial));
        activity.mTvBuildingIncomeLevel.setText(category.getIncome() + activity.getString(R.string.game_ge) + "/"
                + activity.getString(R.string.day));
        // A category id from the intent relabels the button with game_change, matching the change
        // request it will send.
        if (activity.categoryId != -1) {
            activity.mBtGameBuildUse.setText(activity.getString(R.string.game_change));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_choose);
        ButterKnife.bind(this);
        gson = new Gson();

        BitmapFactory.Options options = new BitmapFactory.Options();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparent)
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent)
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options) // set decod options
                .build();

        imageLoader = ImageLoader.getInstance();

        // Starts the request before the adapter exists; getCount copes with data that has not
        // arrived yet.
        loadBuildings();

        GameUtils.setDimOnTouch(mIvGameManorBuildingBack);
        GameUtils.setDimOnTouch(mBtGameBuildUse);

        directionAdapter = new BuildingChooseActivity$BuildingDirectionAdapter(this);
        mGvGameManorBuildingDirection.setAdapter(directionAdapter);

        // Runs last in onCreate, while the building list request may still be outstanding.
        loadIntentData();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        // Both extras fall back to -1 when absent.
        userLandId = intent.getIntExtra("userLandId", -1);
        categoryId = intent.getIntExtra("categoryId", -1);

        userData = MyApplication.getInstance().getGameUserData();
        // Look up the resource material:
        for (int i = 0; i < userData.getGameMaterialDataArrayList().size(); i++) {
            if (userData.getGameMaterialDataArrayList().get(i).getMaterialId() == 8) {
                resourceMaterial = userData.getGameMaterialDataArrayList().get(i);
                break;
            }
        }
    }

    final void loadBuildings() {
        mProgressLayout.setVisibility(View.VISIBLE); // show progress layout

        RequestParams requestParams = new RequestParams();
        // This form post carries its own token: AppConfig.token and the device id joined by @ and
        // passed through TokenEncoder.encode. build and change use postWithToken instead.
        String token = TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId());
        requestParams.put("token", token);
        try {
            HttpUtils.postForm(ApiUrls.BUILDING_LIST_URL, requestParams, new BuildingChooseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_game_manor_building_back, R.id.bt_game_build_use})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_game_manor_building_back:
                finish();
                break;
            case R.id.bt_game_build_use:
                // Goes ahead only when the stock total is at least the price. A stock of 500
                // against a price of 300 submits; a stock of 200 shows the no-resource toast.
                if (GameUtils.totalQuantity(resourceMaterial) >= TokenEncoder.toInt(formattedPrice)) {
                    if (categoryId == -1) {
                        build(selectedCategory);
                    } else {
                        change(selectedCategory);
                    }
                } else {
                    ToastUtils.showToastRes(BuildingChooseActivity.this, R.string.game_has_no_resource);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends userLandId and buildingCategoryId with BuildingSubmitCallback. change sends the same
     * payload and callback, so only the endpoint differs.
     */
    private void build(GameBuildingData.DataBean.BuildingCategoryBean categories) {
        mProgressLayout.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("userLandId", userLandId);
            jsonData.put("buildingCategoryId", categories.getBuildingCategoryId());
            requestParams.put("data", jsonData.toString());
            HttpUtils.postWithToken(ApiUrls.BUILD_URL, requestParams, new BuildingSubmitCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chosen over build when the intent carried a categoryId other than -1.
     */
    private void change(GameBuildingData.DataBean.BuildingCategoryBean categories) {
        mProgressLayout.setVisibility(View.VISIBLE);
        RequestParams requestParams = new RequestParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("userLandId", userLandId);
            jsonData.put("buildingCategoryId", categories.getBuildingCategoryId());
            requestParams.put("data", jsonData.toString());
            HttpUtils.postWithToken(ApiUrls.BUILDING_CHANGE_URL, requestParams, new BuildingSubmitCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
