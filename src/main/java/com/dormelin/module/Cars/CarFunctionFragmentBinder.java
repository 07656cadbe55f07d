/*
 * Wires the car function screen's views into a CarFunctionFragment. The constructor looks up each
 * view in the source through the Finder and stores it in the target's fields. It also gives seven
 * clickable views, the close button among them, a debouncing listener that forwards taps to the
 * target's onClick. unbind undoes all of this: it clears every view field, detaches and drops each
 * listener view, and then releases the target. It must therefore come after construction and run
 * only once.
 */
package com.dormelin.module.Cars;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

/**
 * 绑定资源
 * 
 * @param <T>
 *          UI类
 */
public final class CarFunctionFragmentBinder<T extends CarFunctionFragment> implements Unbinder
{
	/** 目标 **/
	private T target;

	/** 关闭 **/
	private View closeBtnView;
	/** 速度masView **/
	private View speedMaxLinearLayoutView;
	/** 修改密码 **/
	private View modifyPasswordLinearLayoutView;
	/** 调整SeekBarLayout **/
	private View adjustLinearLayoutView;
	/** 校准 **/
	private View calibrateLinearLayoutView;
	/** 升级 **/
	private View firmwareUpgradeLinearLayoutView;
	/** 单位切换 **/
	private View unitSwitchLinearLayoutView;

	/**
	 * findRequiredView and findRequiredViewAsType throw as soon as an id is missing from the
	 * source, and the quoted description goes into the error message. Every id listed here must
	 * therefore exist in the inflated layout, or binding stops at the first one that is absent.
	 */
	public CarFunctionFragmentBinder(final T target, Finder finder, Object source)
	{
		this.target = target;

		target.mOtherButton = finder.findRequiredViewAsType(source, R.id.otherButton, "field 'mOtherButton'", ImageView.class);

		View view;

		// Each clickable view is fetched once as a plain View, cast into its typed field, and also
		// kept in a binder field. unbind needs that stored reference to remove the listener after
		// the target's field has been nulled.
		view = finder.findRequiredView(source, R.id.closeBtn, "field 'mCloseBtn' and method 'onClick'");
		target.mCloseBtn = finder.castView(view, R.id.closeBtn, "field 'mCloseBtn'", TextView.class);
		closeBtnView = view;
		// The listener holds the target and only forwards the view, so every clickable row funnels
		// into the same onClick.
		view.setOnClickListener(new CloseClickListener(target));

		target.mTitleTx = finder.findRequiredViewAsType(source, R.id.titleTx, "field 'mTitleTx'", TextView.class);
		target.mLinearLayout1 = finder.findRequiredViewAsType(source, R.id.linearLayout1, "field 'mLinearLayout1'", RelativeLayout.class);
		target.mIvCar = finder.findRequiredViewAsType(source, R.id.iv_car, "field 'mIvCar'", ImageView.class);
		target.mSpeedMaxTextView = finder.findRequiredViewAsType(source, R.id.speedMaxTextView, "field 'mSpeedMaxTextView'", TextView.class);
		target.mSpeedMaxUnitTextView = finder.findRequiredViewAsType(source, R.id.speedMaxUnitTextView, "field 'mSpeedMaxUnitTextView'", TextView.class);

		view = finder.findRequiredView(source, R.id.speedMaxLinearLayout, "field 'mSpeedMaxLinearLayout' and method 'onClick'");
		target.mSpeedMaxLinearLayout = finder.castView(view, R.id.speedMaxLinearLayout, "field 'mSpeedMaxLinearLayout'", LinearLayout.class);
		speedMaxLinearLayoutView = view;
		view.setOnClickListener(new SpeedMaxClickListener(target));

		view = finder.findRequiredView(source, R.id.modifyPasswordLinearLayout, "field 'mModifyPasswordLinearLayout' and method 'onClick'");
		target.mModifyPasswordLinearLayout = finder.castView(view, R.id.modifyPasswordLinearLayout, "field 'mModifyPasswordLinearLayout'", LinearLayout.class);
		modifyPasswordLinearLayoutView = view;
		view.setOnClickListener(new ModifyPasswordClickListener(target));
		// modifyPasswordLayout is bound as a separate view with no listener. Only the row above it
		// responds to taps; the same pairing repeats for adjust, calibrate, firmware upgrade and
		// unit switch.
		target.mModifyPasswordLayout = finder.findRequiredViewAsType(source, R.id.modifyPasswordLayout, "field 'mModifyPasswordLayout'", LinearLayout.class);

		view = finder.findRequiredView(source, R.id.adjustLinearLayout, "field 'mAdjustLinearLayout' and method 'onClick'");
		target.mAdjustLinearLayout = finder.castView(view, R.id.adjustLinearLayout, "field 'mAdjustLinearLayout'", LinearLayout.class);
		adjustLinearLayoutView = view;
		view.setOnClickListener(new AdjustClickListener(target));

		// Bound plainly, like the other Layout fields, so the fragment can reach it, but it gets
		// no click handling here.
		target.mAdjustLayout = finder.findRequiredViewAsType(source, R.id.adjustLayout, "field 'mAdjustLayout'", LinearLayout.class);

		view = finder.findRequiredView(source, R.id.calibrateLinearLayout, "field 'mCalibrateLinearLayout' and method 'onClick'");
		target.mCalibrateLinearLayout = finder.castView(view, R.id.calibrateLinearLayout, "field 'mCalibrateLinearLayout'", LinearLayout.class);
		calibrateLinearLayoutView = view;
		view.setOnClickListener(new CalibrateClickListener(target));

		target.mCalibrateLayout = finder.findRequiredViewAsType(source, R.id.calibrateLayout, "field 'mCalibrateLayout'", LinearLayout.class);

		view = finder.findRequiredView(source, R.id.firmwareUpgradeLinearLayout, "field 'mFirmwareUpgradeLinearLayout' and method 'onClick'");
		target.mFirmwareUpgradeLinearLayout = finder.castView(view, R.id.firmwareUpgradeLinearLayout, "field 'mFirmwareUpgradeLinearLayout'", LinearLayout.class);
		firmwareUpgradeLinearLayoutView = view;
		view.setOnClickListener(new FirmwareUpgradeClickListener(target));

		target.mFirmwareUpgradeLayout = finder.findRequiredViewAsType(source, R.id.firmwareUpgradeLayout, "field 'mFirmwareUpgradeLayout'", LinearLayout.class);
		// The unit label is a distinct TextView from the unit switch row, so the fragment can
		// change its text without touching the clickable row.
		target.mTvUnitSwitch = finder.findRequiredViewAsType(source, R.id.tv_unitSwitch, "field 'mTvUnitSwitch'", TextView.class);

		view = finder.findRequiredView(source, R.id.unitSwitchLinearLayout, "field 'mUnitSwitchLinearLayout' and method 'onClick'");
		target.mUnitSwitchLinearLayout = finder.castView(view, R.id.unitSwitchLinearLayout, "field 'mUnitSwitchLinearLayout'", LinearLayout.class);
		unitSwitchLinearLayoutView = view;
		view.setOnClickListener(new UnitSwitchClickListener(target));

		target.mUnitSwitchLayout = finder.findRequiredViewAsType(source, R.id.unitSwitchLayout, "field 'mUnitSwitchLayout'",
				LinearLayout.class);
		target.mCarStateLayout = finder.findRequiredViewAsType(source, R.id.carStateLayout, "field 'mCarStateLayout'", LinearLayout.class);
		target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", RelativeLayout.class);
		target.mSbCarSpeed = finder.findRequiredViewAsType(source, R.id.sb_car_speed, "field 'mSbCarSpeed'", SeekBar.class);
		target.mImageView4 = finder.findRequiredViewAsType(source, R.id.imageView4, "field 'mImageView4'", ImageView.class);
	}

	/**
	 * Runs in three steps. It first nulls every view field on the target, then clears the listener
	 * on each stored clickable view and drops the view, and finally sets target to null so the
	 * check below catches a second call.
	 */
	@Override
	public final void unbind()
	{
		T target = this.target;
		// A null target can only mean unbind has already finished, since the constructor always
		// sets it.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.mOtherButton = null;
		target.mCloseBtn = null;
		target.mTitleTx = null;
		target.mLinearLayout1 = null;
		target.mIvCar = null;
		target.mSpeedMaxTextView = null;
		target.mSpeedMaxUnitTextView = null;
		target.mSpeedMaxLinearLayout = null;
		target.mModifyPasswordLinearLayout = null;
		target.mModifyPasswordLayout = null;
		target.mAdjustLinearLayout = null;
		target.mAdjustLayout = null;
		target.mCalibrateLinearLayout = null;
		target.mCalibrateLayout = null;
		target.mFirmwareUpgradeLinearLayout = null;
		target.mFirmwareUpgradeLayout = null;
		target.mTvUnitSwitch = null;
		target.mUnitSwitchLinearLayout = null;
		target.mUnitSwitchLayout = null;
		target.mCarStateLayout = null;
		target.mProgressLayout = null;
		target.mSbCarSpeed = null;
		target.mImageView4 = null;

		// Removing the listener cuts the view's reference to the listener, and through it to the
		// fragment, which each listener keeps.
		closeBtnView.setOnClickListener(null);
		closeBtnView = null;
		speedMaxLinearLayoutView.setOnClickListener(null);
		speedMaxLinearLayoutView = null;
		modifyPasswordLinearLayoutView.setOnClickListener(null);
		modifyPasswordLinearLayoutView = null;
		adjustLinearLayoutView.setOnClickListener(null);
		adjustLinearLayoutView = null;
		calibrateLinearLayoutView.setOnClickListener(null);
		calibrateLinearLayoutView = null;
		firmwareUpgradeLinearLayoutView.setOnClickListener(null);
		firmwareUpgradeLinearLayoutView = null;
		unitSwitchLinearLayoutView.setOnClickListener(null);
		unitSwitchLinearLayoutView = null;

		// Cleared last; later calls then hit the IllegalStateException instead of touching views
		// that have already been released.
		this.target = null;
	}
}
