/*
 * Screen for loading crystals and fuel into a defense engine and sending the result to the server.
 * loadData reads the defense info, slot number and coordinates from the intent and clones the
 * user's fuel and crystal materials. After that, the place, unload and input buttons change only
 * those clones and the defense info, then call refreshViews to redraw. Energy is capped at
 * ENERGY_PER_CRYSTAL for each loaded crystal. The update button builds a new defense when no
 * defense info was passed and updates the existing one otherwise; the back button and any key
 * press post a building status report.
 */
package com.dormelin.module.go;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.JavaBean.game.GameUserDefenseInfoBean;
import com.dormelin.ble.R;
import com.dormelin.module.base.AutoLayoutBaseActivity;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.module.go.view.EngineFuelView;
import com.dormelin.module.go.view.EngineShapeView;
import com.dormelin.module.go.view.RepeatingButton;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.RequestParams;
import com.meg7.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateEngineActivity extends AutoLayoutBaseActivity {

    @BindView(R.id.tv_game_my_fuel) TextView mTvGameMyFuel;
    @BindView(R.id.iv_game_manor_building_back) ImageView mIvGameManorBuildingBack;
    @BindView(R.id.tv_game_engine_fuel) TextView mTvGameEngineFuel;
    @BindView(R.id.efv_game_engine_value) EngineFuelView mEfvGameEngineValue;
    @BindView(R.id.tv_game_engine_crystal_count) TextView mTvGameEngineCrystalCount;
    @BindView(R.id.bt_game_engine_unload) Button mBtGameEngineUnload;
    @BindView(R.id.bt_game_engine_place) Button mBtGameEnginePlace;
    @BindView(R.id.bt_game_engine_update) Button mBtGameEngineUpdate;
    @BindView(R.id.activity_update_space_engine) AutoRelativeLayout mActivityUpdateSpaceEngine;
    @BindView(R.id.bt_game_engine_input) RepeatingButton mBtGameEngineInput;
    @BindView(R.id.tv_game_my_crystal) TextView mTvGameMyCrystal;
    @BindView(R.id.iv_game_engine_shape)
    EngineShapeView mIvGameEngineShape;
    @BindView(R.id.iv_manor_engine_head)
    CircleImageView mIvManorEngineHead;
    @BindView(R.id.progressLayout)
    RelativeLayout mProgressLayout;


    /**
     * Parsed from the intent. When it is absent, a fresh bean is used instead, and the update
     * button switches to build mode.
     */
    private GameUserDefenseInfoBean defenseInfo;
    private GameUserData userData;
    /**
     * The matching list entries; the buttons edit the clones declared further down, not these.
     */
    public GameMaterialData fuelMaterial;
    public GameMaterialData crystalMaterial;
    private RotateAnimation rotateAnimation;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private Gson gson;
    /**
     * Slot number from the intent, -1 when missing. It is sent with the build request and the
     * status report.
     */
    private int defenseNumber;
    /**
     * Latitude and longitude default to -1 when the intent lacks them.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_space_engine);

        ButterKnife.bind(this);
        gson = new Gson();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The loading, empty-URI and failure states all show transparent, so a missing or broken
        // avatar leaves the head view blank.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparent)
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent)
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options)
                .build();
        imageLoader = ImageLoader.getInstance();

        // Spins the engine shape one full turn every 10 seconds around its own centre, at constant
        // speed and without end.
        this.rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateAnimation.setDuration(10000);
        this.rotateAnimation.setRepeatCount(Animation.INFINITE);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        mIvGameEngineShape.startAnimation(rotateAnimation);

        GameUtils.setDimOnTouch(mBtGameEnginePlace);
        GameUtils.setDimOnTouch(mBtGameEngineUnload);
        GameUtils.setDimOnTouch(mBtGameEngineUpdate);
        GameUtils.setDimOnTouch(mIvGameManorBuildingBack);

        mBtGameEngineInput.setRepeatListener(new UpdateEngineActionListener(this));

        loadData();
    }

    private void loadData() {
        // With the extra missing, Gson returns null here, which the check below handles.
        defenseInfo = gson.fromJson(getIntent().getStringExtra("userDefenseInfoBean"), GameUserDefenseInfoBean.class);
        defenseNumber = getIntent().getIntExtra("number", -1);
        latitude = getIntent().getDoubleExtra("latitude", -1);
        longitude = getIntent().getDoubleExtra("longitude", -1);
        if (defenseInfo == null) {
            defenseInfo = new GameUserDefenseInfoBean();
            // This button text is what onClick later compares to choose the build request over the
            // update request.
            mBtGameEngineUpdate.setText(getString(R.string.game_build));
        }
        userData = MyApplication.getInstance().getGameUserData();
        GameMaterialData material;
        // Scans every material. If an id occurs twice, the later entry wins; if an id is absent,
        // its copy stays null.
        for (int i = 0; i < userData.getGameMaterialDataArrayList().size(); i++) {
            material = userData.getGameMaterialDataArrayList().get(i);
            switch (material.getMaterialId()) {
                case 20:
                    try {
                        fuelMaterial = userData.getGameMaterialDataArrayList().get(i);
                        // The buttons edit this clone rather than the list entry, so on-screen
                        // changes stay apart from the user's material list.
                        fuelMaterialCopy = fuelMaterial.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        crystalMaterial = userData.getGameMaterialDataArrayList().get(i);
                        crystalMaterialCopy = crystalMaterial.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
        refreshViews();
        imageLoader.displayImage(defenseInfo.getAvatar(), mIvManorEngineHead, displayOptions);
    }

    /**
     * Working copies of the fuel and crystal materials. The "my fuel" and "my crystal" counts on
     * screen are read from these.
     */
    GameMaterialData fuelMaterialCopy;
    GameMaterialData crystalMaterialCopy;
    private void refreshViews() {
        // Clamps energy to the cap for the loaded crystals; for example, 2 crystals cap energy at
        // 2*ENERGY_PER_CRYSTAL.
        if (this.defenseInfo.getEnergyValue() >= this.defenseInfo.getAmount() * AppConfig.ENERGY_PER_CRYSTAL) {
            this.defenseInfo.setEnergyValue(this.defenseInfo.getAmount() * AppConfig.ENERGY_PER_CRYSTAL);
        }
        int realEnergyValue;
        // With no crystals, energy is forced to 0, which also keeps the division below from
        // dividing by zero.
        if (this.defenseInfo.getAmount() == 0) {
            this.defenseInfo.setEnergyValue(0);
            realEnergyValue = 0;
        } else {
            // Energy per crystal, using integer division; for example, 150 over 2 crystals gives
            // 75.
            realEnergyValue = this.defenseInfo.getEnergyValue() / this.defenseInfo.getAmount();
        }
        // Maps per-crystal energy onto the gauge, truncated to int: 0 gives 17 and 100 gives 100.
        double val = 17 + 0.83 * realEnergyValue;
        mEfvGameEngineValue.fuelLevel = (int) val;
        mEfvGameEngineValue.invalidate();
        mTvGameEngineCrystalCount.setText("" + this.defenseInfo.getAmount());

        int total = GameUtils.totalQuantity(crystalMaterialCopy);
        mTvGameMyCrystal.setText(getString(R.string.game_my_crystal) + total);

        int total2 = GameUtils.totalQuantity(fuelMaterialCopy);
        mTvGameEngineFuel.setText("" + this.defenseInfo.getEnergyValue());
        mTvGameMyFuel.setText(getString(R.string.game_my_fuel) + total2);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @OnClick({R.id.iv_game_manor_building_back, R.id.bt_game_engine_update,
            R.id.bt_game_engine_place, R.id.bt_game_engine_unload, R.id.bt_game_engine_input})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_game_manor_building_back:
                saveDefenseInfo();
                finish();
                break;
            case R.id.bt_game_engine_update:
                // The button text picks the request: build text means no defense info was passed
                // in.
                ToastUtils.showToastRes(this, R.string.game_wait_sync);
                if (mBtGameEngineUpdate.getText().toString().equals(getString(R.string.game_build))) {
                    LatLng latLng = new LatLng(latitude, longitude);
                    int num = defenseNumber;
                    GameUserDefenseInfoBean defenseInfo = this.defenseInfo;
                    mProgressLayout.setVisibility(View.VISIBLE);
                    RequestParams params = new RequestParams();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("latitude", latLng.latitude);
                        json.put("longitude", latLng.longitude);
                        json.put("userId", userData.getUserId());
                        json.put("number", num);
                        json.put("amount", defenseInfo.getAmount());
                        // A new build with zero energy sends 1 instead of 0.
                        if (defenseInfo.getEnergyValue() == 0) {
                            json.put("energyValue", 1);
                        } else {
                            json.put("energyValue", defenseInfo.getEnergyValue());
                        }
                        params.put("data", json.toString());
                        HttpUtils.postWithToken(ApiUrls.BUILD_DEFENSE, params, new UpdateEngineFinishCallback(this));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    GameUserDefenseInfoBean defenseInfo = this.defenseInfo;
                    mProgressLayout.setVisibility(View.VISIBLE);
                    RequestParams params = new RequestParams();
                    JSONObject json = new JSONObject();
                    try {
                        // An update names the existing defense by its landDefenseId and sends only
                        // the amount and energy, without coordinates.
                        json.put("landDefenseId", defenseInfo.getLandDefenseId());
                        json.put("amount", defenseInfo.getAmount());
                        json.put("energyValue", defenseInfo.getEnergyValue());
                        params.put("data", json.toString());
                        HttpUtils.postWithToken(ApiUrls.UPDATE_DEFENSE, params, new UpdateEngineResultCallback(this));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The status report is posted as soon as the build or update call returns, whether
                // or not that request succeeded.
                saveDefenseInfo();
                break;
            case R.id.bt_game_engine_place:
                // Moves one crystal from the user's copy into the engine; for example, amount 2
                // becomes 3 and the copy's quantityInc drops by one.
                if (GameUtils.totalQuantity(crystalMaterialCopy) != 0) {
                    crystalMaterialCopy.setQuantityInc(crystalMaterialCopy.getQuantityInc() - 1);
                    this.defenseInfo.setAmount(this.defenseInfo.getAmount() + 1);
                    refreshViews();
                } else {
                    ToastUtils.showToastRes(this, R.string.game_no_crystal);
                }
                break;
            case R.id.bt_game_engine_unload:
                // When energy is above the cap for one fewer crystal, removing a crystal lowers the
                // cap and refreshViews cuts energy to match. For example, amount 3 at full 3*E
                // drops to 2*E, losing E.
                if (this.defenseInfo.getAmount() != 0) {
                    if (this.defenseInfo.getEnergyValue() > (this.defenseInfo.getAmount() - 1) * AppConfig.ENERGY_PER_CRYSTAL) {
                        ToastUtils.showToastRes(this, R.string.game_energy_lost);
                    }
                    // The crystal goes back to the user's copy. Any energy above the new cap is
                    // cut by refreshViews, not here.
                    crystalMaterialCopy.setQuantityInc(crystalMaterialCopy.getQuantityInc() + 1);
                    this.defenseInfo.setAmount(this.defenseInfo.getAmount() - 1);
                    refreshViews();
                } else {
                    ToastUtils.showToastRes(this, R.string.game_engine_no_crystal);
                }
                break;
            case R.id.bt_game_engine_input:
                addFuel();
                break;
        }
    }

    /**
     * Any key press, not only back, posts a status report before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        saveDefenseInfo();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each call adds one energy unit and takes one unit from the fuel copy. Once energy reaches
     * amount*ENERGY_PER_CRYSTAL it refuses; with no crystals the cap is 0, so fuel is refused. An
     * empty fuel copy shows the same toast as an empty crystal count.
     */
    final void addFuel() {
        if (GameUtils.totalQuantity(fuelMaterialCopy) != 0) {
            if (this.defenseInfo.getEnergyValue() >= AppConfig.ENERGY_PER_CRYSTAL * this.defenseInfo.getAmount()) {
                ToastUtils.showToastRes(this, R.string.game_energy_overflow);
            } else {
                fuelMaterialCopy.setQuantityInc(fuelMaterialCopy.getQuantityInc() - 1);
                this.defenseInfo.setEnergyValue(this.defenseInfo.getEnergyValue() + 1);
                refreshViews();
            }
        } else {
            ToastUtils.showToastRes(this, R.string.game_no_crystal);
        }
    }

    /**
     * Posts type 2 with the slot number and coordinates to the building status endpoint. Any
     * exception while building or sending the request is only printed.
     */
    private void saveDefenseInfo() {
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 2);
            jsonObject.put("number", defenseNumber);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            params.put("data", jsonObject.toString());
            HttpUtils.postWithToken(ApiUrls.BUILDING_STATUS, params, new UpdateEngineErrorCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
