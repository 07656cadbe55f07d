/*
 * Dialog that shows the next level of a building and what it costs. onCreateView inflates the
 * layout and binds the holder. setUiBeforShow sets the animations and picks the material with id 8
 * from the app's game user data. It then fills the name, description, price, owned amount and
 * daily income, and wires the use button to UpgradeClickListener. listener is package-visible and
 * is set through setListener.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.view.View;

import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameUserData;
import com.dormelin.JavaBean.game.UserBuildingInfoBean;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.util.MyApplication;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BaseDialog;

public final class UpgradeLandBuildingDialog extends BaseDialog {

    private UserBuildingInfoBean buildingInfo;
    private BaseAnimatorSet showAnimation = new BounceTopEnter();
    private BaseAnimatorSet dismissAnimation = new SlideBottomExit();
    private UpgradeLandBuildingDialog$ViewHolder viewHolder;
    private GameUserData userData;
    private GameMaterialData coinMaterial;
    UpgradeActionListener listener;

    public UpgradeLandBuildingDialog(Context context, UserBuildingInfoBean buildingInfo) {
        super(context);
        this.buildingInfo = buildingInfo;
    }

    public final void setListener(UpgradeActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final View onCreateView() {
        widthScale(0.8f);
        View view = View.inflate(mContext, R.layout.dialog_game_upgrade_building, null);
        // viewHolder is assigned only here and is used in setUiBeforShow(), so this must run
        // before it.
        viewHolder = new UpgradeLandBuildingDialog$ViewHolder(view);

        GameUtils.setDimOnTouch(viewHolder.mBtGameBuildUse);

        return view;
    }

    @Override
    public final void setUiBeforShow() {
        showAnim(showAnimation);
        dismissAnim(dismissAnimation);

        userData = MyApplication.getInstance().getGameUserData();
        // Every material is checked and the loop does not stop on a match, because break only
        // leaves the switch, so the last entry with id 8 wins. With no such entry, coinMaterial
        // keeps its earlier value, which is null on a first show.
        for (int i = 0; i < userData.getGameMaterialDataArrayList().size(); i++) {
            switch (userData.getGameMaterialDataArrayList().get(i).getMaterialId()) {
                case 8:
                    coinMaterial = userData.getGameMaterialDataArrayList().get(i);
                    break;
                default:
                    break;
            }
        }
        viewHolder.mTvGameBuildDescription.setText(buildingInfo.getNextDescription());
        viewHolder.mTvGameBuildName.setText(buildingInfo.getNextName());

        // The price and the "/"-prefixed owned amount sit in two separate views, for example "300"
        // next to "/1200".
        viewHolder.mTvGameBuildNeedMoney.setText("" + buildingInfo.getPrice());
        viewHolder.mTvGameBuildOwnerMoney.setText("/" + GameUtils.totalQuantity(coinMaterial));
        viewHolder.mTvGameBuildNextIncome.setText(buildingInfo.getNextIncome() + mContext.getString(R.string.game_ge)
                + "/" + mContext.getString(R.string.day));

        // A new click listener is set on each call, replacing the earlier one.
        viewHolder.mBtGameBuildUse.setOnClickListener(new UpgradeClickListener(this));
    }
}
