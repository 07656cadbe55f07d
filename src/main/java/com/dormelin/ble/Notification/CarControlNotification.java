/*
 * Builds and keeps one ongoing notification, posted under id 1, whose custom RemoteViews layout
 * holds the car controls. The constructor wires each button to a package-scoped broadcast that
 * carries a ButtonId and this instance's token, and ButtonReceiver handles those broadcasts.
 * setState then chooses which buttons show for a car type and resets the labels and the connect
 * and light states. The label setters change only the shared RemoteViews, so a caller must follow
 * them with refresh (or setState) for the change to appear. ButtonReceiver and the service read
 * connectState and lightState and call the setters.
 */
package com.dormelin.ble.Notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.dormelin.util.CommonUtils;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@SuppressLint("NewApi")
public final class CarControlNotification
{
    /**
     * Public so that the close path in ButtonReceiver can cancel all of this app's notifications.
     */
    public NotificationManager manager;
    /**
     * The object posted under id 1; on API 26 and up it is replaced by a copy bound to the
     * channel.
     */
    Notification notification;
    private Context context;
    private NotificationCompat.Builder builder;
    private RemoteViews customView;
    /**
     * Connect label state: 0 not connected, 1 connecting, 2 connected, as set by setConnectState.
     * ButtonReceiver's connect toggle reads it.
     */
    public int connectState = 0;
    /**
     * 0 means off and 1 means on; ButtonReceiver reads it to choose the next light command.
     */
    public int lightState = 0;
    /**
     * Car type kept from setState so that setLightState can pick which light label to change.
     */
    private String mCarType;
    /**
     * Random for each instance and sent with every button; ButtonReceiver drops intents whose
     * token differs from the current notifier's.
     */
    final String buttonToken = UUID.randomUUID().toString();

    public CarControlNotification(Context context, String carType)
    {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        builder.setWhen(System.currentTimeMillis()).setPriority(2).setOngoing(true).setSmallIcon(R.drawable.notification_smallicon);
        notification = builder.build();
        // From API 26 a notification shows only in a channel; the support builder cannot name one.
        if (android.os.Build.VERSION.SDK_INT >= 26)
        {
            manager.createNotificationChannel(new android.app.NotificationChannel("car_control", context.getString(R.string.notification_channel_car_control), NotificationManager.IMPORTANCE_LOW));
            // recoverBuilder copies the built notification into a platform builder so that the
            // channel id can be added.
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId("car_control").build();
        }
        customView = new RemoteViews(context.getPackageName(), R.layout.notification_car_control_new);
        // Set on the final object, after any channel rebuild, so the posted notification carries
        // the custom view.
        notification.contentView = customView;

        Intent intent = new Intent("com.dormelin.ble.notification.button");
        // setPackage keeps the button broadcasts inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("ButtonToken", buttonToken);
        intent.putExtra("ButtonId", 1); //connect button
        // Request codes keep the PendingIntents apart. They are compared without extras, so with a
        // single request code FLAG_UPDATE_CURRENT would rewrite every button to the last ButtonId
        // put, 9. Here each code equals its ButtonId, except for the l6 lock button.
        PendingIntent intent1 = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.connectImageButton, intent1);
        intent.putExtra("ButtonId", 2); //start up button
        intent1 = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.bootImageButton, intent1);
        intent.putExtra("ButtonId", 3); //lock button
        intent1 = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.lockImageButton, intent1);
        intent.putExtra("ButtonId", 4); //mode button
        intent1 = PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.modelImageButton, intent1);

        intent.putExtra("ButtonId", 3);
        // The l6 lock button sends id 3, like the main lock button, but uses request code 5 so
        // that it does not overwrite the id-3 PendingIntent.
        intent1 = PendingIntent.getBroadcast(context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.l6lockImageButton, intent1);

        intent.putExtra("ButtonId", 6);
        intent1 = PendingIntent.getBroadcast(context, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.controlImageButton, intent1);
        intent.putExtra("ButtonId", 7); //light button
        intent1 = PendingIntent.getBroadcast(context, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.lightImageButton, intent1);
        intent.putExtra("ButtonId", 100); //state text
        // The state text sends 100, the one id ButtonReceiver handles without car data.
        intent1 = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.stateTextView, intent1);
        intent.putExtra("ButtonId", 8); //start up button
        intent1 = PendingIntent.getBroadcast(context, 8, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.v5bootImageButton, intent1);
        intent.putExtra("ButtonId", 11); //light button
        intent1 = PendingIntent.getBroadcast(context, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.v3lightImageButton, intent1);

        intent.putExtra("ButtonId", 9); //close button
        // Close sends 9, which makes ButtonReceiver disconnect, cancel every notification and stop
        // the service.
        intent1 = PendingIntent.getBroadcast(context, 9, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.close, intent1);
        // Posts the notification when carType is non-null; with null, nothing shows until the next
        // refresh.
        setState(carType);
        // Set after setState has already posted, so these flags reach the system with the next
        // notify.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
    }

    /**
     * Visibility keys match the ButtonIds: 2 boot, 3 lock, 4 mode, 5 l6 lock, 6 control, 7 light,
     * 8 v5 boot, 11 v3 light. Connect and close are not keyed and keep the layout's visibility.
     * The first branch whose test passes decides; for example, null shows only boot and mode, the
     * same as the final fallback.
     */
    public void setState(String state)
    {
        mCarType = state;
        HashMap<Integer, Integer> buttons = new HashMap<Integer, Integer>();
        if (state == null)
        {
            buttons.put(2, 1);
            buttons.put(3, 0);
            buttons.put(4, 1);
            buttons.put(5, 0);
            buttons.put(6, 0);
            buttons.put(7, 0);
            buttons.put(8, 0);
            buttons.put(11, 0);
        } else if (AppConfig.isSeries(state, "1") || state.equals("30"))
        {
            buttons.put(2, 1);
            buttons.put(3, 0);
            buttons.put(4, 0);
            buttons.put(5, 0);
            buttons.put(6, 0);
            buttons.put(7, 0);
            buttons.put(8, 0);
            buttons.put(11, 1);
        } else if (AppConfig.isSeries(state, "5") || state.equals("80"))
        {
            buttons.put(2, 0);
            buttons.put(3, 0);
            buttons.put(4, 0);
            buttons.put(5, 0);
            buttons.put(6, 0);
            buttons.put(7, 1);
            buttons.put(8, 1);
            buttons.put(11, 0);
        }else if (AppConfig.isSeries(state, "6"))
        {
            buttons.put(2, 0);
            buttons.put(3, 0);
            buttons.put(4, 1);
            buttons.put(5, 1);
            buttons.put(6, 0);
            buttons.put(7, 0);
            buttons.put(8, 0);
            buttons.put(11, 0);
        }
        else if (AppConfig.isSeries(state, "3"))
        {
            buttons.put(2, 0);
            buttons.put(3, 0);
            buttons.put(4, 0);
            buttons.put(5, 1);
            buttons.put(6, 1);
            buttons.put(7, 0);
            buttons.put(8, 0);
            buttons.put(11, 0);
        }
        else
        {
            buttons.put(2, 1);
            buttons.put(3, 0);
            buttons.put(4, 1);
            buttons.put(5, 0);
            buttons.put(6, 0);
            buttons.put(7, 0);
            buttons.put(8, 0);
            buttons.put(11, 0);
        }
        updateButtons(buttons);
        // Reset so that a new car type starts as not connected with the light off; updateButtons
        // has already put back the matching default labels.
        connectState = 0;
        lightState = 0;
        if (state != null)
        {
            // A non-null type must be a decimal number, and carTypeName turns that code into the
            // state text.
            int stateCode = Integer.valueOf(state).intValue();
            String result = CommonUtils.carTypeName(stateCode);
            customView.setTextViewText(R.id.stateTextView, result);
            // Uses the same id as refresh, so it replaces the posted notification rather than
            // adding one.
            manager.notify(1, notification);
        }
    }

    /**
     * Each call also resets the connect label, the progress to 0% and the battery label. It gives
     * each listed group its default label too, so earlier lock, boot and light labels are
     * overwritten.
     */
    private void updateButtons(HashMap<Integer, Integer> buttons)
    {
        customView.setTextViewText(R.id.connectTextView, context.getString(R.string.mycar_main_connect));
        setProgress(0);
        customView.setTextViewText(R.id.powertext, context.getString(R.string.mycar_status_battery));
        for (Map.Entry<Integer, Integer> entry : buttons.entrySet())
        {
            int key = entry.getKey().intValue();
            // Any value other than 1 hides both the button and its label with GONE, so they take
            // no space.
            int visibility = entry.getValue().intValue() == 1 ? View.VISIBLE : View.GONE;
            switch (key)
            {
                case 2:
                    customView.setViewVisibility(R.id.bootImageButton, visibility);
                    customView.setViewVisibility(R.id.bootTextView, visibility);
                    customView.setTextViewText(R.id.bootTextView, context.getString(R.string.mycar_main_boot));
                    break;
                case 3:
                    customView.setViewVisibility(R.id.lockImageButton, visibility);
                    customView.setViewVisibility(R.id.lockTextView, visibility);
                    customView.setTextViewText(R.id.lockTextView, context.getString(R.string.mycar_main_lock));
                    break;
                case 4:
                    customView.setViewVisibility(R.id.modelImageButton, visibility);
                    customView.setViewVisibility(R.id.modelTextView, visibility);
                    customView.setTextViewText(R.id.modelTextView, context.getString(R.string.mycar_main_mode));
                    break;
                case 5:
                    customView.setViewVisibility(R.id.l6lockImageButton, visibility);
                    customView.setViewVisibility(R.id.l6lockTextView, visibility);
                    customView.setTextViewText(R.id.l6lockTextView, context.getString(R.string.mycar_main_lock));
                    break;
                case 6:
                    customView.setViewVisibility(R.id.controlImageButton, visibility);
                    customView.setViewVisibility(R.id.controlTextView, visibility);
                    customView.setTextViewText(R.id.controlTextView, context.getString(R.string.mycar_function_control));
                    break;
                case 7:
                    customView.setViewVisibility(R.id.lightImageButton, visibility);
                    customView.setViewVisibility(R.id.lightTextView, visibility);
                    customView.setTextViewText(R.id.lightTextView, context.getString(R.string.turn_on_light));
                    break;
                case 8:
                    customView.setViewVisibility(R.id.v5bootImageButton, visibility);
                    customView.setViewVisibility(R.id.v5bootTextView, visibility);
                    customView.setTextViewText(R.id.v5bootTextView, context.getString(R.string.mycar_main_shutdown));
                    break;
                case 11:
                    customView.setViewVisibility(R.id.v3lightImageButton, visibility);
                    customView.setViewVisibility(R.id.v3lightTextView, visibility);
                    customView.setTextViewText(R.id.v3lightTextView, context.getString(R.string.turn_on_light));
                    break;
            }
        }

    }

    /**
     * Only stores the state and changes the label; values outside 0 to 2 are stored but leave the
     * label alone. Nothing is posted until refresh.
     */
    public void setConnectState(int state)
    {
        connectState = state;
        switch (connectState)
        {
            case 0:
                customView.setTextViewText(R.id.connectTextView, context.getString(R.string.mycar_main_connect));
                break;
            case 1:
                customView.setTextViewText(R.id.connectTextView, context.getString(R.string.mycar_main_connecting));
                break;
            case 2:
                customView.setTextViewText(R.id.connectTextView, context.getString(R.string.mycar_main_connected));
                break;
        }
    }

    public void setLockState(int state)
    {
        // 0 shows the unlock label and 1 the lock label. The state is not stored, and other values
        // change nothing.
        switch (state)
        {
            case 0:
                customView.setTextViewText(R.id.lockTextView, context.getString(R.string.mycar_main_unlock));
                break;
            case 1:
                customView.setTextViewText(R.id.lockTextView, context.getString(R.string.mycar_main_lock));
                break;
        }
    }

    public void setL6LockState(int state)
    {
        // Same mapping as setLockState, applied to the l6 lock label that setState shows for
        // series 6 and 3.
        switch (state)
        {
            case 0:
                customView.setTextViewText(R.id.l6lockTextView, context.getString(R.string.mycar_main_unlock));
                break;
            case 1:
                customView.setTextViewText(R.id.l6lockTextView, context.getString(R.string.mycar_main_lock));
                break;
        }
    }

    /**
     * Stores the state read by the light toggle in ButtonReceiver. Series "5" and type "80" use
     * lightTextView, every other type the v3 light label.
     */
    public void setLightState(int state)
    {
        lightState = state;
        // Values other than 0 and 1 are stored but change no label.
        switch (state)
        {
            case 0:
                if (AppConfig.isSeries(mCarType, "5") || "80".equals(mCarType))
                {
                    customView.setTextViewText(R.id.lightTextView, context.getString(R.string.turn_on_light));
                } else
                {
                    customView.setTextViewText(R.id.v3lightTextView, context.getString(R.string.turn_on_light));
                }
                break;
            case 1:
                if (AppConfig.isSeries(mCarType, "5") || "80".equals(mCarType))
                {
                    customView.setTextViewText(R.id.lightTextView, context.getString(R.string.turn_off_light));
                }else
                {
                    customView.setTextViewText(R.id.v3lightTextView, context.getString(R.string.turn_off_light));
                }
                break;
        }
    }

    public void setBootState(int state)
    {
        // 0 shows the shutdown label and 1 the boot label, on bootTextView only; the v5 boot label
        // keeps its text.
        switch (state)
        {
            case 0:
                customView.setTextViewText(R.id.bootTextView, context.getString(R.string.mycar_main_shutdown));
                break;
            case 1:
                customView.setTextViewText(R.id.bootTextView, context.getString(R.string.mycar_main_boot));
                break;
        }
    }

    public void setProgress(int progress)
    {
        // There is no range check: 57 shows as 57%, and a negative value keeps its sign.
        String progressValue = progress + "%";
        customView.setTextViewText(R.id.progressTextView, progressValue);
    }

    public void refresh()
    {
        // Reposts the same object under id 1, which shows every RemoteViews change made since the
        // last post.
        manager.notify(1, notification);
    }
}
