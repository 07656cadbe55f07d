/*
 * Drives the L8 light screens against a simulated car whose lamp mode starts at 3. Switching the
 * first row's toggle turns the atmosphere lamp on. The mode screen marks mode 3 as chosen, and
 * tapping row 5 sets mode 5. The last mode row opens the colour screen for mode 5, where picking
 * white for the second colour must reach the car as that mode's colour record. Each screen is
 * built from the intent the previous one fired.
 */
package com.dormelin.MyCars.lightSettingForL8;

import static com.dormelin.MyCars.CarFeatureRig.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.dormelin.MyCars.CarFeatureRig;
import com.dormelin.ble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The L8's lamps (the quick button's light screen) against the simulated car. */
@RunWith(RobolectricTestRunner.class)
public class L8LampTest {

    /** The row at that position of a screen's list, laid out. */
    private static View row(RecyclerView list, int position) {
        // Idling lets the RecyclerView lay out before the view holder is looked up.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // makes this helper throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theAtmosphereLampItsModeAndAModesColoursReachTheCar() throws Exception {
        try (CarFeatureRig rig = new CarFeatureRig(62, "L8A1B2C3").connect()) {
            // Mode 3 on the car is what the mode list must mark as chosen at row 3.
            rig.car.lightMode = 3;
            LightSettingForL8Activity lights = Robolectric.buildActivity(LightSettingForL8Activity.class,
                    new Intent(rig.app, LightSettingForL8Activity.class)).setup().get();
            RecyclerView list = lights.findViewById(R.id.recycler_view);
            ((CompoundButton) row(list, 0).findViewById(R.id.toggleButton)).setChecked(true);
            await(() -> rig.car.atmosphereLamp);
            assertTrue(rig.car.atmosphereLamp);
            // The lamp list must have four rows.
            assertEquals(4, list.getAdapter().getItemCount());

            row(list, 2).findViewById(R.id.llayout_mode).performClick(); // atmosphere lamp mode
            LightModeSettingForL8Activity modes = Robolectric.buildActivity(LightModeSettingForL8Activity.class,
                    shadowOf(lights).getNextStartedActivity()).setup().get();
            RecyclerView modeList = modes.findViewById(R.id.recycler_view);
            assertEquals(View.VISIBLE, row(modeList, 3).findViewById(R.id.imageview_choose).getVisibility());
            // Rows here map to mode numbers directly: row 3 is marked for mode 3, and tapping row
            // 5 must set mode 5.
            row(modeList, 5).findViewById(R.id.llayout_mode).performClick();
            await(() -> rig.car.lightMode == 5);
            assertEquals(5, rig.car.lightMode);

            // The last row opens the colour screen, and its intent must carry the current mode 5
            // as modeID.
            row(modeList, modeList.getAdapter().getItemCount() - 1).findViewById(R.id.llayout_mode).performClick(); // adjust the colour
            Intent colourIntent = shadowOf(modes).getNextStartedActivity();
            assertEquals(5, colourIntent.getIntExtra("modeID", -1));
            AdjustColorForL8Activity colours = Robolectric.buildActivity(AdjustColorForL8Activity.class, colourIntent).setup().get();
            RecyclerView grid = colours.findViewById(R.id.recycler_view);
            assertEquals(2, grid.getAdapter().getItemCount()); // the car's two colours of mode 5
            // Row 1 is the second of the mode's two colours, and it is the one the picker
            // replaces.
            row(grid, 1).findViewById(R.id.view_color).performClick();
            View picker = colours.findViewById(R.id.color_picker_view);
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)); // top left: white
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            await(() -> rig.car.lampColors.containsKey(5));
            // The record starts with 2, equal to the two colours the grid showed, followed by
            // three bytes per colour. The first colour stays FF 00 00, and the second becomes the
            // picked white FF FF FF.
            assertArrayEquals(new byte[] {2, (byte) 0xFF, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF}, rig.car.lampColors.get(5));
        }
    }
}
