/*
 * Drives the remote control screen (feature 1) against a simulated L8. The first test presses
 * start and checks that the car enters remote mode. It then sets the speed limit by touching the
 * arc seek bar and pushes the joystick fully forward, expecting the car's speed to equal that
 * limit. A cancelled gesture must stop the car, and stop must end remote mode. The second test
 * links the car only after the screen has opened, and start must still take it into remote
 * control.
 */
package com.dormelin.MyCars;

import static com.dormelin.MyCars.CarFeatureRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dormelin.ble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Remote drive (feature 1) against the simulated car. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDriveTest {

    @Test
    public void startTakesTheCarIntoRemoteControlAndTheJoystickWithItsLimitDrivesIt() throws Exception {
        try (CarFeatureRig rig = new CarFeatureRig(62, "L8A1B2C3").connect()) {
            rig.server.grantCarFeature(rig.userId, 1);
            Intent intent = rig.openFeature(rig.host(), 1);
            ActivityController<MyCarControlActivity> controller = Robolectric.buildActivity(MyCarControlActivity.class, intent).setup();
            MyCarControlActivity activity = controller.get();
            TextView start = activity.findViewById(R.id.turnOnTv);
            start.performClick();
            // The start view's text turns into the stop label once the car has entered remote
            // mode.
            await(() -> activity.getString(R.string.mycar_control_stop).equals(start.getText().toString()));
            assertTrue(rig.car.remote);
            assertEquals(activity.getString(R.string.mycar_control_stop), start.getText().toString());

            // The settings button shows the limit seek bar that is touched next.
            activity.findViewById(R.id.settingImageButton).performClick();
            CircularSeekBarUp limit = activity.upSeekBar;
            double at = Math.toRadians(144); // the fifth of six steps along the arc
            // The touch lands 100 px from (cx, cy), with cy 12 px above the bar's bottom. cos 144°
            // is about -0.809 and sin 144° about 0.588, so x = cx + 80.9 and y = cy - 58.8.
            float cx = limit.getWidth() / 2f, cy = limit.getHeight() - 12;
            limit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                    cx - (float) (100 * Math.cos(at)), cy - (float) (100 * Math.sin(at)), 0));
            assertEquals("5", activity.labelOne.getText().toString());
            // The test calls the surface callback itself before touching the joystick, then reads
            // its centre and radius.
            activity.controlView.surfaceChanged(activity.controlView.getHolder(), 0, 0, 0);
            long now = SystemClock.uptimeMillis();
            // Touching one radius straight above the centre is full forward deflection, so the
            // car's speed must equal the limit label's 5.
            activity.controlView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    activity.controlView.centerX, activity.controlView.centerY - activity.controlView.radius, 0));
            await(() -> rig.car.speed > 0);
            assertEquals(5.0, rig.car.speed, 0.1);
            // The gesture taken away (a parent intercepts it) stops the car as a lifted finger does.
            activity.controlView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL,
                    activity.controlView.centerX, activity.controlView.centerY - activity.controlView.radius, 0));
            // A cancelled gesture must bring the speed to zero and clear the view's touch state.
            await(() -> rig.car.speed == 0);
            assertFalse(activity.controlView.touchActive);

            // The same view now reads stop, and tapping it must end remote mode with the car at
            // rest.
            start.performClick(); // Stop
            await(() -> !rig.car.remote);
            assertEquals(0.0, rig.car.speed, 0);
            controller.destroy();
        }
    }

    @Test
    public void aCarThatLinksAfterTheScreenOpenedIsTakenIntoRemoteControlByStart() throws Exception {
        try (CarFeatureRig rig = new CarFeatureRig(62, "L8A1B2C3")) { // the car is saved but not linked yet
            rig.server.grantCarFeature(rig.userId, 1);
            ActivityController<MyCarControlActivity> controller = Robolectric.buildActivity(MyCarControlActivity.class,
                    rig.openFeature(rig.host(), 1)).setup();
            // The car links only after setup, so start must reach a car the screen did not see
            // when it opened.
            rig.connect();
            TextView start = controller.get().findViewById(R.id.turnOnTv);
            start.performClick();
            await(() -> rig.car.remote);
            assertTrue(rig.car.remote);
            controller.destroy();
        }
    }
}
