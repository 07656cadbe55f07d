/*
 * Abstract dialog that shows DeviceData entries in a list, 80 percent wide. It has a bounce-in
 * enter animation and a slide-out exit animation. Subclasses decide what selecting an entry does.
 */
package com.dormelin.module.SOLOWHEEL.dialog;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.dormelin.JavaBean.solowheel.DeviceData;
import com.dormelin.ble.R;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;

public abstract class SearchDeviceDialog extends BaseDialog {
    private BaseAnimatorSet inAnimation;
    private BaseAnimatorSet outAnimation;
    /**
     * Callers fill this list directly. The adapter built in onCreateView is given this same list
     * object.
     */
    public ArrayList<DeviceData> devices = new ArrayList<>();
    private SearchDeviceDialog$ViewHolder viewHolder;
    public com.dormelin.module.SOLOWHEEL.adapter.DeviceListAdapter adapter;

    public SearchDeviceDialog(Context context) {
        super(context);
        inAnimation = new BounceTopEnter();
        outAnimation = new SlideBottomExit();
    }

    @Override
    public final View onCreateView() {
        widthScale(0.80f);
        View view = View.inflate(mContext, R.layout.search_device, null);
        viewHolder = new SearchDeviceDialog$ViewHolder(view);
        // The adapter stays null until onCreateView runs.
        adapter = new DeviceListAdapter(getContext(), devices);
        viewHolder.mLvSolowheelDevice.setAdapter(adapter);
        // The listener keeps a reference to this dialog so taps reach devices and
        // onDeviceSelected.
        viewHolder.mLvSolowheelDevice.setOnItemClickListener(new DeviceClickListener(SearchDeviceDialog.this));
        return view;
    }

    @RequiresApi
    @Override
    public final void setUiBeforShow() {
        // The animations are registered here, before the dialog is shown.
        showAnim(inAnimation);
        dismissAnim(outAnimation);
    }

    public abstract void onDeviceSelected(int position);
}
