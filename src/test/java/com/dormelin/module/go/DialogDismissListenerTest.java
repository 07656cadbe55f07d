/*
 * Checks that DialogDismissListener closes a flyco NormalDialog with bounce-in and slide-out
 * animations when set as its left button's listener. Right after the click the dialog is still
 * showing, and it is gone only after the main looper has advanced one second.
 */
package com.dormelin.module.go;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.NormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogDismissListenerTest {

    /** Built as ManorActivity_for_test builds its upgrade-building dialog. */
    @Test
    public void theDialogsLeftButtonClosesItThroughTheAppsListenerAfterTheExitAnimation() {
        // A plain Activity is enough as the dialog's context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NormalDialog dialog = new NormalDialog(activity);
        dialog.content("Upgrade the base").showAnim(new BounceTopEnter()).dismissAnim(new SlideBottomExit())
                .btnText("Cancel", "OK").show();
        // The listener is attached after show(); the right button gets none.
        dialog.setOnBtnClickL(new DialogDismissListener(dialog), null);
        // Walks the dialog's view tree by position: the content view's first child is the root,
        // whose second child holds the buttons, with the left one at index 0. This depends on
        // NormalDialog's layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) root.getChildAt(1);

        buttons.getChildAt(0).performClick();
        // Still showing: the dismissal waits for the exit animation.
        assertTrue(dialog.isShowing());
        // idleFor advances the paused main looper's clock by one second, which the test expects to
        // cover the slide-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(dialog.isShowing());
    }
}
