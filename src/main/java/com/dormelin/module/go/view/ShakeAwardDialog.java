package com.dormelin.module.go.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.ble.R;

import java.util.ArrayList;

/**
 * Shows a grid of awards using either the new-gift or the daily-shake layout.
 */
public final class ShakeAwardDialog extends com.flyco.dialog.b.a.a_2 {

    public final ArrayList<GameMaterialData> awards;
    public final DisplayImageOptions displayOptions;
    public final ImageLoader imageLoader;
    private boolean gift;
    private GridView gridView;
    private com.flyco.a.a_2 showAnimation = new com.flyco.animation.BounceEnter.BounceTopEnter();
    private com.flyco.a.a_2 dismissAnimation = new com.flyco.animation.SlideExit.SlideBottomExit();

    public ShakeAwardDialog(Context context, ArrayList<GameMaterialData> awards,
                            ImageLoader imageLoader, DisplayImageOptions displayOptions, boolean gift) {
        super(context);
        this.awards = awards;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        this.gift = gift;
    }

    @Override
    public final View a() {
        a(0.8f);
        View inflate;
        // gift picks both the layout here and the title set below.
        if (gift) {
            inflate = View.inflate(a, R.layout.dialog_game_new_gift, null);
        } else {
            inflate = View.inflate(a, R.layout.dialog_game_shake, null);
        }
        ViewStub viewById = (ViewStub) inflate.findViewById(R.id.vs_shake_award);
        // The stub is inflated before the title and grid are looked up, so any views it adds can
        // be found.
        viewById.inflate();
        TextView tvShakeTitle = (TextView) inflate.findViewById(R.id.tv_shake_title);
        if (gift) {
            tvShakeTitle.setText(a.getString(R.string.game_new_gift));
        } else {
            tvShakeTitle.setText(a.getString(R.string.game_shake_daily));
        }
        gridView = (GridView) inflate.findViewById(R.id.gv_shake_award);
        // The adapter reads awards, imageLoader and displayOptions from this dialog on every
        // getView. A null awards list fails in getCount.
        ShakeAwardDialog$ShakeAwardAdapter adapter = new ShakeAwardDialog$ShakeAwardAdapter(this);
        gridView.setAdapter(adapter);
        return inflate;
    }

    @Override
    public final void b() {
        a(showAnimation);
        b(dismissAnimation);
    }

    @Override
    public final void show() {
        super.show();
    }
}
