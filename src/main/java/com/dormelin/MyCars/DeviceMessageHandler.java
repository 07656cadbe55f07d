/*
 * Drives the connect-and-register flow on the main thread, keyed by result code. Code 1 carries
 * the car's info packet. From it the handler builds a new CarData with the serial number, car type
 * and firmware version, saves the version and drops the link, then either registers the car or
 * opens the password dialog. Code 8 follows the password step: depending on car series and
 * firmware version it moves on to the activity check, asks for a retry, or registers the car
 * directly. Codes 5, 6, 7, 9 and 10 hide progress and resume scanning after a failure or a reset
 * result.
 */
package com.dormelin.MyCars;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LoginPrompt;

final class DeviceMessageHandler extends Handler {
   private SearchDevicesActivity activity;
   
   DeviceMessageHandler(SearchDevicesActivity act) {
      this.activity = act;
   }

   public final void handleMessage(Message message) {
      if(message.what == 1) {
         SocketPacket packet = (SocketPacket)message.obj;
         if(packet.body != null) {
            byte[] data = packet.body;
            this.activity.carData = new CarData();
            this.activity.pendingBytes = new byte[8];
            // The body must hold at least 8 bytes, which carry the serial number; a shorter body
            // makes arraycopy throw.
            System.arraycopy(data, 0, this.activity.pendingBytes, 0, 8);
            String sn = AppConfig.parseSerialNumber(this.activity.pendingBytes);
            this.activity.carData.setName(sn);
            this.activity.snRequest.setSn(sn);
            String brand = AppConfig.parseCarType(data);
            this.activity.carData.setBrand(brand);
            // The Bluetooth address is stored as the serial number, and the advertised name as
            // both plate and color.
            this.activity.carData.setSerialNumber(this.activity.selectedDevice.getAddress());
            this.activity.carData.setPlate(this.activity.selectedDevice.getName());
            this.activity.carData.setVehicleType("1");
            this.activity.carData.setColor(this.activity.selectedDevice.getName());
            if(brand.equals("1")) {
               this.activity.carData.setUpdateTime("2");
            } else {
               this.activity.carData.setUpdateTime("1");
            }

            int ver;
            // Series 9 and brand 170 keep the version word at byte 120; all other brands keep it
            // at byte 24.
            if(!AppConfig.isSeries(brand, "9") && !"170".equals(brand)) {
               ver = AppConfig.readInt(24, data);
               // The top byte, the next byte and the low 16 bits become three dotted numbers; for
               // example, 0x01020003 gives "1.2.3".
               this.activity.pendingText = String.format("%d.%d.%d", new Object[]{Integer.valueOf(ver >> 24), Integer.valueOf(ver >> 16 & 255), Integer.valueOf(ver & '\uffff')});
            } else {
               ver = AppConfig.readInt(120, data);
               this.activity.pendingText = String.format("%d.%d.%d", new Object[]{Integer.valueOf(ver >> 24), Integer.valueOf(ver >> 16 & 255), Integer.valueOf(ver & '\uffff')});
            }

            // The version is stored under the car name, which holds the parsed serial number.
            this.activity.carSettingsStore.saveVersion(this.activity.carData.getName(), this.activity.pendingText);
            if(this.activity.bleManager.isConnected()) {
               this.activity.bleManager.disconnect();
               this.activity.bleManager.close();
            }

            this.activity.progressLayout.setVisibility(8);
            // String compareTo works character by character, so "1.10.0" sorts before "1.9.0".
            // Cars outside series 0 whose version is at or below passwordFreeVersion skip the
            // password.
            if(this.activity.pendingText.compareTo(AppConfig.passwordFreeVersion) <= 0 && !AppConfig.isSeries(this.activity.carData.getBrand(), "0")) {
               SearchDevicesActivity.resumeScanning(this.activity);
               // Signed-in users upload the car record; guests see the login prompt instead.
               if(!AppConfig.isGuest) {
                  this.activity.uploadCarData(this.activity.carData);
               } else {
                  LoginPrompt.getInstance().showLoginPrompt(this.activity);
               }
            } else {
               SearchDevicesActivity.showPasswordDialog(this.activity);
            }
         }
      } else if(message.what == 5) {
         // Code 5 arrives from ConnectWaitRunnable when the wait ends without a connection.
         SearchDevicesActivity.handleConnectFailure(this.activity);
         SearchDevicesActivity.resumeScanning(this.activity);
         this.activity.progressLayout.setVisibility(8);
      } else if(message.what == 6) {
         // Codes 6, 7, 9 and 10 each close the link, resume scanning, hide progress and toast,
         // meaning receive failure, wrong password, reset success and reset failure respectively.
         this.activity.bleManager.disconnect();
         this.activity.bleManager.close();
         SearchDevicesActivity.resumeScanning(this.activity);
         this.activity.progressLayout.setVisibility(8);
         Toast.makeText(this.activity, R.string.bluetooth_receive_data_fail, Toast.LENGTH_SHORT).show();
      } else if(message.what == 7) {
         this.activity.bleManager.disconnect();
         this.activity.bleManager.close();
         SearchDevicesActivity.resumeScanning(this.activity);
         this.activity.progressLayout.setVisibility(8);
         Toast.makeText(this.activity, R.string.bluetooth_password_error, Toast.LENGTH_SHORT).show();
      } else if(message.what == 8) {
         // Series 1 goes on to the activity check. The exception is brand 10 below
         // passwordMinVersionV10, which is disconnected and offered a retry; that check uses
         // compareVersion rather than string compareTo.
         if(AppConfig.isSeries(this.activity.carData.getBrand(), "1")) {
            if(this.activity.carData.getBrand().equals("10")) {
               if(AppConfig.compareVersion(this.activity.pendingText, AppConfig.passwordMinVersionV10) >= 0) {
                  SearchDevicesActivity.checkCarActive(this.activity);
               } else {
                  this.activity.bleManager.disconnect();
                  this.activity.bleManager.close();
                  SearchDevicesActivity.resumeScanning(this.activity);
                  this.activity.showRetryDialog();
               }
            } else {
               SearchDevicesActivity.checkCarActive(this.activity);
            }
         } else if(!AppConfig.isSeries(this.activity.carData.getBrand(), "6") && !"70".equals(this.activity.carData.getBrand())) {
            // Series 5, series 9 and brand 170 are registered without an activity check. Every
            // other brand here needs at least passwordMinVersion, again compared as strings.
            if(!AppConfig.isSeries(this.activity.carData.getBrand(), "5") && !AppConfig.isSeries(this.activity.carData.getBrand(), "9") && !"170".equals(this.activity.carData.getBrand())) {
               if(this.activity.pendingText.compareTo(AppConfig.passwordMinVersion) >= 0) {
                  SearchDevicesActivity.checkCarActive(this.activity);
               } else {
                  this.activity.bleManager.disconnect();
                  this.activity.bleManager.close();
                  SearchDevicesActivity.resumeScanning(this.activity);
                  this.activity.showRetryDialog();
               }
            } else {
               this.activity.bleManager.disconnect();
               this.activity.bleManager.close();
               SearchDevicesActivity.resumeScanning(this.activity);
               if(!AppConfig.isGuest) {
                  this.activity.uploadCarData(this.activity.carData);
               } else {
                  LoginPrompt.getInstance().showLoginPrompt(this.activity);
               }
            }
         } else {
            // Reached for series 6 and brand 70.
            SearchDevicesActivity.checkCarActive(this.activity);
         }
      } else if(message.what == 9) {
         this.activity.bleManager.disconnect();
         this.activity.bleManager.close();
         SearchDevicesActivity.resumeScanning(this.activity);
         this.activity.progressLayout.setVisibility(8);
         Toast.makeText(this.activity, R.string.bluetooth_password_reset_success, Toast.LENGTH_SHORT).show();
      } else if(message.what == 10) {
         this.activity.bleManager.disconnect();
         this.activity.bleManager.close();
         SearchDevicesActivity.resumeScanning(this.activity);
         this.activity.progressLayout.setVisibility(8);
         Toast.makeText(this.activity, R.string.bluetooth_password_reset_fail, Toast.LENGTH_SHORT).show();
      }

   }
}
