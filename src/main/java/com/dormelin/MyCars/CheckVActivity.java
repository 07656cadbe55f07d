package com.dormelin.MyCars;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;

/**
 * The car's self-check, as module/Cars/CheckForCActivity runs it: a tap on the ring sends the
 * check frame over BLE, the ring counts to 100 and the result shows. Each set bit of the reply's
 * fault word is one fault id. The caller gets the fault count as the result code and the first
 * fault id as "mErrorId".
 */
public class CheckVActivity extends Activity implements Handler.Callback {

	/** Set when a check got no answer: the exit button then runs it once more. */
	boolean canRetry;
	/** The first fault id of the last check, -1 for none. */
	int errorId = -1;
	/** The fault count of the last check; until one runs, the caller's "mErrorNum". */
	int resultCode;
	/** The id of the check frame sent to the car. */
	int checkType = AppConfig.packetLength;
	String firmwareVersion;
	CarData carInfo;
	TextView titleView;
	TextView confirmView;
	TextView cancelView;
	TextView confirmTitleView;
	TextView confirmButtonView;

	private int requestSlot;
	private volatile boolean checking;
	private RoundProgressBar progressBar;
	private TextView circleText;
	private ImageView resultIcon;
	private ConfirmInfoDialog reportDialog;
	private final Handler uiHandler = new Handler(Looper.getMainLooper(), this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycars_check_v_activity);
		carInfo = MyApplication.getInstance().getCurrentCar();
		firmwareVersion = new GamePreferences(this, AppConfig.userName).getVersion(carInfo.getName());
		resultCode = getIntent().getIntExtra("mErrorNum", 0);

		progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		circleText = (TextView) findViewById(R.id.circleTv);
		resultIcon = (ImageView) findViewById(R.id.checkIv);
		progressBar.setMax(100);
		progressBar.setProgress(0.0F);
		progressBar.setOnClickListener(new StartCheckClickListener(this));
		findViewById(R.id.backBtn).setOnClickListener(new ExitClickListener(this));
		findViewById(R.id.skipTv).setOnClickListener(new SkipClickListener(this));

		if (AppConfig.bleRequestEnabled)
			requestSlot = BleManager.getInstance().addRequest();
		reportDialog = new ConfirmInfoDialog(this, this);
		reportDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onBackPressed() {
		new ExitClickListener(this).onClick(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		checking = false;
		reportDialog.dismiss();
		if (AppConfig.bleRequestEnabled)
			BleManager.getInstance().removeRequest(requestSlot);
	}

	/** 1 runs the check again; 0 skips the rest of the count, so the result shows now. */
	final void runCheck(int retry) {
		if (retry == 1) {
			canRetry = false;
			new StartCheckClickListener(this).onClick(progressBar);
		} else
			checking = false;
	}

	/** Runs on CheckThread: sends the check frame, waits for the reply, then counts to 100. */
	final void performCheck(int frameId) {
		if (checking)
			return;
		checking = true;
		uiHandler.obtainMessage(1, 0, 0).sendToTarget();
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.length = frameId;
		packet.flag = 5;
		packet.compression = AppConstants.UNCOMPRESSED;
		SocketPacket reply = BleManager.getInstance().sendAndWait(requestSlot, packet, 1000);
		for (int i = 1; checking && i <= 100; i++) {
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				break;
			}
			uiHandler.obtainMessage(1, i, 0).sendToTarget();
		}
		checking = false;
		if (reply == null)
			uiHandler.obtainMessage(3).sendToTarget();
		else
			uiHandler.obtainMessage(2, AppConfig.readInt(0, reply.reserved), 0).sendToTarget();
	}

	/** 1 shows the count, 2 the fault word's result, 3 a check that got no answer. */
	@Override
	public boolean handleMessage(Message msg) {
		if (isFinishing())
			return true;
		if (msg.what == 1) {
			if (msg.arg1 == 0)
				resultIcon.setVisibility(View.INVISIBLE);
			progressBar.setProgress((float) msg.arg1);
			circleText.setText(String.valueOf(msg.arg1));
		} else if (msg.what == 3) {
			canRetry = true;
			circleText.setText(R.string.mycar_check_faile);
			new AlertDialog.Builder(this).setMessage(R.string.mycar_check_faile)
					.setPositiveButton(R.string.check_again, new RetryDismissListener(this))
					.setNeutralButton(R.string.check_light_off, new LightOffClickListener(this))
					.setNegativeButton(R.string.dialog_confirm, new ConfirmDismissListener(this)).show();
		} else if (msg.what == 2) {
			canRetry = false;
			StringBuilder report = new StringBuilder();
			int count = 0;
			errorId = -1;
			for (int id = 0, word = msg.arg1; word != 0; id++, word >>>= 1) {
				if ((word & 1) == 1) {
					if (count++ == 0)
						errorId = id;
					report.append(getString(R.string.check_fault_id, id)).append('\n');
				}
			}
			resultCode = count;
			progressBar.setProgress(100.0F);
			circleText.setText(count == 0 ? getString(R.string.check_no_fault) : String.valueOf(count));
			resultIcon.setImageResource(count == 0 ? R.drawable.myinformation_check_ok : R.drawable.myinformation_check_error);
			resultIcon.setVisibility(View.VISIBLE);
			if (count != 0) {
				// The dialog's views exist once it has been shown.
				reportDialog.show();
				confirmTitleView.setText(report.toString());
				confirmButtonView.setOnClickListener(new ExitClickListener(this));
			}
		}
		return true;
	}

	/** The failed check is accepted: the exit button now returns to the caller. */
	static void confirmCheck(CheckVActivity a) {
		a.canRetry = false;
	}

	static void retryCheck(CheckVActivity a) {
		a.runCheck(1);
	}
}
