/*
 * Runs the self-check screen (feature 7) for five car types against a simulated car with two
 * faults set. Each table row gets its own connected rig and opens the feature through the host.
 * The test starts whatever screen the returned intent names, taps through the check, and reads the
 * fault count and the result handed back.
 */
package com.dormelin.MyCars;

import static com.dormelin.MyCars.CarFeatureRig.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dormelin.MyCars.Check.CheckForE1Activity;
import com.dormelin.ble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The self-check (feature 7) of the car types other than the L8, each against the simulated car built as that type. */
@RunWith(RobolectricTestRunner.class)
public class CheckScreensTest {

    @Test
    public void eachCarTypeOpensItsCheckScreenWhichCountsTheCarsFaults() throws Exception {
        // Each row pairs a car type number with the check screen that type must open. The serial
        // is built from the number, so type 30 gives "C30A1B2C3".
        Object[][] types = {{30, CheckVActivity.class}, {2, CheckActivity.class}, {61, CheckL6Activity.class},
                {3, CheckR0Activity.class}, {70, CheckForE1Activity.class}};
        for (Object[] type : types) {
            try (CarFeatureRig rig = new CarFeatureRig((Integer) type[0], "C" + type[0] + "A1B2C3").connect()) {
                // 0b110 sets bits 1 and 2, which is two faults, so the screen's circle must later
                // read "2".
                rig.car.faults = 0b110;
                Intent intent = rig.openFeature(rig.host(), 7);
                assertEquals(((Class<?>) type[1]).getName(), intent.getComponent().getClassName());
                // asSubclass throws ClassCastException unless every screen in the table extends
                // CheckVActivity, so all five can be driven through one type.
                CheckVActivity check = Robolectric.buildActivity(((Class<?>) type[1]).asSubclass(CheckVActivity.class), intent).setup().get();
                Thread.sleep(1100); // the app's one-second tap guard
                check.findViewById(R.id.roundProgressBar).performClick();
                // The second wait keeps the skip tap outside the guard window that the
                // progress-bar tap has just opened.
                Thread.sleep(1100);
                check.findViewById(R.id.skipTv).performClick();
                await(() -> check.confirmTitleView != null);
                assertEquals("2", ((TextView) check.findViewById(R.id.circleTv)).getText().toString());
                check.confirmButtonView.performClick();
                // After confirmation the finished screen must hand back result code 2 and an
                // mErrorId extra of 1, read from the activity's shadow.
                assertEquals(2, shadowOf(check).getResultCode());
                assertEquals(1, shadowOf(check).getResultIntent().getIntExtra("mErrorId", -1));
            }
        }
    }
}
