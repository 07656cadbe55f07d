/*
 * Binds GamerActivity's tab labels, navigation bar and view pager from its layout. Clicks on five
 * of the labels go to the activity's onClick through debouncing listeners. The constructor fills
 * the target's fields and keeps each clickable view so that unbind can clear its listener. unbind
 * nulls the same fields and may run only once; a second call throws.
 */
package com.dormelin.module.go;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class GamerActivityBinding<T extends GamerActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private T target;

    /**
     * These views are kept only so unbind can remove the click listeners set on them.
     */
    private View personalView;

    private View rankView;

    private View moreView;

    private View mapView;

    private View storeView;

    public GamerActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each clickable view is looked up once, cast into its target field, kept here and given a
        // listener that forwards to onClick. A missing id fails at findRequiredView, which reports
        // the quoted field name.
        view = finder.findRequiredView(source, R.id.tv_game_information_personal, "field 'tvGameInformationPersonal' and method 'onClick'");
        target.tvGameInformationPersonal = finder.castView(view, R.id.tv_game_information_personal, "field 'tvGameInformationPersonal'", TextView.class);
        personalView = view;
        view.setOnClickListener(new TvPersonalClickListener(target));
        view = finder.findRequiredView(source, R.id.tv_game_information_rank, "field 'tvGameInformationRank' and method 'onClick'");
        target.tvGameInformationRank = finder.castView(view, R.id.tv_game_information_rank, "field 'tvGameInformationRank'", TextView.class);
        rankView = view;
        view.setOnClickListener(new TvRankClickListener(target));
        view = finder.findRequiredView(source, R.id.tv_game_information_more, "field 'tvGameInformationMore' and method 'onClick'");
        target.tvGameInformationMore = finder.castView(view, R.id.tv_game_information_more, "field 'tvGameInformationMore'", TextView.class);
        moreView = view;
        view.setOnClickListener(new TvMoreClickListener(target));
        // The pager and the navigation bar get no listener, so unbind only clears their fields.
        target.vpGameInformation = finder.findRequiredViewAsType(source, R.id.vp_game_information, "field 'vpGameInformation'", ViewPager.class);
        view = finder.findRequiredView(source, R.id.tv_game_information_map, "field 'tvGameInformationMap' and method 'onClick'");
        target.tvGameInformationMap = finder.castView(view, R.id.tv_game_information_map, "field 'tvGameInformationMap'", AppCompatTextView.class);
        mapView = view;
        view.setOnClickListener(new TvMapClickListener(target));
        target.tvGameInformationNevigate = finder.findRequiredViewAsType(source, R.id.tv_game_information_nevigate, "field 'tvGameInformationNevigate'", AppCompatTextView.class);
        view = finder.findRequiredView(source, R.id.tv_game_information_store, "field 'mTvGameInformationStore' and method 'onClick'");
        target.mTvGameInformationStore = finder.castView(view, R.id.tv_game_information_store, "field 'mTvGameInformationStore'", AppCompatTextView.class);
        storeView = view;
        view.setOnClickListener(new TvStoreClickListener(target));
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvGameInformationPersonal = null;
        target.tvGameInformationRank = null;
        target.tvGameInformationMore = null;
        target.vpGameInformation = null;
        target.tvGameInformationMap = null;
        target.tvGameInformationNevigate = null;
        target.mTvGameInformationStore = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        personalView.setOnClickListener(null);
        personalView = null;
        rankView.setOnClickListener(null);
        rankView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        mapView.setOnClickListener(null);
        mapView = null;
        storeView.setOnClickListener(null);
        storeView = null;

        // Clearing target last marks the binding as unbound for the check above.
        this.target = null;
    }
}
