/*
 * Dialog that lists award items in a grid, using one of two layouts and titles chosen by the gift
 * flag. onCreateView applies widthScale(0.8f), inflates the chosen layout and its award stub, and
 * attaches an adapter that reads awards, imageLoader and displayOptions from this dialog.
 * setUiBeforShow then sets the bounce-in and slide-out animations.
 */
package com.dormelin.module.go.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BaseDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.ble.R;

import java.util.ArrayList;

public final class ShakeAwardDialog extends BaseDialog {

    /**
     * The adapter reads these three fields directly, and its count and rows come straight from
     * this list, so the list must not be null.
     */
    public final ArrayList<GameMaterialData> awards;
    public final DisplayImageOptions displayOptions;
    public final ImageLoader imageLoader;
    private boolean gift;
    private GridView gridView;
    private BaseAnimatorSet showAnimation = new BounceTopEnter();
    private BaseAnimatorSet dismissAnimation = new SlideBottomExit();

    public ShakeAwardDialog(Context context, ArrayList<GameMaterialData> awards,
                            ImageLoader imageLoader, DisplayImageOptions displayOptions, boolean gift) {
        super(context);
        this.awards = awards;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        this.gift = gift;
    }

    @Override
    public final View onCreateView() {
        widthScale(0.8f);
        View inflate;
        if (gift) {
            inflate = View.inflate(mContext, R.layout.dialog_game_new_gift, null);
        } else {
            inflate = View.inflate(mContext, R.layout.dialog_game_shake, null);
        }
        ViewStub viewById = (ViewStub) inflate.findViewById(R.id.vs_shake_award);
        // The stub is inflated before the lookups below, so views from its layout are already in
        // the tree when the title and grid are looked up.
        viewById.inflate();
        TextView tvShakeTitle = (TextView) inflate.findViewById(R.id.tv_shake_title);
        if (gift) {
            tvShakeTitle.setText(mContext.getString(R.string.game_new_gift));
        } else {
            tvShakeTitle.setText(mContext.getString(R.string.game_shake_daily));
        }
        gridView = (GridView) inflate.findViewById(R.id.gv_shake_award);
        ShakeAwardDialog$ShakeAwardAdapter adapter = new ShakeAwardDialog$ShakeAwardAdapter(this);
        gridView.setAdapter(adapter);
        return inflate;
    }

    @Override
    public final void setUiBeforShow() {
        showAnim(showAnimation);
        dismissAnim(dismissAnimation);
    }

    @Override
    public final void show() {
        super.show();
    }
}
