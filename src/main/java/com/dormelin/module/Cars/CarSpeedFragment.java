/*
 * Shows the current car's speed pages, battery, type and light and lock buttons, and sends BLE
 * commands from those buttons. initialize must run first: it inflates and binds the views, builds
 * the two speed pages and the three-column button grid, then copies the current car into carData.
 * The first onAttach(Activity) sets the pager adapter and starts CarDataLoadTask on its own
 * thread, and onAttach(Context) keeps the MainActivity. refreshCarInfo and onClick read and change
 * carData and then redraw the buttons, and onStart re-syncs carData on every start after the
 * first.
 */
package com.dormelin.module.Cars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.JavaBean.UserData;
import com.dormelin.MyCars.CarData;
import com.dormelin.MyCars.lightSettingForL8.LightSettingForL8Activity;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.CarDataCodec;
import com.dormelin.fragment.MainActivity;
import com.dormelin.module.SOLOWHEEL.fragment.SpeedImageFragment;
import com.dormelin.module.SOLOWHEEL.fragment.SpeedTextFragment;
import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;
import com.dormelin.module.base.BaseFragment;
import com.dormelin.module.go.helper.GameUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CarState;
import com.dormelin.util.MyApplication;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;


public class CarSpeedFragment extends BaseFragment {

	public Activity attachedActivity;
	@BindView(R.id.closeBtn) public TextView mCloseBtn;
	@BindView(R.id.otherButton) ImageView mOtherButton;
    @BindView(R.id.titleTx) ImageView mTitleTx;
	@BindView(R.id.linearLayout1) RelativeLayout mLinearLayout1;
	@BindView(R.id.tv_car_type) TextView mTvCarType;
	@BindView(R.id.tv_car_battery) TextView mTvCarBattery;
	@BindView(R.id.pb_car_battery) ProgressBar mPbCarBattery;
	@BindView(R.id.pb_car_battery_small) ProgressBar mPbCarBatterySmall;
	@BindView(R.id.rl_baterry_power) AutoRelativeLayout mRlBaterryPower;
	@BindView(R.id.tv_car_head_light) TextView mTvCarHeadLight;
	@BindView(R.id.tv_car_side_lights) TextView mTvCarSideLights;
	@BindView(R.id.tv_car_lock) TextView mTvCarLock;
    @BindView(R.id.ll_indicate) LinearLayout mLlIndicate;
    @BindView(R.id.v_speed_vp_1) View mVSpeedVp1;
    @BindView(R.id.v_speed_vp_2) View mVSpeedVp2;
    @BindView(R.id.vp_car_speed) ViewPager mVpCarSpeed;

	/**
	 * The car on screen; it stays null until syncCarData first copies the current car, and
	 * refreshCarInfo does nothing while it is null.
	 */
	private CarData carData;
    /**
     * Holds the image page first and the text page second, filled in by initData.
     */
    ArrayList< Fragment > fragments;
	/**
	 * The first onStart only sets this, since initialize has just synced; every later start calls
	 * syncCarData.
	 */
	private boolean wasStarted = false;
	/**
	 * Makes onAttach set the pager adapter and start the load thread only once per instance, even
	 * if the fragment is attached again.
	 */
	private boolean firstAttach = true;
	private CarSpeedButtonAdapter overviewAdapter;
	/**
	 * Set in onAttach(Context); until then updateFunctionButtons returns early and onClick's
	 * otherButton and closeBtn cases would hit a null reference.
	 */
	private MainActivity mainActivity;
    private SpeedImageFragment imageFragment;
    private SpeedTextFragment textFragment;


	// Inflates the root view, binds it, sets up the pages and loads the current car.
	public final void initialize(LayoutInflater inflater, FragmentActivity activity){
		inflateBaseView(inflater);
		bindViews(baseView);
		// initData needs baseView and the bound pager, and syncCarData needs the overviewAdapter
		// that initData creates, so these steps keep this order.
		initData(activity);
		syncCarData();
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.attachedActivity = activity;

		if (firstAttach){
			// Uses mVpCarSpeed, which is bound only by initialize, so initialize must have run
			// before the fragment is attached.
			mVpCarSpeed.setAdapter(new CarSpeedPagerAdapter(this,getChildFragmentManager()));
			Thread loadThread = new Thread(new CarDataLoadTask(this));
			loadThread.start();
			firstAttach = false;
		}
	}

	@Override public void onStart(){
		super.onStart();
		if (wasStarted) syncCarData();
		else wasStarted = true;
	}

	public final void refreshAdapter(){
		if (overviewAdapter != null) overviewAdapter.notifyDataSetChanged();
	}

	public final void refreshCarInfo(){
		if (carData == null) return;
        // Re-reads the current car each time, so the null check above tests the previous car, not
        // this one.
        carData = MyApplication.getInstance().getCurrentCar();
		imageFragment.updateSpeed(carData);
        textFragment.showCarStats(carData);
		// Only the text before the first "-" is shown as the type; for example "A-B" shows "A",
		// and a colour with no "-" is shown whole.
		String[] aa = carData.getColor().split("-");
		mTvCarType.setText(aa[0]);
		updateFunctionButtons();
		// getStatus is used as a battery percentage, with both bars capped at a maximum of 100.
		mPbCarBattery.setMax(100);
		mPbCarBattery.setProgress(carData.getStatus());
		mTvCarBattery.setText(carData.getStatus() + "%");
        mPbCarBatterySmall.setMax(100);
        mPbCarBatterySmall.setProgress(carData.getStatus());
		// The buttons follow the current car's type, which a link or a new current car may change.
		overviewAdapter.updateButtons(carData);
		overviewAdapter.notifyDataSetChanged();
	}

	private void updateFunctionButtons(){
		if (mainActivity == null) return;
		// State 1 gives the dark icon, hint colour and "turn off" text, and any other state gives
		// the white "turn on" look. onClick uses the same state-1 rule to pick which frame to
		// send.
		if (carData.getState() == 1){
			mTvCarHeadLight.setBackgroundResource(R.drawable.solowheel_function_select);
            Drawable img = getResources().getDrawable(R.drawable.headlight_dark);
            mTvCarHeadLight.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
            mTvCarHeadLight.setTextColor(getResources().getColor(R.color.text_hint));
			mTvCarHeadLight.setText(getString(R.string.turn_off_light));
		} else{
			mTvCarHeadLight.setBackgroundResource(R.drawable.solowheel_function_select);
            Drawable img = getResources().getDrawable(R.drawable.headlight_white);
            mTvCarHeadLight.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
            mTvCarHeadLight.setTextColor(getResources().getColor(R.color.light_white));
			mTvCarHeadLight.setText(getString(R.string.turn_on_light));
		}

        // A locked car shows the unlock action in white, and any other device info shows the lock
        // action in the hint colour.
        if (carData.getDeviceInfo() == CarState.lock){
            mTvCarLock.setBackgroundResource(R.drawable.solowheel_function_select);
            Drawable img = getResources().getDrawable(R.drawable.koowheel_unlock);
            mTvCarLock.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
            mTvCarLock.setTextColor(getResources().getColor(R.color.light_white));
            mTvCarLock.setText(getString(R.string.mycar_main_unlock));
        } else {

            mTvCarLock.setBackgroundResource(R.drawable.solowheel_function_select);
            Drawable img = getResources().getDrawable(R.drawable.koowheel_locked);
            mTvCarLock.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
            mTvCarLock.setTextColor(getResources().getColor(R.color.text_hint));
            mTvCarLock.setText(getString(R.string.mycar_main_lock));
        }

        // The side-lights button looks the same in every state; only its press handling in onClick
        // depends on the car.
        mTvCarSideLights.setBackgroundResource(R.drawable.solowheel_function_select);
        Drawable img = getResources().getDrawable(R.drawable.sidelights_white);
        mTvCarSideLights.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        mTvCarSideLights.setTextColor(getResources().getColor(R.color.light_white));


	}


	@Override public void onAttach(Context activity) {
		super.onAttach(activity);
		// The cast means this fragment can only be attached to a MainActivity; any other host
		// throws ClassCastException.
		mainActivity = (MainActivity) activity;
	}

	@Override public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container,
                                       @Nullable Bundle savedInstanceState){
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binds the fields again to the view returned by the base class, replacing the references
		// that bindViews set.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override protected final void bindViews( @NonNull View rootView){
		// The content layout must be added before binding, or the @BindView ids would not be found
		// in rootView.
		addContentLayout(R.layout.fragment_car_speed);
		ButterKnife.bind(this, rootView);
		GameUtils.setDimOnTouch(mTvCarHeadLight);
		GameUtils.setDimOnTouch(mTvCarSideLights);
		GameUtils.setDimOnTouch(mTvCarLock);
		GameUtils.setDimOnTouch(mCloseBtn);
		GameUtils.setDimOnTouch(mOtherButton);
	}

	@Override protected final void initData( @NonNull FragmentActivity activity){
        imageFragment = new SpeedImageFragment();
        textFragment = new SpeedTextFragment();
        fragments = new ArrayList();
        fragments.add(imageFragment);
        fragments.add(textFragment);
        mVpCarSpeed.setOnPageChangeListener(new CarSpeedPageChangeListener(CarSpeedFragment.this));
		overviewAdapter = new CarSpeedButtonAdapter(activity);
		RecyclerView buttonList = (RecyclerView) baseView.findViewById(R.id.rv_car_speed_button);
		// Three columns, so the buttons from CarSpeedButtonAdapter fill rows of three.
		buttonList.setLayoutManager(new GridLayoutManager(activity, 3));
		buttonList.setAdapter(overviewAdapter);
		UserData user = AppConfig.userData;
	}

	@Override
	@OnClick({ R.id.otherButton, R.id.closeBtn, R.id.tv_car_head_light, R.id.tv_car_side_lights, R.id.tv_car_lock }) public void onClick(View v){
		switch (v.getId()){
			case R.id.otherButton:
				// Moves the car fragment's pager to page index 1 (the second page).
				mainActivity.carFragment.mViewPaper.setCurrentItem(1);
				break;
			case R.id.closeBtn:
				// Disconnects only if a link exists, but shows the progress indicator either way.
				if (BleManager.getInstance().isConnected()){
					BleManager.getInstance().disconnect();
				}
				mainActivity.showProgress(true);
				break;

			case R.id.tv_car_lock:

				if (BleManager.getInstance().isConnected()){
					// The lock decision reads the button's current text, not carData. Any text
					// other than the lock label means the car is shown as locked, so auth command
					// 4 is sent and the state becomes drive.
					if (!mTvCarLock.getText().equals(getString(R.string.mycar_main_lock))){
						WheelDataHelper.sendAuthCommand(4);
						carData.setDeviceInfo(CarState.drive);
						Toast.makeText(getActivity(), R.string.mycar_main_unlock, Toast.LENGTH_LONG).show();
					} else{
						// Locking with command 3 is allowed only at speed 0; at any other speed
						// only a warning is shown.
						if (carData.getSpeed() == 0){
							WheelDataHelper.sendAuthCommand(3);
							carData.setDeviceInfo(CarState.lock);
							Toast.makeText(getActivity(), R.string.mycar_main_lock, Toast.LENGTH_LONG).show();
						} else{
							Toast.makeText(getActivity(), R.string.mycar_main_drive_lock, Toast.LENGTH_SHORT).show();
						}
					}
				} else{
					Toast.makeText(getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_car_head_light:
				if (BleManager.getInstance().isConnected()){
					// carData's state is flipped right away, without waiting for a reply. At state
					// 1 the frame for byte 12 is sent and the state goes to 0; otherwise the frame
					// for byte 11 is sent and the state goes to 1.
					if (carData.getState() == 1){
						BleManager.getInstance()
								.sendPacket(CarDataCodec.createSingleByteFrame((byte) 12));
						carData.setState(0);
					} else{
						BleManager.getInstance()
								.sendPacket(CarDataCodec.createSingleByteFrame((byte) 11));
						carData.setState(1);
					}
				} else{
					Toast.makeText(getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_car_side_lights:
				if (BleManager.getInstance().isConnected()){
					// The side-light settings screen opens only while speed is 0, and only with a
					// link.
					if (carData.getSpeed() == 0){
						Intent intent7 = new Intent(getActivity(), LightSettingForL8Activity.class);
						getActivity().startActivity(intent7);
					} else{
						ToastUtils.showToastRes(getActivity(), R.string.let_car_peace);
					}
				} else{
					Toast.makeText(getActivity(), R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
				}
				break;
		}
		// Runs after every click, including ones that sent nothing, so the buttons always match
		// carData's latest local state.
		updateFunctionButtons();
	}


	private void syncCarData(){
		// This compares references, so the buttons are rebuilt only when a different car object
		// becomes current; changed fields on the same object do not trigger it.
		if (carData != MyApplication.getInstance().getCurrentCar()){
			carData = MyApplication.getInstance().getCurrentCar();
			overviewAdapter.updateButtons(carData);
			overviewAdapter.notifyDataSetChanged();
		}
	}

	@Override public void onDestroyView(){
		super.onDestroyView();
	}

}
