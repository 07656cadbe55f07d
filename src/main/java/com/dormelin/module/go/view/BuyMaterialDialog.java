/*
 * Shows a dialog for buying some number of one material, from zero up to what the balance covers.
 * The quantity opens at 1 when the balance is above one unit price. The minus, plus and text
 * listeners then keep it between 0 and what the balance covers. Confirming moves the cost from the
 * activity's material to the chosen one. The chosen material is the live entry from the user's
 * material list, so changes land in that list, and both entries are then synced to the map
 * fragment's user data and the socket material map.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.ble.R;
import com.dormelin.module.go.Battle.GameConfirmDialog;
import com.dormelin.module.go.GameMapFragment;
import com.dormelin.module.go.GamerActivity;
import com.dormelin.module.go.helper.GameConstants;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.DensityUtil;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;

import java.util.List;

/**
 * 购买材料，可以买多个，也可以一个不买
 */
public final class BuyMaterialDialog extends GameConfirmDialog {

    /**
     * These package-private views, together with the public count, material and activity, are read
     * and written directly by the minus, plus and text listeners in this package.
     */
    ImageView minusView;

    EditText countEdit;

    ImageView plusView;

    TextView needPayView;

    private TextView descriptionView;

    private TextView ownMoneyView;

    private TextView plusCountView;

    /**
     * The entry taken from the user's material list, not preM itself; it carries preM's price.
     */
    public GameMaterialData material;

    /**
     * Quantity to buy; the three listeners keep it at or above 0 and keep price times count no
     * higher than the balance.
     */
    public int count;

    public final GamerActivity activity;

    /**
     * The context must be a GamerActivity, or the cast throws. preM must share its id with an
     * entry of the user's material list, because otherwise material stays null and the price read
     * below fails.
     */
    public BuyMaterialDialog(Context context, GameMaterialData preM) {
        super(context);
        activity = (GamerActivity) context;
        List<GameMaterialData> list = MyApplication.getInstance().getGameUserData().getGameMaterialDataArrayList();
        for (int i =0; i < list.size(); i++) {
            if (list.get(i).getMaterialId() == preM.getMaterialId()) {
                material = list.get(i);
                material.setPrice(preM.getPrice());
            } else if (list.get(i).getMaterialId() == 8) {
                GameConstants.emptyText = TokenEncoder.encode(GameUtils.totalQuantity(list.get(i)));
            }
        }
        TokenEncoder.encode(material.getPrice());
        count = 0;
    }

    @Override
    public final void initView(View view) {
        // A third of the screen height is passed along with the layout.
        setContentLayout(R.layout.game_store_shopping, DensityUtil.getScreenHeight() / 3);
        minusView = (ImageView) view.findViewById(R.id.iv_shopping_minus);
        countEdit = (EditText) view.findViewById(R.id.et_shopping_count);
        plusView = (ImageView) view.findViewById(R.id.iv_shopping_add);
        needPayView = (TextView) view.findViewById(R.id.tv_shopping_need_pay);
        descriptionView = (TextView) view.findViewById(R.id.tv_shopping_description);
        ownMoneyView = (TextView) view.findViewById(R.id.tv_shopping_own_money);
        plusCountView = (TextView) view.findViewById(R.id.tv_shopping_plus);
        GameUtils.setDimOnTouch(minusView);
        GameUtils.setDimOnTouch(plusView);
    }

    @Override
    public final void setUiBeforShow() {
        super.setUiBeforShow();
        setTitleText(material.getMaterialName());
        setConfirmText(R.string.buy);
        descriptionView.setText(material.getDescription());
        // The comparison is strict: with a balance of 50 and a price of 20 the dialog opens at 1,
        // but with a balance of exactly 20 it opens at 0.
        if (GameUtils.totalQuantity(activity.material) > material.getPrice()) {
            count ++;
        }
        countEdit.setText(count + "");
        // The watcher is attached after the first text is set, so that first setText does not run
        // its clamping.
        countEdit.addTextChangedListener(new CountTextWatcher(this));
        needPayView.setText((material.getPrice() * count) + "");
        ownMoneyView.setText(GameUtils.totalQuantity(activity.material) + "");
        minusView.setOnClickListener(new MinusClickListener(this));
        plusView.setOnClickListener(new PlusClickListener(this));
        // Own stock is the sum of the chosen material's three quantity fields.
        int ownNum = material.getQuantitySyn() + material.getQuantityInc() + material.getQuantity();
        plusCountView.setText("本身拥有:" + ownNum + "个");
    }

    @Override
    protected final void onConfirm() {
        // Example: balance 100, price 20 and count 3 leave 40, so the purchase goes ahead and 60
        // is taken off the activity material's increment field.
        if (GameUtils.totalQuantity(activity.material) - material.getPrice() * count >= 0) {
            activity.material.setQuantityInc(activity.material.getQuantityInc() - material.getPrice()  * count);
            // 扣除后的金币编码与记录相同时按余额不足处理
            if (TokenEncoder.encode(GameUtils.totalQuantity(activity.material)).equals(GameConstants.emptyText)) {
                ToastUtils.showToastRes(activity, R.string.game_money_not_enough);
            } else {
                // The bought units go into the increment field of the shared list entry, and then
                // both entries are synced.
                material.setQuantityInc(material.getQuantityInc() + count);
                GameMapFragment mapFragment = activity.mapFragment;
                MaterialSyncUtils.syncMaterialToUser(mapFragment.userData, material, MyApplication.getInstance().socketMaterialMap);
                GamerActivity mapActivity = (GamerActivity) mapFragment.getActivity();
                MaterialSyncUtils.syncMaterialToUser(mapFragment.userData, mapActivity.material, MyApplication.getInstance().socketMaterialMap);
                Toast.makeText(activity, "你购买了" + material.getMaterialName() + ":" + count + "个", Toast.LENGTH_SHORT).show();
                // Records the encoded balance after a completed purchase, for the comparison on
                // the next confirm.
                GameConstants.emptyText = TokenEncoder.encode(GameUtils.totalQuantity(activity.material));
            }
        } else {
            ToastUtils.showToastRes(activity, R.string.game_money_not_enough);
        }
        // Runs on every path, including both not-enough branches.
        super.onConfirm();
    }
}
