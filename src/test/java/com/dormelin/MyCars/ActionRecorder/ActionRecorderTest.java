/*
 * Records a ride on the action recorder (feature 5) with a CarFeatureRig whose simulated car
 * reports speed 18 and no turn, saves it under a name after a blank name is refused, lists it and
 * replays it. Each following screen is built from the Intent its predecessor started, so the order
 * of clicks matters: recorder, list, then replay. The replay is judged by the simulated car:
 * remote mode on and speed near 18 while playing, remote off after the stop.
 */
package com.dormelin.MyCars.ActionRecorder;

import static com.dormelin.MyCars.CarFeatureRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.MyCars.CarFeatureRig;
import com.dormelin.MyCars.SurfaceCanvasShadow;
import com.dormelin.ble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The action recorder (feature 5): a ride recorded from the car's wheels, saved, listed and replayed on the car. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceCanvasShadow.class)
public class ActionRecorderTest {

    @Test
    public void aRideIsRecordedFromTheWheelsSavedListedAndReplayedOnTheCar() throws Exception {
        // External storage is reported as mounted for the whole test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Closing the rig drops the BleManager, stops the backend, signs out and clears the
        // current car, even on failure.
        try (CarFeatureRig rig = new CarFeatureRig(2, "R2A1B2C3").connect()) {
            // The grant comes before openFeature, because the grid tap uses the "available" flag
            // the backend returns.
            rig.server.grantCarFeature(rig.userId, 5);
            Intent intent = rig.openFeature(rig.host(), 5);
            ActivityController<ActionRecorderActivity> controller = Robolectric.buildActivity(ActionRecorderActivity.class, intent).setup();
            ActionRecorderActivity recorder = controller.get();
            recorder.actionView.surfaceCreated(recorder.actionView.getHolder()); // the host shows the surface
            rig.car.speed = 18; // the rider rides off: 5 m a second
            rig.car.turn = 0;
            recorder.startButton.performClick();
            // At 5 m a second the 5 m mark comes after about one second; the rig's await allows
            // 1500 steps of 10 ms.
            await(() -> Double.parseDouble(recorder.distanceTextView.getText().toString()) >= 5); // metres
            assertTrue(Double.parseDouble(recorder.distanceTextView.getText().toString()) >= 5);
            assertTrue(recorder.actionView.getCoordinateLog().length() > 0);
            recorder.startButton.performClick(); // stop: the name dialog
            rig.car.speed = 0;
            recorder.actionNameEdit.setText(" ");
            // The title view is tapped as the dialog's confirm; a name of one space must give the
            // null-name toast and save nothing.
            recorder.dialogTitleTextView.performClick();
            assertEquals(recorder.getString(R.string.mycar_action_inputDialog_name_null), ShadowToast.getTextOfLatestToast());
            recorder.actionNameEdit.setText("Morning ride");
            recorder.dialogTitleTextView.performClick();
            await(() -> recorder.getString(R.string.mycar_action_save_success).equals(ShadowToast.getTextOfLatestToast()));

            recorder.actionListButton.performClick();
            // The list screen is built from the Intent the list button started.
            ActionRecorderListviewActivity list = Robolectric.buildActivity(ActionRecorderListviewActivity.class,
                    shadowOf(recorder).getNextStartedActivity()).setup().get();
            ListView rows = list.findViewById(R.id.listview);
            // Exactly one saved ride must appear once the list has loaded.
            await(() -> rows.getAdapter().getCount() == 1);
            View row = rows.getAdapter().getView(0, null, rows);
            assertEquals("Morning ride", ((TextView) row.findViewById(R.id.actionNameTv)).getText().toString());
            row.findViewById(R.id.playBtn).performClick();
            await(() -> shadowOf(list).peekNextStartedActivity() != null);
            ActionRecorderPlayActivity replay = Robolectric.buildActivity(ActionRecorderPlayActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            replay.startButton.performClick();
            // Waiting for speed above 10 shows the replay has begun driving the car; the asserts
            // then require remote mode and a speed within 1 of the recorded 18.
            await(() -> rig.car.speed > 10);
            assertTrue(rig.car.remote);
            assertEquals(18, rig.car.speed, 1);
            replay.startButton.performClick(); // stop
            // Stopping the replay must take the car out of remote mode.
            await(() -> !rig.car.remote);
            controller.destroy();
        }
    }
}
