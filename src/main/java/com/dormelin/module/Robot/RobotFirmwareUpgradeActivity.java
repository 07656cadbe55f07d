/*
 * Reads the robot's firmware version, asks the server about upgrades and pushes a new firmware
 * image to the robot over Bluetooth. initView takes two request channels from BleManager; initData
 * registers for EventBus and sends an ack. The version reply is shown and, when a login token
 * exists, posted to the updateFirmware endpoint. A later reply with reserved[0] equal to 1 starts
 * FirmwareDownloadThread on downloadUrl. loadFirmwareFile validates the cached image, startUpgrade
 * runs UpgradeThread off the main thread, and sendFirmware streams an image in acknowledged
 * chunks. Progress and outcomes travel as message codes to UpgradeHandler, and one shared dialog
 * is rewired for each prompt.
 */
package com.dormelin.module.Robot;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.FileTransfer;
import com.dormelin.eventbus.BluetoothEvent.CANMessageEvent;
import com.dormelin.eventbus.BluetoothEvent.CANMessageNullEvent;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.DeviceInfoConst;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RobotFirmwareUpgradeActivity extends com.dormelin.module.base.BaseActivity implements View.OnClickListener {
  /**
   * The flag is static, so every instance shares it; the back key and back button consult it to
   * show the quit dialog instead of closing.
   */
  static boolean isUpdating = false;
  String tag = "FirmwareUpgradeActivity";
  boolean isLatestVersion = false;
  boolean upgradeEnabled = false;
  /**
   * Set in onDestroy; sendFirmware checks it before each chunk, so closing the screen stops the
   * transfer at the next pass of the loop.
   */
  boolean cancelled = false;
  String currentVersion = "";
  /**
   * Sent as the version field of the updateFirmware request.
   */
  String firmwareVersion = "2";
  /** 蓝牙管理类对象 */
  BleManager bluetooth = BleManager.getInstance();
  /** 发送指令管理类 */
  FileTransfer carCommandHelper;
  /** 指令发送频道 */
  private int sendChannel;
  /**指令接收频道*/
  private int receiveChannel;
  /**
   * Holds the outcome of sendStringCommand: 1 when the reply status byte is 0, otherwise 0,
   * including when no reply arrives.
   */
  private int sendResult;
  Object lock;
  // 返回按钮
  private ImageButton backButton;
  // 升级layout
  LinearLayout upgradeLayout;
  // 最新版本的下载链接
  String downloadUrl;
  // 版本说明webview
  WebView descriptionWebView;
  // 显示descriptionWebView的layout
  LinearLayout webViewLayout;
  // 显示版本号layout
  private RelativeLayout versionLayout;
  // textview显示版本号
  TextView versionText;
  // textview显示版本大小
  private TextView versionSizeText;
  // 显示升级百分比进度状态
  TextView progressText;
  ProgressBar progressBar;
  // 显示当前版本
  TextView currentVersionText;
  // 显示升级textview
  TextView upgradeTextView;

  // 固件数据
  byte[] firmwareData;
  // 结果dialog
  RouteInfoSuccessListener sendDialog;
  /**
   * dialogMessage and the two buttons are used by every show*Dialog method, so they must be
   * assigned before any of those runs.
   */
  TextView dialogMessage;
  TextView positiveButton;
  TextView negativeButton;
  // 提示dialog
  BackClickListener progressDialog;
  // 升级消息处理
  Handler handler = new UpgradeHandler(this);

  static {
    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  }

  /**开始升级*/
  public void startUpgrade() {
    // With no connection nothing is sent; only the progress text changes.
    if (bluetooth.isConnected()) {
      Thread upgrade = new UpgradeThread(this);
      upgrade.start();
    } else {
      progressText.setText(getString(R.string.src_bluenotconnect));
    }
  }

  // 读取二进制文件流并转换成byte类型数组
  public void loadFirmwareFile() {
    // The image is read from update.bin in the app cache directory, 1 KB per read.
    File f = new File(getCacheDir(), "update.bin");
    try (FileInputStream in = new FileInputStream(f)) {
      byte[] buffer = new byte[1024];
      ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
      int len;
      while ((len = in.read(buffer)) != -1) {
        out.write(buffer, 0, len);
      }

      firmwareData = out.toByteArray();
      int dataLen = firmwareData.length;

      out.close();
    } catch (Exception e) {
      e.printStackTrace();
      e.toString();
    }

    // If the file could not be read, the exception is printed and firmwareData keeps its previous
    // value (null on first use), which leads to the failure branch.
    if (firmwareData != null && firmwareData.length != 0) {
      // The last byte of the image is its checksum. On a match the size is shown in whole
      // kilobytes (150000 bytes shows 146KB) and code 14 goes to the handler; otherwise code 1048
      // is sent.
      byte sum = computeChecksum(firmwareData);
      // 比较校验和
      if (sum == firmwareData[firmwareData.length - 1]) {
        versionSizeText.setText(firmwareData.length / 1024 + "KB");
        handler.sendEmptyMessage(14);

      } else {
        progressText.setText(getString(R.string.src_fwdlfail));
        handler.sendEmptyMessage(1048);
      }
    } else {
      progressText.setText(getString(R.string.src_fwdlfail));
      handler.sendEmptyMessage(1048);
    }
  }

  // 除最后一个字节外所有字节的异或值
  private static byte computeChecksum(byte[] data) {
    // XOR over the first data.length - 1 bytes; a one-byte array yields 0.
    byte sum = 0;
    for (int i = 0; i < data.length - 1; i++) {
      sum ^= data[i];
    }
    AppConfig.logBytes(new byte[] { sum });

    return sum;
  }

  /** 分块发送固件 */
  public void sendFirmware(byte[] data) {

    // 计算校验码
    int sum = 0;
    // This checksum differs from the file check: it is the arithmetic sum of all bytes taken as
    // unsigned. It is appended as four little-endian bytes, so the transfer is data.length + 4
    // bytes long.
    for (int i = 0; i < data.length; i++)
      sum += (data[i] & 0xff);

    byte[] buffer = new byte[data.length + 4];
    System.arraycopy(data, 0, buffer, 0, data.length);
    buffer[data.length] = (byte) sum;
    buffer[data.length + 1] = (byte) (sum >> 8);
    buffer[data.length + 2] = (byte) (sum >> 16);
    buffer[data.length + 3] = (byte) (sum >> 24);

    // 进度
    int pos = 0;
    int failCount = 0;
    // Each packet carries up to 160 payload bytes after an 8-byte header. For 1000 data bytes the
    // buffer is 1004 bytes and goes out in seven packets: six of 160 and a last one of 44.
    int blockSize = 160;

    // 循环发送数据
    while (buffer.length > pos * blockSize && cancelled == false) {
      SocketPacket packet = new SocketPacket();
      packet.length = 8916738;
      // remain starts as the bytes left from this chunk on and is then cut to the bytes left after
      // it. For pos 0 of 1004 it becomes 844, and for the last chunk it becomes 0.
      int remain = buffer.length - pos * blockSize;
      byte[] body;
      if (remain >= blockSize) {
        body = new byte[blockSize + 8];
        remain -= blockSize;
      } else {
        body = new byte[remain + 8];
        remain = 0;
      }
      System.arraycopy(buffer, pos * blockSize, body, 8, body.length - 8);
      // 数据包头部信息
      body[0] = (byte) pos;
      body[1] = (byte) (pos >> 8);
      body[2] = (byte) (pos >> 16);
      body[3] = (byte) (pos >> 24);
      body[4] = (byte) remain;
      body[5] = (byte) (remain >> 8);
      body[6] = (byte) (remain >> 16);
      body[7] = (byte) (remain >> 24);

      packet.body = body;

      packet.finish();
      // Waits up to 500 ms for the reply on the receive channel; a null reply counts as a failure.
      SocketPacket response = bluetooth.sendAndWait(receiveChannel, packet, 500);

      if (response != null && response.body != null) {
        if (response.body[0] == 0) {
          // 检查序号是否匹配
          if (pos == AppConfig.readInt(1, response.body)) {
            pos++;
            // failCount counts consecutive failures, so any accepted chunk resets it.
            failCount = 0;
            if (buffer.length > pos * blockSize) {
              Message msg = new Message();
              // Progress is sent in tenths of a percent: after chunk 0 of a 1004-byte buffer,
              // 160/1004*1000 truncates to 159.
              msg.arg1 = (int) (((float) (pos * blockSize) / buffer.length) * 1000);
              msg.what = 6;
              handler.sendMessage(msg);
            } else {

              Message msg = new Message();
              msg.arg1 = 1000;
              msg.what = 6;
              handler.sendMessage(msg);

              // After the last chunk, a separate packet with its header fields filled in is sent
              // on the send channel with a 3 s wait. Its reply is not checked before code 1 is
              // posted.
              SocketPacket Upgrade = new SocketPacket();
              Upgrade.type = 8;
              Upgrade.length = 8913928;
              Upgrade.flag = 5;
              Upgrade.reserved[0] = 0;
              Upgrade.reserved[1] = 0;
              Upgrade.reserved[2] = 0;
              Upgrade.reserved[3] = 0;
              Upgrade.reserved[4] = 0;
              Upgrade.reserved[5] = 0;
              Upgrade.reserved[6] = 0;
              Upgrade.reserved[7] = 0;
              Upgrade.compression = AppConstants.UNCOMPRESSED;
              Upgrade.encryption = DeviceInfoConst.NONE;
              bluetooth.sendAndWait(sendChannel, Upgrade, 3000);

              handler.sendEmptyMessage(1);

              break;
            }
          } else {
            failCount++;
            // Eleven failures in a row end the transfer with code 7; all three failure branches
            // behave the same way.
            if (failCount > 10) {
              handler.sendEmptyMessage(7);
              break;
            }
          }
        } else {
          failCount++;
          if (failCount > 10) {
            handler.sendEmptyMessage(7);
            break;
          }
        }
      } else {
        failCount++;
        if (failCount > 10) {
          handler.sendEmptyMessage(7);
          break;
        }
      }
    }
  }

  public void sendStringCommand(String command) {
    // The command is encoded as ASCII with a trailing NUL byte.
    byte[] body = (command + "\0").getBytes(Charset.forName("US-ASCII"));
      SocketPacket socketPacket = new SocketPacket();
      socketPacket.body = body;
      socketPacket.length= 8914180;
      socketPacket.finish();
    SocketPacket response = bluetooth.sendAndWait(sendChannel, socketPacket, 3000);
    if (response != null && response.body != null) {
      if (response.body[0] != 0) {
        sendResult = 0;
      } else {
        sendResult = 1;
      }
    } else {
      sendResult = 0;
    }
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setCustomTitle(R.string.robot_setting_firmware_upgrade);
    setContentView(R.layout.mycar_status_firmware_upgrade_activity);
    // 初始化控件
    backButton = findViewById(R.id.backBtn);
    upgradeLayout = findViewById(R.id.upgradeLinearLayout);
    descriptionWebView = findViewById(R.id.description);
    webViewLayout = findViewById(R.id.webviewly);
    versionLayout = findViewById(R.id.versionRelativeLayout);
    versionText = findViewById(R.id.versionTextView);
    versionSizeText = findViewById(R.id.versionSizeTextView);
    progressText = findViewById(R.id.upgradeProgressBarTextView);
    progressBar = findViewById(R.id.upgradeProgressBar);
    currentVersionText = findViewById(R.id.currentversion);
    upgradeTextView = findViewById(R.id.upgradeTextView);
    //赋值
    sendChannel = bluetooth.addRequest();
    receiveChannel = bluetooth.addRequest();
    lock = new Object();
    progressBar.setProgress(0);

    // 初始化提示dialog
    progressDialog = new BackClickListener(this, this);
    //设置监听
    versionLayout.setOnClickListener(this);
    backButton.setOnClickListener(this);
    upgradeLayout.setOnClickListener(this);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Registered before the ack is sent so replies reach the subscribers below.
    EventBus.getDefault().register(this);
    carCommandHelper = new FileTransfer();
    showProgress();
    bluetooth.send(FileTransfer.buildAckCommand());
  }

  @Subscribe( threadMode = ThreadMode.MAIN)
  public void receiveRobotCANMessageEvent (CANMessageEvent canMessageEvent) {
    SocketPacket can = canMessageEvent.getCanMessage();
    switch (can.length) {
      // 版本号
      case 8914435:
        // Status byte 0 means success; the version string joins bytes 1 and 2 with a short read at
        // offset 3.
        if (can.body != null && can.body.length > 0 && can.body[0] == 0) {

          String firmVersion = can.body[1] + "." + can.body[2] + "." + AppConfig.readShort(3, can.body);
          currentVersionText.setText(getString(R.string.layout_currentver) + firmVersion);

          // Without a login token the server is not queried, and this branch does not dismiss the
          // loading dialog itself.
          if (AppConfig.token != null) {
            DeviceInfo deviceInfo = new DeviceInfo();
            RequestParams params = new RequestParams();
            JSONObject object = new JSONObject();
            try {
              // The token field encodes the login token joined to the device id with '@'.
              params.put("token", TokenEncoder.encode(AppConfig.token + "@" + deviceInfo.getDeviceId()));

              object.put("firmwareType", 255);
              object.put("atxType", 0);
              object.put("version", firmwareVersion);
              params.put("data", object.toString());

              // The request is tagged with this activity, and FirmwareInfoCallback receives the
              // server's answer.
              HttpUtils.postWithTag(RobotFirmwareUpgradeActivity.this, ApiUrls.serverUrl + "updateFirmware", params, new FirmwareInfoCallback(this));

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
        else {
          dismissLoadingProgress();
          Toast.makeText(RobotFirmwareUpgradeActivity.this, R.string.robot_setting_about_version_get_fail, Toast.LENGTH_SHORT)
                  .show();
        }
        break;
      case 257229078:
        dismissLoadingProgress();
        // Only reserved[0] equal to 1 starts the download of downloadUrl; the upgrade area is
        // disabled while the download runs.
        if (can.reserved != null && can.reserved[0] == 1) {

          String url = downloadUrl;
          new FirmwareDownloadThread(this, url).start();
          upgradeEnabled = false;
          upgradeTextView.setText(getString(R.string.src_updating));
          progressText.setText(getString(R.string.src_fwdloding));

        } else {
          Toast.makeText(RobotFirmwareUpgradeActivity.this, R.string.robot_quit_balance_fail, Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        break;
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveRobotCANMessageEvent (CANMessageNullEvent canMessageNullEvent) {
    // A timeout for either awaited reply closes the loading dialog with a long toast.
    switch (canMessageNullEvent.getId()) {
      case 8914435:
      case 257229078:
        dismissLoadingProgress();
        Toast.makeText(RobotFirmwareUpgradeActivity.this, R.string.robot_instruction_timeout, Toast.LENGTH_LONG).show();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the chunk loop in sendFirmware and drops the image before the channels and the
    // EventBus registration are released.
    cancelled = true;
    firmwareData = null;
    if (AppConfig.clearRequestsOnExit) {
      bluetooth.removeRequest(sendChannel);
      bluetooth.removeRequest(receiveChannel);
    }
    EventBus.getDefault().unregister(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back during an upgrade opens the quit dialog with value 1. Returning false leaves every key
    // event unconsumed.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (isUpdating) {
        showQuitDialog(1);
      } else {
        this.finish();
      }

    }
    return false;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.backBtn:
        if (isUpdating) {
          showQuitDialog(1);
        } else {
          finish();
        }
        break;
      case R.id.upgradeLinearLayout:
        // The upgrade area reacts only while upgradeEnabled is true and the robot is connected. If
        // the robot is already on the latest version the user confirms first; otherwise the start
        // dialog opens.
        if (upgradeEnabled) {
          if (bluetooth.isConnected()) {
            if (isLatestVersion) {
              progressDialog.setCanceledOnTouchOutside(false);
              progressDialog.show();
              WindowManager m = getWindowManager();
              Display d = m.getDefaultDisplay();
              int width = d.getWidth();
              progressDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
              dialogMessage.setText(getString(R.string.src_islastest));

              positiveButton.setOnClickListener(new LatestVersionConfirmListener(this));
              negativeButton.setOnClickListener(new LatestVersionCancelListener(this));
            } else {
              showStartDialog();
            }
          } else {
            Toast.makeText(this, getString(R.string.src_carnotlink), Toast.LENGTH_SHORT).show();
          }
        }

        break;

    }
  }

  /**
   * Each dialog helper reuses progressDialog and widens it to the display width after show. It
   * then sets the message and fresh listeners on both buttons.
   */
  public void showInterruptDialog() {
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.show();
    WindowManager m = getWindowManager();
    Display d = m.getDefaultDisplay();
    int width = d.getWidth();
    progressDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

    dialogMessage.setText(getString(R.string.src_interrupt));


    positiveButton.setOnClickListener(new InterruptConfirmListener(this));

    negativeButton.setOnClickListener(new InterruptCancelListener(this));
  }

  public void showStartDialog() {
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.show();
    WindowManager m = getWindowManager();
    Display d = m.getDefaultDisplay();
    int width = d.getWidth();
    progressDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

    dialogMessage.setText(getString(R.string.robot_setting_firmware_upgrade_start));


    positiveButton.setOnClickListener(new StartConfirmListener(this));

    negativeButton.setOnClickListener(new StartCancelListener(this));
  }

  public void showQuitDialog(final int value) {
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.show();
    WindowManager m = getWindowManager();
    Display d = m.getDefaultDisplay();
    int width = d.getWidth();
    progressDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

    // Values 1 and 2 pick different messages; any other value keeps the text already shown.
    if (value == 1)
      dialogMessage.setText(getString(R.string.src_quitupdate));
    else if (value == 2)
      dialogMessage.setText(getString(R.string.src_failtoomuch));


    positiveButton.setOnClickListener(new QuitConfirmListener(this, value));

    negativeButton.setOnClickListener(new QuitCancelListener(this, value));
  }

  public void showResultDialog(int value) {
    // Unlike the other prompts, a new result dialog is built on each call. Value 1 shows the
    // src_sendfwsuccess text, and any other value shows the src_updatefail text.
    sendDialog = new RouteInfoSuccessListener(this, this);
    sendDialog.setCanceledOnTouchOutside(false);
    sendDialog.show();
    WindowManager m = getWindowManager();
    Display d = m.getDefaultDisplay();
    int width = d.getWidth();
    sendDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

    if (value == 1) {
      dialogMessage.setText(getString(R.string.src_sendfwsuccess));

      positiveButton.setOnClickListener(new SendSuccessListener(this));
    } else {
      dialogMessage.setText(getString(R.string.src_updatefail));

      positiveButton.setOnClickListener(new UpdateFailListener(this));
    }
  }
}
