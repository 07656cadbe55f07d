/*
 * Shows a skill's message dialog and reads its auto switch, checking that a switch set for one pet
 * and skill position is stored under that pair alone.
 */
package com.dormelin.module.go.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Switch;

import com.dormelin.ble.R;
import com.dormelin.util.GamePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A skill's message with its auto-continue switch, kept for each skill position and pet. */
@RunWith(RobolectricTestRunner.class)
public class GameDialogHelperTest {

    /**
     * Each call opens a new dialog, and the switch is read from the latest one, so it starts from
     * the stored state.
     */
    private static Switch autoSwitch(Activity activity, GamePreferences store, long petKey, int skillPosition) {
        GameDialogHelper.showSkillMessageDialog(activity, "Skill", "Collects on its own", store, petKey, skillPosition);
        return (Switch) ShadowDialog.getLatestDialog().findViewById(R.id.sch_dialog_game_skill_auto);
    }

    @Test
    public void eachSkillAndPetKeepsItsOwnSwitch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GamePreferences store = new GamePreferences(activity, "go@example.com");
        // Turning the switch on stores it for pet 101 at position 1.
        autoSwitch(activity, store, 101, 1).setChecked(true);

        assertTrue(autoSwitch(activity, store, 101, 1).isChecked());
        // 101 + 1 and 100 + 2 both make 102, so a key built by adding pet and position would
        // collide, yet here the switch stays off for the second pair.
        assertFalse(autoSwitch(activity, store, 100, 2).isChecked()); // the same sum, another pair
    }
}
