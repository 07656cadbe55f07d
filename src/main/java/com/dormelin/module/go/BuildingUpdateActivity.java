/*
 * Shows a manor building and its next level, and lets the player upgrade it or change it to
 * another kind. refreshViews draws everything from buildingData. Both an upgrade request and a
 * building returned by BuildingChooseActivity set changed, and finish then hands the current
 * building back to the caller. A price of -1 marks a building at its top level.
 */
package com.dormelin.module.go;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelin.DBManager.GameDataStore;
import com.dormelin.JavaBean.game.GameLandBuildingData;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.JavaBean.game.UserBuildingInfoBean;
import com.dormelin.ble.R;
import com.dormelin.module.base.AutoLayoutBaseActivity;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.view.UpgradeLandBuildingDialog;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.RequestParams;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.List;

/**
 * A manor's building: what it is and what the next level gives. Upgrade pays the price in coins
 * (material 8) after a confirm dialog; Change opens the building choice for another kind. Extras:
 * buildingInfo (the building as JSON), isCanUpdate (false once the player's level caps the
 * building's), userLandId. Back returns the building as it is now under "response".
 */
public class BuildingUpdateActivity extends AutoLayoutBaseActivity {
    ImageView mIvGameManorBuildingBack;
    TextView mTvBuildingUpdateTitle;
    ImageView mIvBuildingUpdateType;
    TextView mTvBuildingUpdateName;
    TextView mTvGameBuildDescription;
    TextView mTvBuildingUpdateIncomeTime;
    TextView mTvBuildingUpdateIncomeLevel;
    Button mBtGameBuildChange;
    Button mBtGameBuildUpdate;
    RelativeLayout mProgressLayout;

    Gson gson = new Gson();
    GameUserData userData;
    GameMaterialData resourceMaterial;
    UserBuildingInfoBean buildingData;
    List roleLevelList;
    /**
     * Comes from the isCanUpdate extra, default true; refreshViews combines it with the price to
     * enable Upgrade.
     */
    boolean canUpgrade;
    UpgradeLandBuildingDialog upgradeDialog;
    private int userLandId;
    /**
     * Set once the building may differ from the one passed in; only then does finish return a
     * result.
     */
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_update);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Gson returns null for a missing extra, and in that case refreshViews draws nothing.
        buildingData = gson.fromJson(intent.getStringExtra("buildingInfo"), UserBuildingInfoBean.class);
        canUpgrade = intent.getBooleanExtra("isCanUpdate", true);
        userLandId = intent.getIntExtra("userLandId", -1);
        userData = MyApplication.getInstance().getGameUserData();
        resourceMaterial = GameUtils.findMaterialById(8);
        roleLevelList = GameDataStore.getInstance().getRoleLevelList();
        GameUtils.setDimOnTouch(mIvGameManorBuildingBack);
        refreshViews();
    }

    final void refreshViews() {
        if (buildingData == null) return;
        mTvBuildingUpdateTitle.setText(buildingData.getBuildingName() + " Lv." + buildingData.getBuildingLevel());
        ImageLoader.getInstance().displayImage(buildingData.getImage(), mIvBuildingUpdateType);
        // Price -1 is the top-level marker: the next name becomes the top-level text, the other
        // lines are cleared and Upgrade is disabled. With price 300 and canUpgrade true, the price
        // line reads the price label followed by 300 and Upgrade is enabled.
        boolean top = buildingData.getPrice() == -1;
        mTvBuildingUpdateName.setText(top ? getString(R.string.game_building_top) : buildingData.getNextName());
        mTvGameBuildDescription.setText(top ? "" : buildingData.getNextDescription());
        mTvBuildingUpdateIncomeTime.setText(top ? "" : getString(R.string.game_building_price) + buildingData.getPrice());
        // The income line reads the next income, the unit string, a slash and the day string.
        mTvBuildingUpdateIncomeLevel.setText(top ? "" : buildingData.getNextIncome() + getString(R.string.game_ge) + "/" + getString(R.string.day));
        mBtGameBuildUpdate.setEnabled(canUpgrade && !top);
    }

    /**
     * Shows the progress overlay and posts the building's landBuildingId; the reply goes to
     * BuildingUpdateResponseCallback. changed is set as soon as the request is posted, not when it
     * succeeds.
     */
    final void upgradeBuilding(UserBuildingInfoBean building) {
        mProgressLayout.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        try {
            JSONObject data = new JSONObject();
            data.put("landBuildingId", building.getLandBuildingId());
            params.put("data", data.toString());
            HttpUtils.postWithToken(ApiUrls.upgradeBuilding, params, new BuildingUpdateResponseCallback(this));
            changed = true;
        } catch (Exception e) {
            // JSONObject.put can throw JSONException; the overlay is hidden so the screen is not
            // left blocked.
            mProgressLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_game_manor_building_back:
                finish();
                break;
            case R.id.bt_game_build_change:
                Intent intent = new Intent(this, BuildingChooseActivity.class);
                intent.putExtra("userLandId", userLandId);
                // Request code 1 matches the check in onActivityResult; the land and the current
                // category go along to the choice screen.
                intent.putExtra("categoryId", buildingData.buildingCategoryId);
                startActivityForResult(intent, 1);
                break;
            case R.id.bt_game_build_update:
                upgradeDialog = new UpgradeLandBuildingDialog(this, buildingData);
                // Upgrade itself sends no request here; the confirm dialog's listener receives
                // this activity.
                upgradeDialog.setListener(new BuildingUpgradeConfirmListener(this));
                upgradeDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed choice that carries data is taken; a cancelled choice leaves the
        // building as it was.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            GameLandBuildingData changedBuilding = gson.fromJson(data.getStringExtra("addLandBuilding"), GameLandBuildingData.class);
            // Both the wrapper and its data must parse, or the reply is ignored. canUpgrade still
            // comes from the original extras.
            if (changedBuilding != null && changedBuilding.getData() != null) {
                buildingData = changedBuilding.getData();
                changed = true;
                refreshViews();
            }
        }
    }

    @Override
    public void finish() {
        // Without a change no result is set, so the caller gets Android's default RESULT_CANCELED.
        if (changed) {
            Intent result = new Intent();
            result.putExtra("response", gson.toJson(buildingData));
            setResult(RESULT_OK, result);
        }
        super.finish();
    }
}
