/*
 * Runs a fault check over BLE and turns the reply into a list of fault ids and a readable report.
 * onCreate sizes the round progress bar to the frame bitmap, registers a BLE request slot when
 * AppConfig.bleRequestEnabled is set, and wires the progress bar and back button to listeners that
 * are given this activity. startCheck resets the check state, shows the second circle layout,
 * starts CheckProgressRunnable on a new thread, and then blocks in sendAndWait for the reply.
 * parseFaults reads two fault words from the reply, and appendFaultMessage adds one report line
 * for each id it knows.
 */
package com.dormelin.module.Cars;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.MyCars.RoundProgressBar;

import java.util.ArrayList;

public class CheckForCActivity extends Activity {

	/**
	 * -1 while a check waits for its reply, and 0 once a reply with reserved bytes has been
	 * parsed; a null reply leaves it at -1.
	 */
	int checkState;
	private int deviceId;
	ConfirmDialog progressDialog;
	/**
	 * Set true by startCheck and false by onCheckComplete and onDestroy.
	 */
	boolean checking = false;

	private ImageButton backButton;
	RoundProgressBar progressBar;
	LinearLayout circleLayout1;
	LinearLayout circleLayout2;
	TextView circleText;
	LinearLayout checkLayout1;
	LinearLayout checkLayout2;
	LinearLayout checkLayout3;
	LinearLayout currentLayout;
	ImageView checkIcon1;
	ImageView checkIcon2;
	ImageView checkIcon3;
	TextView statusText;
	TextView titleText;

	int checkPhase = 0;
	int screenWidth;

	/**
	 * Holds bit positions, left motor first and then right, so the same id can appear twice when
	 * both motors report it. startCheck clears it for each check.
	 */
	ArrayList< Integer > faultIds = new ArrayList<  >();

	/**
	 * startCheck does not clear it, so report lines from earlier checks stay ahead of the new
	 * ones.
	 */
	StringBuffer reportBuffer = new StringBuffer();

	Handler uiHandler = new CheckResultHandler(this);

	/**
	 * appendFaultMessage reads indices 0 to 13, so the check_C_errors array needs at least 14
	 * entries.
	 */
	private String[] errorMessages;

	@Override protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycars_check_c_activity);

		backButton = (ImageButton) findViewById(R.id.backBtn);
		progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		circleLayout1 = (LinearLayout) findViewById(R.id.circleLinearLayout1);
		circleLayout2 = (LinearLayout) findViewById(R.id.circleLinearLayout2);
		circleText = (TextView) findViewById(R.id.circleTv);
		checkLayout1 = (LinearLayout) findViewById(R.id.checkLinearLayout1);
		checkLayout2 = (LinearLayout) findViewById(R.id.checkLinearLayout2);
		checkLayout3 = (LinearLayout) findViewById(R.id.checkLinearLayout3);
		checkIcon1 = (ImageView) findViewById(R.id.checkIv1);
		checkIcon2 = (ImageView) findViewById(R.id.checkIv2);
		checkIcon3 = (ImageView) findViewById(R.id.checkIv3);

		// The bitmap is decoded only to get its size for the progress bar, then recycled right
		// away.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.myinformation_check_circle_frame);
		progressBar.setLayoutParams(
				new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
		bitmap.recycle();

		progressBar.setMax(100);
		progressBar.setProgress(0.0F);

		// deviceId is assigned only in this mode, and onDestroy frees its request slot only in this
		// same mode.
		if (AppConfig.bleRequestEnabled)
			deviceId = BleManager.getInstance().addRequest();

		progressBar.setOnClickListener(new CheckButtonClickListener(this));
		backButton.setOnClickListener(new FinishWithErrorClickListener(this));
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		progressDialog = new ConfirmDialog(this, this);
		progressDialog.setCanceledOnTouchOutside(false);

		errorMessages = getResources().getStringArray(R.array.check_C_errors);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppConfig.bleRequestEnabled)
			BleManager.getInstance().removeRequest(deviceId);
		checking = false;
	}

	/**
	 * Ends the running check: the progress task stops at its next tick.
	 */
	final void onCheckComplete(){
		checking = false;
	}

	public final void startCheck(){
		// Without a link, only a toast is shown and no check state changes.
		if (!BleManager.getInstance().isConnected()){
			Toast.makeText(this, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
			return;
		}
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.length = AppConfig.packetLength;
		packet.flag = 5;
		packet.reserved[0] = 0;
		packet.reserved[1] = 0;
		packet.reserved[2] = 0;
		packet.reserved[3] = 0;
		packet.reserved[4] = 0;
		packet.reserved[5] = 0;
		packet.reserved[6] = 0;
		packet.reserved[7] = 0;
		packet.compression = AppConstants.UNCOMPRESSED;
		// The state is reset before the progress thread starts, so the runnable first sees
		// checking as true and an empty fault list.
		checking = true;
		checkPhase = 1;
		checkState = -1;
		faultIds.clear();
		circleLayout1.setVisibility(View.GONE);
		circleLayout2.setVisibility(View.VISIBLE);
		currentLayout = checkLayout1;
		// Started before the blocking send, so progress can advance while sendAndWait waits up to
		// its 1000 timeout.
		Thread foo = new Thread(new CheckProgressRunnable(this));
		foo.start();
		SocketPacket ret = BleManager.getInstance().sendAndWait(deviceId, packet, 1000);
		// A reply that is null or has no reserved bytes adds no faults.
		if (ret != null && ret.reserved != null){
			parseFaults(ret.reserved);
			checkState = 0;
		}
	}

	// Each set bit of the two fault words is one fault id, left motor first, then right motor.
	private void parseFaults(final byte[] buffer){
		// Bits are taken low first, each giving its position as the id. For example, 10 (binary
		// 1010) yields ids 1 and 3, and the loop stops once the value reaches 0.
		int fault = AppConfig.readInt(0, buffer);
		int faultid = 0;
		while (fault > 0 && faultid <= 32){
			if (fault % 2 == 1){
				faultIds.add(faultid);
				appendFaultMessage("左电机", faultid);
			}
			faultid++;
			fault = fault / 2;
		}

		// The second word starts at byte offset 4 and is read the same way, tagged with the
		// right-motor prefix.
		fault = AppConfig.readInt(4, buffer);
		faultid = 0;
		while (fault > 0 && faultid <= 32){
			if (fault % 2 == 1){
				faultIds.add(faultid);
				appendFaultMessage("右电机", faultid);
			}
			faultid++;
			fault = fault / 2;
		}
	}

	private void appendFaultMessage( final String prefix, int faultId){
		// Only the listed ids add a line; others are kept in faultIds with no report text. Message
		// indices run in sequence while ids skip, so id 5 uses errorMessages[4] and id 24 uses
		// [10], producing prefix + message + "(ID:5)\n".
		switch (faultId){
			case 0:
			reportBuffer.append(prefix + errorMessages[0] + "(ID:" + faultId + ")\n");
			break;
			case 1:
			reportBuffer.append(prefix + errorMessages[1] + "(ID:" + faultId + ")\n");
			break;
			case 2:
			reportBuffer.append(prefix + errorMessages[2] + "(ID:" + faultId + ")\n");
			break;
			case 3:
			reportBuffer.append(prefix + errorMessages[3] + "(ID:" + faultId + ")\n");
			break;
			case 5:
			reportBuffer.append(prefix + errorMessages[4] + "(ID:" + faultId + ")\n");
			break;
			case 8:
			reportBuffer.append(prefix + errorMessages[5] + "(ID:" + faultId + ")\n");
			break;
			case 9:
			reportBuffer.append(prefix + errorMessages[6] + "(ID:" + faultId + ")\n");
			break;
			case 10:
			reportBuffer.append(prefix + errorMessages[7] + "(ID:" + faultId + ")\n");
			break;
			case 12:
			reportBuffer.append(prefix + errorMessages[8] + "(ID:" + faultId + ")\n");
			break;
			case 13:
			reportBuffer.append(prefix + errorMessages[9] + "(ID:" + faultId + ")\n");
			break;

			case 24:
			reportBuffer.append(prefix + errorMessages[10] + "(ID:" + faultId + ")\n");
			break;

			case 25:
			reportBuffer.append(prefix + errorMessages[11] + "(ID:" + faultId + ")\n");
			break;
			case 26:
			reportBuffer.append(prefix + errorMessages[12] + "(ID:" + faultId + ")\n");
			break;
			case 27:
			reportBuffer.append(prefix + errorMessages[13] + "(ID:" + faultId + ")\n");
			break;
		}

	}

}
