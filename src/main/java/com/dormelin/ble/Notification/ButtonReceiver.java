/*
 * Handles taps on the car-control notification's buttons. Each broadcast carries a ButtonId and
 * the notifier's token, and after the checks the id picks an action on the NotificationService:
 * connect or disconnect, boot, lock, mode, light, or opening an activity. Commands go out through
 * sendControlCommand and sendValueCommand. The choice among them reads the service's driveState,
 * motorType and modelCode, and the notifier's connectState and lightState decide the toggles. Most
 * paths end by reposting the notification so its labels match, while paths that show a
 * not-connected toast return before that.
 */
package com.dormelin.ble.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.fragment.MainActivity;
import com.dormelin.login.GuideActivity;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CarState;
import com.dormelin.util.DriveMode;

 public final class ButtonReceiver extends BroadcastReceiver
 {
     private NotificationService service;

     public ButtonReceiver(NotificationService notificationService)
     {
         service = notificationService;
     }

     public final void onReceive(Context context, Intent intent)
     {
         // Broadcasts with any other action are ignored entirely.
         if (intent.getAction().equals("com.dormelin.ble.notification.button"))
         {
             // Each notifier draws a random token. An intent whose ButtonToken differs from the
             // current notifier's does nothing, and neither does any tap when no notifier exists,
             // so only buttons posted by the live notifier act.
             if (service.notifier == null || !service.notifier.buttonToken.equals(intent.getStringExtra("ButtonToken")))
                 return;
             // A missing ButtonId reads as 0, which matches no case and leads only to the refresh
             // below.
             int id = intent.getIntExtra("ButtonId", 0);
             // Close: disconnects, cancels all notifications, drops the notifier and stops the
             // service. There is no case 9 below; without a notifier the refresh is skipped.
             if (id == 9)
             {
                 if (service.notifier != null)
                 {
                     service.disconnect();
                     service.notifier.manager.cancelAll();
                     service.notifier = null;
                 }
                 service.stopSelf();
             }
             // Without car data every button except the state text (100) is dropped; 100 then
             // reaches the default case and only refreshes the notification.
             if (service.carData == null && id != 100)
                 return;
             switch (id)
             {
                 case 1: // '\001'
                     // Connect toggles. When the link is up to the device named as the car's
                     // plate, or the notifier already shows connected (2), the link is torn down
                     // and the label goes back to 0.
                     if ((service.bleConnection != null && service.bleConnection.isConnected() && service.bleConnection.getConnectedDeviceName().equals(service.carData.getPlate())) || service.notifier.connectState == 2)
                     {
                         service.bleConnection.disconnect();
                         service.bleConnection.close();
                         service.notifier.setConnectState(0);
                         service.scanActive = false;
                         break;
                     }
                     // A new scan starts only from state 0; a tap while connecting (1) changes
                     // nothing but the refresh, so scans are not stacked.
                     if (service.notifier.connectState == 0)
                         service.startScan();
                     break;
 
                 case 7: // '\007'
                     // The toggle goes by the notifier's lightState, not by the car data. Both are
                     // set to the new value and KEY_LIGHT carries it, e.g. state 0 becomes 1 and
                     // the command is sent with 1.
                     if (service.notifier.lightState == 0)
                     {
                         service.notifier.setLightState(1);
                         service.carData.setLightState(1);
                         service.sendValueCommand(AppConfig.KEY_LIGHT, 1);
                     } else
                     {
                         service.sendValueCommand(AppConfig.KEY_LIGHT, 0);
                         service.notifier.setLightState(0);
                         service.carData.setLightState(0);
                     }
                     break;
 
                 case 2: // '\002'
                     // Boot and shutdown need a live link and an online device; otherwise a toast
                     // is shown and the return skips the refresh.
                     if (service.bleConnection.isConnected() && NotificationService.deviceOnline)
                     {
                         // Series 1 or 5 and types 30 and 80 toggle plainly: command 2 when shut
                         // down, 5 in any other state.
                         if (AppConfig.isSeries(service.modelCode, "1") || AppConfig.isSeries(service.modelCode, "5") 
                        		 || service.modelCode.equals("30") || service.modelCode.equals("80"))
                         {
                             if (service.driveState == CarState.shutdown)
                             {
                                 service.sendControlCommand((byte) 2);
                             } else
                             {
                                 service.sendControlCommand((byte) 5);
                             }
                         }else
                         {
                             // Other types refuse while driving or under remote control, showing a
                             // toast and sending nothing; carry sends 9 first, then 5.
                             if (service.driveState == CarState.shutdown)
                             {
                                 service.sendControlCommand((byte) 2);
                             } else if (service.driveState == CarState.drive)
                             {
                                 Toast.makeText(service, R.string.mycar_main_drive_shutdown, Toast.LENGTH_SHORT).show();
                             } else if (service.driveState == CarState.carry)
                             {
                                 service.sendControlCommand((byte) 9);
                                 service.sendControlCommand((byte) 5);
                             } else if (service.driveState == CarState.remoteControl)
                             {
                                 Toast.makeText(service, R.string.mycar_main_control_shutdown, Toast.LENGTH_SHORT).show();
                             } else
                             {
                                 service.sendControlCommand((byte) 5);
                             }
                         }
                     } else
                     {
                         Toast.makeText(service, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                         return;
                     }
                     break;
 
 
                 case 5: // '\005'
                 case 3: // '\003'
                     // Ids 3 and 5 both toggle the lock: 4 when the drive state is lock, 3
                     // otherwise. The notifier's l6 lock button also sends id 3.
                     if (service.driveState == CarState.lock)
                     {
                         service.sendControlCommand((byte) 4);
                     } else
                     {
                         service.sendControlCommand((byte) 3);
                     }
                     break;
 
                 case 4: // '\004'
                     // Series 6 picks the mode command from the motor type alone (foc 13, bldc 14,
                     // any other none); the remaining branches run only for other series.
                     if (AppConfig.isSeries(service.modelCode, "6"))
                     {
                         if (service.motorType == DriveMode.foc)
                         {
                             service.sendControlCommand((byte) 13);
                         } else if (service.motorType == DriveMode.bldc)
                         {
                             service.sendControlCommand((byte) 14);
                         }
                     } else if (service.motorType == DriveMode.rookie || service.motorType == DriveMode.smoothly)
                     {
                         // Rookie and smoothly send 7 whatever the drive state. After them, idle
                         // sends 8, carry sends 9 then 6, and remote control sends nothing.
                         service.sendControlCommand((byte) 7);
                     } else if (service.driveState == CarState.idle)
                     {
                         service.sendControlCommand((byte) 8);
                     } else if (service.driveState == CarState.carry)
                     {
                         service.sendControlCommand((byte) 9);
                         service.sendControlCommand((byte) 6);
                     } else if (service.driveState != CarState.remoteControl)
                     {
                         // In drive, the general motor type sends 9 then 6; other motor types send
                         // nothing.
                         if (service.driveState == CarState.drive && service.motorType == DriveMode.rookie)
                         {
                             service.sendControlCommand((byte) 7);
                         } else if (service.driveState == CarState.drive && service.motorType == DriveMode.general)
                         {
                             service.sendControlCommand((byte) 9);
                             service.sendControlCommand((byte) 6);
                         }
                     }
                     break;
 
   
                 case 8: // '\b'
                     // Unlike id 2, the v5 boot button sends 5 whenever the link is up, whatever
                     // the drive state.
                     if (service.bleConnection.isConnected() && NotificationService.deviceOnline)
                     {
                         service.sendControlCommand((byte) 5);
                     } else
                     {
                         Toast.makeText(service, R.string.bluetooth_no_connect, Toast.LENGTH_SHORT).show();
                         return;
                     }
                     break;
   
                 
                 case 11: // '\013'
                	 // Same light toggle as id 7, for the v3 light button that setState shows for
                	 // series 1 and type 30.
                	 if (service.notifier.lightState == 0)
                     {
                         service.notifier.setLightState(1);
                         service.carData.setLightState(1);
                         service.sendValueCommand(AppConfig.KEY_LIGHT, 1);
                     } else
                     {
                         service.sendValueCommand(AppConfig.KEY_LIGHT, 0);
                         service.notifier.setLightState(0);
                         service.carData.setLightState(0);
                     }
                	 break;
                 case 6: // '\006'
                     // When isAppForeground reports the package in front, MainActivity is opened
                     // as a launcher intent; otherwise GuideActivity is started.
                     if (NotificationService.isAppForeground(service, "com.dormelin.ble"))
                     {
                         Intent mainIntent = new Intent("android.intent.action.MAIN");
                         mainIntent.addCategory("android.intent.category.LAUNCHER");
                         mainIntent.setClass(service, MainActivity.class);
                         mainIntent.setFlags(268435456 | 2097152);
                         service.startActivity(mainIntent);
                         break;
                     }
                     Intent guideIntent = new Intent(service, GuideActivity.class);
                     guideIntent.addFlags(0x10000000 | 0x20000000);
                     service.startActivity(guideIntent);
                     break;
 
                 default:
                     break;
             }
             // Reposting makes the label and state changes above visible, since the notifier's
             // setters change only its RemoteViews.
             if (service.notifier != null)
             {
                 service.notifier.refresh();
             }
         }
     }

 }
