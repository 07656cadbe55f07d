package com.dormelin.MyCars;

import static com.dormelin.MyCars.CarFeatureRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.ble.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Bright lights (feature 9) of a V8 and a V6 against the simulated car and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrightLightTest {
    /**
     * One frame with two colours; the third test's upload length 2 + 2 * 3 rests on those counts.
     */
    private static final String FRAMES = "{\"frames\":[{\"colors\":[16711680,255]}],\"timeInterval\":50}";

    /** The list as the grid opens it, once its requests are answered. */
    private static BrightLightListActivity openList(CarFeatureRig rig) throws Exception {
        // openFeature binds grid cell 8 (code 9 minus 1) on a fresh host screen and returns the
        // Intent it started.
        Intent intent = rig.openFeature(rig.host(), 9);
        BrightLightListActivity list = Robolectric.buildActivity(BrightLightListActivity.class, intent).setup().get();
        // Both the hidden progress view and the loadFinished flag are awaited, since the list's
        // requests finish separately.
        await(() -> list.progressLayout.getVisibility() == View.GONE && list.loadFinished);
        return list;
    }

    /** The light's name as the list's row at that adapter position shows it. */
    private static String row(BrightLightListActivity list, int position, int textId) {
        // A fresh row is built from the adapter at that adapter position; adapter position 1 holds
        // the first preset light, position 3 the first own light once one exists.
        return ((TextView) list.lightAdapter.getView(position, null, null).findViewById(textId)).getText().toString();
    }

    /** A button of the swipe menu of the list row at that list position. */
    private static View menuButton(BrightLightListActivity list, int position, int index) {
        // The main looper is idled first so the ListView has laid out its rows before getChildAt.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The ListView keeps children only for visible rows, so the child index is the list
        // position minus the first visible one; list positions here run one ahead of the adapter
        // positions row() takes.
        ViewGroup row = (ViewGroup) list.lightListView.getChildAt(position - list.lightListView.getFirstVisiblePosition());
        // The row's first child holds the menu buttons in order: 0 rename, 1 edit, 2 delete.
        return ((ViewGroup) row.getChildAt(0)).getChildAt(index);
    }

    @After
    public void tearDown() {
        // The field is static and outlives the activity, so it is put back to -1 after each test.
        BrightLightListActivity.selectedCarLightId = -1; // as applying a light leaves it
    }

    @Test
    public void theListShowsTheOfficialAndOwnLightsAndANewOneIsSavedRenamedAndDeleted() throws Exception {
        try (CarFeatureRig rig = new CarFeatureRig(80, "V8A1B2C3").connect()) {
            // The backend returns the new light's id as a string; putting it both in the car's
            // held ids and as its current light makes the preset both held and selected.
            String official = rig.server.carFeature.addOfficialLight("80", "Aurora", FRAMES);
            rig.car.lightIds.add(Integer.valueOf(official));
            rig.car.lightId = Integer.valueOf(official);
            BrightLightListActivity list = openList(rig);
            assertEquals(1, list.presetLights.size());
            assertEquals("Aurora", row(list, 1, R.id.tv_brightLightList_item_content));
            assertTrue(list.presetLights.get(0).isSelect && list.presetLights.get(0).isHas);

            list.findViewById(R.id.tv_brightLightList_diy).performClick();
            Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
            ActivityController<BrightLightsForV8Activity> editor = Robolectric.buildActivity(BrightLightsForV8Activity.class, editIntent).setup();
            BrightLightsForV8Activity edit = editor.get();
            edit.pickColor(0xFF00FF00);
            edit.colorPicker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            // A touch-up at (1, 1) must put the picked colour into slot 41 of frame 0.
            assertEquals(0xFF00FF00, edit.frames.get(0).getColors()[41]);
            edit.findViewById(R.id.tv_brightLightsEdit_save).performClick();
            // Saving shows a NameInputDialog, taken as the latest dialog shown.
            com.dormelin.util.NameInputDialog name = (com.dormelin.util.NameInputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Two spaces count as an empty name.
            name.nameInput.setText("  ");
            name.confirmView.performClick();
            assertEquals(edit.getString(R.string.inputDialog_name_null), ShadowToast.getTextOfLatestToast());
            name.nameInput.setText("Green wave");
            name.confirmView.performClick();
            await(edit::isFinishing);
            // The list gets the editor's result only through this call, built from the editor's
            // result Intent.
            shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
            assertEquals(1, list.customLights.size());
            assertEquals("Green wave", list.customLights.get(0).lightName);

            // List position 4 is the new own light, the same row the adapter gives at position 3.
            menuButton(list, 4, 0).performClick(); // the row's swipe menu: rename
            list.loadingDialog.nameInput.setText("");
            // The rename dialog is the list's loadingDialog field; an empty name gives the
            // null-name toast and is not sent.
            list.loadingDialog.confirmView.performClick();
            assertEquals(list.getString(R.string.inputDialog_name_null), ShadowToast.getTextOfLatestToast());
            list.loadingDialog.nameInput.setText("Sea green");
            list.loadingDialog.confirmView.performClick();
            // The rename goes through the backend, so the list entry changes only after its reply.
            await(() -> "Sea green".equals(list.customLights.get(0).lightName));
            assertEquals("Sea green", row(list, 3, R.id.tv_brightLightList_item_diy));

            menuButton(list, 4, 1).performClick(); // edit: the editor loads the saved frames
            BrightLightsForV8Activity reopened = Robolectric.buildActivity(BrightLightsForV8Activity.class,
                    shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
            // The reopened editor loads the saved frames asynchronously, hence the wait for slot
            // 41.
            await(() -> reopened.frames.get(0).getColors()[41] == 0xFF00FF00);
            assertEquals(0xFF00FF00, reopened.frames.get(0).getColors()[41]);

            menuButton(list, 4, 2).performClick(); // delete
            // Deleting asks for confirmation first.
            list.confirmDialog.confirmButton.performClick();
            await(list.customLights::isEmpty);
            // A freshly opened list reads the backend again, showing the delete was kept and the
            // preset untouched.
            BrightLightListActivity again = openList(rig);
            assertEquals(0, again.customLights.size());
            assertEquals(1, again.presetLights.size());
        }
    }

    @Test
    public void aV6LightTakesACustomColourShowsOnTheCarAndIsPreviewed() throws Exception {
        try (CarFeatureRig rig = new CarFeatureRig(30, "V6A1B2C3").connect()) {
            BrightLightListActivity list = openList(rig);
            // With no official light and no own light, adapter position 2 is the prompt row; its
            // tap must start the V6 editor, checked by class name.
            list.lightAdapter.getView(2, null, null).performClick(); // the prompt row of an empty DIY list
            Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
            assertEquals(BrightLightsForV6Activity.class.getName(), editIntent.getComponent().getClassName());
            BrightLightsForV6Activity edit = Robolectric.buildActivity(BrightLightsForV6Activity.class, editIntent).setup().get();

            edit.findViewById(R.id.tv_brightLightsEdit_custom).performClick();
            Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
            BrightLightsCustomEditColorActivity colour = Robolectric.buildActivity(BrightLightsCustomEditColorActivity.class, pick).setup().get();
            // The third colour cell must return index 2 of custom_color_array as "selectColor".
            colour.findViewById(R.id.edit_color_3).performClick();
            colour.findViewById(R.id.tv_okButton).performClick();
            int picked = shadowOf(colour).getResultIntent().getIntExtra("selectColor", 0);
            assertEquals(colour.getResources().obtainTypedArray(R.array.custom_color_array).getColor(2, 0), picked);
            // The picked colour reaches the editor only through this forwarded result.
            shadowOf(edit).receiveResult(pick, shadowOf(colour).getResultCode(), shadowOf(colour).getResultIntent());

            // With the palette hidden the touch paints the frame, which is sent to the car and
            // recorded under lamp 0.
            edit.colorPicker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0)); // palette hidden: the frame
            await(() -> rig.car.lampColors.containsKey(0));
            // (byte) (picked >> 16) keeps bits 16 to 23 of the colour int, and entry 1 of lamp 0's
            // bytes must equal it.
            assertEquals((byte) (picked >> 16), rig.car.lampColors.get(0)[1]); // the first light's red
            edit.findViewById(R.id.tv_brightLightsEdit_save).performClick();
            com.dormelin.util.NameInputDialog name = (com.dormelin.util.NameInputDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            name.nameInput.setText("Sunset");
            name.confirmView.performClick();
            await(edit::isFinishing);
            shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

            // The tap on the new own light must start the preview, carrying the name as
            // "lightName".
            list.lightListView.performItemClick(null, 3, 0); // the new DIY row
            Intent previewIntent = shadowOf(list).getNextStartedActivity();
            assertEquals("Sunset", previewIntent.getStringExtra("lightName"));
            BrightLightsPreviewForV6Activity preview = Robolectric.buildActivity(BrightLightsPreviewForV6Activity.class, previewIntent).setup().get();
            View progress = preview.findViewById(R.id.ly_brightLightsPreview_progress);
            // The preview shows its progress view until loading ends; the title is read only
            // after.
            await(() -> progress.getVisibility() == View.GONE);
            assertEquals("Sunset", ((TextView) preview.findViewById(R.id.tv_brightLightsPreview_title)).getText().toString());
        }
    }

    @Test
    public void aHeldOfficialLightIsAppliedAndOneTheCarLacksIsSentToItAndKept() throws Exception {
        try (CarFeatureRig rig = new CarFeatureRig(80, "V8A1B2C3").connect()) {
            // The returned ids are parsed so they can be compared with the car's int light id.
            int first = Integer.parseInt(rig.server.carFeature.addOfficialLight("80", "Aurora", FRAMES));
            int second = Integer.parseInt(rig.server.carFeature.addOfficialLight("80", "Comet", FRAMES));
            // Meteor is seeded on the backend but left out of the car's held ids.
            rig.server.carFeature.addOfficialLight("80", "Meteor", FRAMES);
            rig.car.lightIds.add(first);
            rig.car.lightIds.add(second);
            rig.car.lightId = first;
            BrightLightListActivity list = openList(rig);
            // The second preset is marked held only after the list has matched the car's ids.
            await(() -> list.presetLights.get(1).isHas);

            // List position 3 is Comet, the second preset, held but not selected.
            list.lightListView.performItemClick(null, 3, 0); // Comet
            Intent previewIntent = shadowOf(list).getNextStartedActivity();
            BrightLightsPreviewForV8Activity preview = Robolectric.buildActivity(BrightLightsPreviewForV8Activity.class, previewIntent).setup().get();
            preview.applyButton.performClick();
            // Applying needs a confirmation; the success toast is awaited before the car's light
            // id is checked.
            preview.confirmDialog.confirmButton.performClick();
            await(() -> preview.getString(R.string.bright_light_apply_success).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(second, rig.car.lightId);

            // A light the car lacks opens the add screen instead of a preview.
            list.lightListView.performItemClick(null, 4, 0); // Meteor, not on the car
            Intent addIntent = shadowOf(list).getNextStartedActivity();
            assertEquals(AddOfficialLightForV8Activity.class.getName(), addIntent.getComponent().getClassName());
            AddOfficialLightForV8Activity add = Robolectric.buildActivity(AddOfficialLightForV8Activity.class, addIntent).setup().get();
            await(() -> add.loadingView.getVisibility() == View.GONE);
            add.findViewById(R.id.tv_addOfficialLight_add).performClick();
            add.inputDialog.nameInput.setText(" ");
            add.inputDialog.confirmView.performClick();
            assertEquals(add.getString(R.string.inputDialog_name_null), ShadowToast.getTextOfLatestToast());
            add.inputDialog.nameInput.setText("My meteor");
            add.inputDialog.confirmView.performClick();
            // After the name is accepted, a confirmation dialog must be confirmed before the
            // upload.
            add.confirmDialog.confirmButton.performClick();
            await(add::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
            // One frame of two colours gives 2 leading entries plus 3 per colour: 2 + 2 * 3 = 8.
            assertEquals(2 + 2 * 3, rig.car.upload.length); // frame time, frame count, two lights' colours
            // The light sent to the car must come back as an own light under the name typed.
            assertEquals("My meteor", openList(rig).customLights.get(0).lightName);
        }
    }
}
