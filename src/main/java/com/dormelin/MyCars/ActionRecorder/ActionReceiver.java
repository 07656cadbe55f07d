/*
 * Turns each car-action broadcast into one step of ActionPathView's track. The packet body holds
 * left and right wheel values at offsets 0 and 4 and a long at offset 8. The wheel values become
 * step distances, the step is worked out relative to the vehicle and rotated by the current
 * heading, then appended and redrawn. The long is stored as the view's speed.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;

final class ActionReceiver extends BroadcastReceiver {

    private ActionPathView recorder;

    ActionReceiver(ActionPathView actionPathView) {
        this.recorder = actionPathView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(AppConfig.ACTION_CAR_ACTION)){
            byte[] body = new SocketPacket(intent.getByteArrayExtra("Action")).body;
            
            int leftVelocity = AppConfig.readInt(0, body);
            int rightVelocity = AppConfig.readInt(4, body);
            
            // With unitScale 3812, a raw 13723 gives about 1.0, and the 0.1 factor below makes a
            // step of about 0.1.
            float leftSpeed = (float) (leftVelocity / (recorder.unitScale * 3.6));
            float rightSpeed = (float) (rightVelocity / (recorder.unitScale * 3.6));
            
            float leftDistance = leftSpeed * 0.1f;
            float rightDistance = rightSpeed * 0.1f;
            
            recorder.coordinateLog.append(leftDistance + "," + rightDistance + "|");
            
            // Wheel base of 0.354: the wheels' difference turns the heading, equal wheels go straight
            float headingChange = (float) ((rightDistance - leftDistance) / 0.354);
            
            new StringBuilder().append(Math.toDegrees(headingChange)).append(" ").append(headingChange).append(" ").append(leftDistance).append(" ").append(rightDistance);
            
            float xChange = leftDistance;
            float yChange = 0;
            
            // Equal distances keep the straight step xChange = leftDistance. Otherwise the step
            // follows an arc: left 0 and right 0.1 give headingChange ≈ 0.282 rad, radius 0.177,
            // xChange ≈ 0.049 and yChange ≈ -0.007.
            if (leftDistance != rightDistance) {
                float radius = (float) ((leftDistance + rightDistance) / (rightDistance - leftDistance) * 0.354 / 2);
                yChange = 0 - (float) (1 - Math.cos(headingChange)) * radius;
                xChange = (float) Math.sin(headingChange) * radius;
            }
            
            float sinHeading = (float) Math.sin(recorder.heading);
            float cosHeading = (float) Math.cos(recorder.heading);

            // Uses the heading before this step; at π/2 a straight step of 0.1 leaves posX nearly
            // unchanged and lowers posY by 0.1, up the screen.
            recorder.posX += yChange * sinHeading + xChange * cosHeading;
            recorder.posY = yChange * cosHeading - sinHeading * xChange + recorder.posY;

            recorder.xPoints.add(recorder.posX);
            recorder.yPoints.add(recorder.posY);
            
            // Heading advances only after the position update, and the point is stored before
            // redraw so the new segment gets painted.
            recorder.heading += headingChange;
            new StringBuilder().append(Math.toDegrees(recorder.heading));
            
            recorder.redraw();
            
            recorder.speed = 1000L * AppConfig.readLong(8, body) / 5.711016379455429E7d;
        }
    }

}
