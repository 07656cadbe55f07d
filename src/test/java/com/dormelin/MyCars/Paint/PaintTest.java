/*
 * Walks the paint feature end to end: a stroke is drawn on the paint view, the car drives it in
 * remote mode, and it is saved under a name. It is then listed, renamed, replayed and deleted on
 * the list screen. Empty input is checked first: saving with no stroke and saving with an empty
 * name each must give their own toast. The replay screen needs the SurfaceCanvasShadow from
 * @Config so its surface can lock a canvas. The list and replay activities are built from the
 * intents the previous screen fired.
 */
package com.dormelin.MyCars.Paint;

import static com.dormelin.MyCars.CarFeatureRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowToast;

/** Paint a route (feature 6): drawn, driven by the car, saved, listed, renamed, replayed and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceCanvasShadow.class)
public class PaintTest {

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and the meta state is empty. Only the action and
        // position vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The first row of the saved routes, as the list shows it now. */
    private static View firstRow(PaintListviewActivity list) {
        ListView rows = list.findViewById(R.id.listview);
        // The row view is built fresh from the adapter, so after a rename or delete it shows the
        // current data without a layout pass.
        return rows.getAdapter().getView(0, null, rows);
    }

    @Test
    public void aRouteIsDrawnDrivenSavedListedRenamedReplayedAndDeleted() throws Exception {
        try (CarFeatureRig rig = new CarFeatureRig(62, "L8A1B2C3").connect()) {
            rig.server.grantCarFeature(rig.userId, 6);
            Intent intent = rig.openFeature(rig.host(), 6);
            ActivityController<PaintActivity> controller = Robolectric.buildActivity(PaintActivity.class, intent).setup();
            PaintActivity paint = controller.get();
            paint.saveButton.performClick();
            // Saving before any stroke is drawn must only show the empty-route toast.
            assertEquals(paint.getString(R.string.mycar_paint_empty), ShadowToast.getTextOfLatestToast());

            // One stroke runs from (100,300) up to (100,200) and ends at (150,150).
            touch(paint.paintView, MotionEvent.ACTION_DOWN, 100, 300);
            touch(paint.paintView, MotionEvent.ACTION_MOVE, 100, 200);
            touch(paint.paintView, MotionEvent.ACTION_UP, 150, 150);
            paint.playButton.performClick(); // the car drives the drawn route
            await(() -> rig.car.remote && rig.car.speed > 0);
            assertTrue(rig.car.speed > 0);
            // Playback must end on its own and then release the car from remote control.
            await(() -> !paint.playing);
            await(() -> !rig.car.remote);

            paint.saveButton.performClick();
            // An empty name is refused with its toast. The same dialog then takes "Zigzag".
            paint.carInfoHelper.nameInput.setText("");
            paint.carInfoHelper.confirmView.performClick();
            assertEquals(paint.getString(R.string.mycar_action_inputDialog_name_null), ShadowToast.getTextOfLatestToast());
            paint.carInfoHelper.nameInput.setText("Zigzag");
            paint.carInfoHelper.confirmView.performClick();
            await(() -> paint.getString(R.string.mycar_paint_save_success).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(paint.getString(R.string.mycar_paint_save_success), ShadowToast.getTextOfLatestToast());

            paint.paintListButton.performClick();
            PaintListviewActivity list = Robolectric.buildActivity(PaintListviewActivity.class,
                    shadowOf(paint).getNextStartedActivity()).setup().get();
            await(() -> list.paintItems.size() == 1);
            assertEquals("Zigzag", ((TextView) firstRow(list).findViewById(R.id.actionNameTv)).getText().toString());
            firstRow(list).findViewById(R.id.modifyBtn).performClick();
            list.dataStore.nameInput.setText("Zigzag 2");
            list.dataStore.confirmView.performClick();
            // Checks isEmpty first so the wait does not throw while the list reloads after the
            // rename.
            await(() -> !list.paintItems.isEmpty() && "Zigzag 2".equals(list.paintItems.get(0).getName()));
            assertEquals("Zigzag 2", list.paintItems.get(0).getName());

            firstRow(list).findViewById(R.id.playBtn).performClick();
            PaintPlayActivity replay = Robolectric.buildActivity(PaintPlayActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            replay.paintView.surfaceChanged(replay.paintView.getHolder(), 0, 0, 0); // the host shows the surface
            // The car's Y position is taken before play so that any movement on the map can be
            // detected.
            float startY = replay.paintView.carY;
            replay.playButton.performClick();
            await(() -> rig.car.remote && replay.paintView.carY != startY);
            assertNotEquals(startY, replay.paintView.carY, 0); // the car's wheels move it on the map
            replay.playButton.performClick(); // stop
            await(() -> !rig.car.remote);

            // Deleting the only route must leave the list empty and show the no-routes layout.
            firstRow(list).findViewById(R.id.deleteBtn).performClick();
            await(() -> list.noPaintLayout.getVisibility() == View.VISIBLE);
            assertEquals(0, list.paintItems.size());
            // Only the paint screen has a controller; the list and replay activities were set up
            // without one.
            controller.destroy();
        }
    }
}
