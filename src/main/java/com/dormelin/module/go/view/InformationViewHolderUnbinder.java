/*
 * ButterKnife-style binder for the information view holder. The constructor looks up nine required
 * views in source by id and assigns them to the holder's fields, and unbind clears them again. The
 * target is kept so that unbind can reach it. Unbind may run only once: a second call finds the
 * target null and throws.
 */
package com.dormelin.module.go.view;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.meg7.widget.RectangleImageView;

public final class InformationViewHolderUnbinder<T extends InformationDialog$ViewHolder> implements Unbinder {

    private T target;

    public InformationViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup fails if the id is absent or the view has another type, and the quoted field
        // name goes into that failure's message. A wrong layout therefore stops binding at the
        // first bad view.
        target.mIvInformationHead = finder.findRequiredViewAsType(source, R.id.iv_information_head, "field 'mIvInformationHead'", RectangleImageView.class);
        target.mTvInformationName = finder.findRequiredViewAsType(source, R.id.tv_information_name, "field 'mTvInformationName'", TextView.class);
        target.mTvInformationLevel = finder.findRequiredViewAsType(source, R.id.tv_information_level, "field 'mTvInformationLevel'", TextView.class);
        target.mTvInformationExperience = finder.findRequiredViewAsType(source, R.id.tv_information_experience, "field 'mTvInformationExperience'", TextView.class);
        target.mTvInformationRankExperience = finder.findRequiredViewAsType(source, R.id.tv_information_rank_experience, "field 'mTvInformationRankExperience'", TextView.class);
        target.mTvInformationLand = finder.findRequiredViewAsType(source, R.id.tv_information_land, "field 'mTvInformationLand'", TextView.class);
        target.mTvInformationRankLand = finder.findRequiredViewAsType(source, R.id.tv_information_rank_land, "field 'mTvInformationRankLand'", TextView.class);
        target.mBtInformationSendMessage = finder.findRequiredViewAsType(source, R.id.bt_information_send_message, "field 'mBtInformationSendMessage'", Button.class);
        target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A null target means unbind has already run, because only the last step below sets it to
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mIvInformationHead = null;
            target.mTvInformationName = null;
            target.mTvInformationLevel = null;
            target.mTvInformationExperience = null;
            target.mTvInformationRankExperience = null;
            target.mTvInformationLand = null;
            target.mTvInformationRankLand = null;
            target.mBtInformationSendMessage = null;
            target.mProgressLayout = null;
            // Dropping the target last both releases the holder and arms the check above against a
            // second call.
            this.target = null;
        }
    }
}
