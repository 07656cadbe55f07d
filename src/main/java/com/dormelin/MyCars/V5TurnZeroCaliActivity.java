/*
 * Screen for adjusting the car's turn-zero value over Bluetooth. The value is read from
 * CarData.getLapCount, clamped to −80…80, and shown on a seek bar at value + 80 (0…160) and as a
 * one-decimal number in tenths. sendTurnZeroValue writes a value to the car, and for the value
 * 0xAA55AA55 it waits for a confirmation and reads the stored value back into CarData. onClick
 * starts restore (CaliTask) and forward correction. AppConfig.calibrationDone is false while the
 * screen exists and is set to true in onDestroy; the connectionHandle slot is taken in onCreate
 * and released there too.
 */
package com.dormelin.MyCars;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.CommonActivity;
import com.dormelin.util.MyApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class V5TurnZeroCaliActivity extends CommonActivity implements View.OnClickListener {
	private ImageButton backButton;
	CarData carData;
	
	TextView angleText;
	SeekBar angleSeekBar;
	public RelativeLayout progressLayout;
	LinearLayout restoreDefaultButton;
	private LinearLayout forwardCorrectionButton;
	
	private CaliSeekBarListener angleSeekListener;
	private Typeface typeface;
	
	int connectionHandle;
	BleManager bleManager;
	
	/**
	 * Sent in the frame's length field by sendTurnZeroValue.
	 */
	int correctionAddress = 0x0F550115;

	public V5TurnZeroCaliActivity() {
		new DecimalFormat("#.#");
		new DecimalFormat("#.##");
		// Taken in the constructor so bleManager is set before onCreate calls addRequest on it.
		bleManager = BleManager.getInstance();
		new CaliMessageHandler(this);
	}

	/**
	 * Static copy of updateAngleView for callers that hold only the activity. Values outside ±80
	 * pin to the ends, for example −95 gives progress 0 and "-8.0". Inside the range, 3 gives
	 * progress 83, and setScale(1, HALF_UP) turns 0.1 * 3 = 0.30000000000000004 into "0.3".
	 */
	static void refreshAngle(V5TurnZeroCaliActivity activity) {
		int turnZeroValue = activity.carData.getLapCount();
		if ((turnZeroValue > 80) || (turnZeroValue < -80)) {
			if (turnZeroValue < -80) {
				activity.angleSeekBar.setProgress(0);
				activity.angleText.setText("-8.0");
			} else if(turnZeroValue > 80) {
				activity.angleSeekBar.setProgress(160);
				activity.angleText.setText("8.0");
			}
		} else {
			activity.angleSeekBar.setProgress(80 + turnZeroValue);
			BigDecimal decimalNum = new BigDecimal(0.1 * turnZeroValue);
			activity.angleText.setText(String.valueOf(decimalNum.setScale(1, BigDecimal.ROUND_HALF_UP)));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_turn_zero_cali);
		// Cleared first; onDestroy sets it back, so it is false only while this screen exists.
		AppConfig.calibrationDone = false;
		carData = MyApplication.getInstance().getCurrentCar();
		
		typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTPro-UltLtEx.otf");
		angleText = (TextView) findViewById(R.id.anglezTextView);
		angleText.setTypeface(typeface);
		angleSeekBar = (SeekBar) findViewById(R.id.anglezSeekBar);
		angleSeekListener = new CaliSeekBarListener(this);
		angleSeekBar.setOnSeekBarChangeListener(angleSeekListener);
		
		backButton = (ImageButton)findViewById(R.id.backBtn);
		backButton.setOnClickListener(new CaliCloseClickListener(this));
		
		
		restoreDefaultButton = (LinearLayout) findView(R.id.restore_default_value);
		forwardCorrectionButton = (LinearLayout) findView(R.id.car_forward_correction);
		restoreDefaultButton.setOnClickListener(this);
		forwardCorrectionButton.setOnClickListener(this);
		
		connectionHandle = bleManager.addRequest();
		
		progressLayout = (RelativeLayout)findViewById(R.id.progressLayout);
		// Runs last because it needs both carData and the seek bar and text views.
		updateAngleView();
	}

	public final void updateAngleView() {
		int turnZeroValue = carData.getLapCount();
		if ((turnZeroValue > 80) || (turnZeroValue < -80)) {
			if (turnZeroValue < -80) {
				angleSeekBar.setProgress(0);
				angleText.setText("-8.0");
			} else if(turnZeroValue > 80) {
				angleSeekBar.setProgress(160);
				angleText.setText("8.0");
			}
		} else {
			angleSeekBar.setProgress(80 + turnZeroValue);
			BigDecimal decimalNum = new BigDecimal(0.1 * turnZeroValue);
			angleText.setText(String.valueOf(decimalNum.setScale(1, BigDecimal.ROUND_HALF_UP)));
		}
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes; held-key repeats go to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppConfig.bluetoothSupported) {
			// Released only when Bluetooth is supported, matching the check used elsewhere for
			// Bluetooth work.
			bleManager.removeRequest(connectionHandle);
		}
		AppConfig.calibrationDone = true;
	}

	/**
	 * The restore action runs in CaliTask. Forward correction waits on its own thread for up to
	 * three 2000 ms replies. The button is re-enabled on every path.
	 */
	@Override
	public void onClick(View v) {
		if (v == restoreDefaultButton) {
			CaliTask caliTask = new CaliTask(this);
			caliTask.execute();
			
		} else if (v == forwardCorrectionButton) {
			// Stays unclickable until the result is shown on the UI thread, or until the
			// not-connected branch below re-enables it.
			forwardCorrectionButton.setClickable(false);
			// The first four reserved bytes carry the 0x98765432 pattern and the last four carry
			// zero.
			byte[] addrData = AppConfig.intToBytes(0);
			byte[] polarity = AppConfig.intToBytes(0x98765432);
			SocketPacket dataFrame = new SocketPacket();
			dataFrame.type = 0x08;
			dataFrame.length = AppConfig.forwardCorrectionId;
			dataFrame.flag = 5;
			dataFrame.reserved[0] = polarity[0];
			dataFrame.reserved[1] = polarity[1];
			dataFrame.reserved[2] = polarity[2];
			dataFrame.reserved[3] = polarity[3];
			dataFrame.reserved[4] = addrData[0];
			dataFrame.reserved[5] = addrData[1];
			dataFrame.reserved[6] = addrData[2];
			dataFrame.reserved[7] = addrData[3];
			dataFrame.compression = AppConstants.COMPRESSED;
			if (bleManager.isConnected()) {
				// The waits run on their own thread, so the screen stays responsive; the result
				// is shown on the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The thread uses a slot of its own, so its wait does not share
						// connectionHandle; the slot is removed once the result is posted.
						int sendHandle = BleManager.getInstance().addRequest();
						SocketPacket replyData = null;
						// Stops at the first reply, so there are at most three 2000 ms waits,
						// about 6 s.
						for (int i = 0; i < 3; ++i) {
							if (replyData == null) {
								replyData = bleManager.sendAndWait(sendHandle, dataFrame, 2000);
							} else {
								break;
							}
						}
						final SocketPacket reply = replyData;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								forwardCorrectionButton.setClickable(true);
								if (reply != null) {
									// A first int of 1 means success; any other reply shows the
									// shutdown message, and no reply shows the failure toast.
									int result = AppConfig.readInt(0, reply.reserved);
									if (result == 1) {
										Toast.makeText(V5TurnZeroCaliActivity.this, R.string.car_correct_success, Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(V5TurnZeroCaliActivity.this, R.string.mycar_status_setting_not_shutdown, Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(V5TurnZeroCaliActivity.this, R.string.car_correct_fail, Toast.LENGTH_SHORT).show();
								}
							}
						});
						try {
							bleManager.removeRequest(sendHandle);
						} catch (Exception ex) {
						}
					}
				}).start();
			} else {
				forwardCorrectionButton.setClickable(true);
				Toast.makeText(this, R.string.bluetooth_connect_break, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The frame carries four zero bytes and then the value's four bytes, as produced by
	 * AppConfig.intToBytes. An ordinary value is sent once without waiting. Only 0xAA55AA55 waits
	 * for a confirmation and then reads back the stored value. With no link, only a toast is
	 * shown.
	 */
	static void sendTurnZeroValue(V5TurnZeroCaliActivity activity, int value) {
		byte[] addrData = AppConfig.intToBytes(0);
		byte[] valueData = AppConfig.intToBytes(value);
		SocketPacket dataFrame = new SocketPacket();
		dataFrame.type = 0x08;
		dataFrame.length = activity.correctionAddress;
		dataFrame.flag = 5;
		dataFrame.reserved[0] = addrData[0];
		dataFrame.reserved[1] = addrData[1];
		dataFrame.reserved[2] = addrData[2];
		dataFrame.reserved[3] = addrData[3];
		dataFrame.reserved[4] = valueData[0];
		dataFrame.reserved[5] = valueData[1];
		dataFrame.reserved[6] = valueData[2];
		dataFrame.reserved[7] = valueData[3];
		dataFrame.compression = AppConstants.COMPRESSED;
		if (activity.bleManager.isConnected()) {
			if (value == 0xAA55AA55) {
				int sendHandle = BleManager.getInstance().addRequest();
				int attempts = 0;
				SocketPacket replyData = null;
				int result = 0;
				// Each pass waits up to 2000 ms; the first reply ends the loop, so it runs at most
				// three times.
				while (replyData == null && attempts < 3 && result != 1) {
					attempts++;
					replyData = activity.bleManager.sendAndWait(sendHandle, dataFrame, 2000);
					if (replyData != null) {
						result = AppConfig.readInt(0, replyData.reserved);
					}
				}
				if (replyData != null) {
					// A reply whose first int is not 1 shows the same failure toast as no reply.
					if (AppConfig.readInt(0, replyData.reserved) == 1) {
						// Read back the stored value so the view can show it
						SocketPacket queryFrame = new SocketPacket();
						queryFrame.type = 0x08;
						queryFrame.length = 0x0F550114;
						queryFrame.flag = 5;
						queryFrame.compression = AppConstants.UNCOMPRESSED;
						queryFrame.reserved[0] = 0;
						queryFrame.reserved[1] = 32;
						queryFrame.reserved[2] = 0;
						queryFrame.reserved[3] = 0;
						queryFrame.reserved[4] = 0;
						queryFrame.reserved[5] = 0;
						queryFrame.reserved[6] = 0;
						queryFrame.reserved[7] = 0;
						int queryHandle = activity.bleManager.addRequest();
						for (int i = 0; i < 3; i++) {
							SocketPacket queryReply = activity.bleManager.sendAndWait(activity.connectionHandle, queryFrame, 2000);
							if (queryReply != null && queryReply.body != null) {
								// The raw int at offset 56 of the body is divided by 6553.6 and
								// rounded half-up, so 65536 becomes 10 and 32768 becomes 5.
								int rawValue = AppConfig.readInt(56, queryReply.body);
								int turnZeroValue = new BigDecimal(rawValue / 6553.6).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
								activity.carData.setLapCount(turnZeroValue);
								break;
							}
							// The lap count is reset to 0 only when the third wait also got no
							// reply; a reply without a body leaves it unchanged.
							if (queryReply == null && i == 2) {
								activity.carData.setLapCount(0);
							}
						}
						activity.bleManager.removeRequest(queryHandle);
					} else {
						Toast.makeText(activity, R.string.bluetooth_receive_data_fail, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(activity, R.string.bluetooth_receive_data_fail, Toast.LENGTH_SHORT).show();
				}
				try {
					// Any exception from removing the slot is ignored so it cannot end the method.
					activity.bleManager.removeRequest(sendHandle);
				} catch (Exception ex) {
				}
			} else {
				activity.bleManager.send(dataFrame);
			}
		} else {
			Toast.makeText(activity, R.string.bluetooth_connect_break, Toast.LENGTH_SHORT).show();
		}
	}
}
