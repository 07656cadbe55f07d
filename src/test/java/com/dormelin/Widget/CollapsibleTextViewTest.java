/*
 * Checks that nine lines of text are cut to six with a visible "Full text" toggle, that each click
 * on the toggle swaps between no line limit and six lines, and that three lines show no toggle at
 * all.
 */
package com.dormelin.Widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollapsibleTextViewTest {
    @Test
    public void longTextCollapsesToSixLinesAndTheToggleSwapsItWhileShortTextHasNoToggle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollapsibleTextView view = new CollapsibleTextView(activity, null);
        // The view is put in a window, so the layout work it queues can run when the looper idles.
        activity.setContentView(view);
        view.setContent("1\n2\n3\n4\n5\n6\n7\n8\n9");
        // Each change is followed by an idle, so the work queued after the text or the click has
        // run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, view.contentTextView.getMaxLines());
        assertEquals(View.VISIBLE, view.toggleTextView.getVisibility());
        assertEquals("Full text", view.toggleTextView.getText().toString());

        view.toggleTextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Expanded means no line limit, shown as Integer.MAX_VALUE, and the toggle now offers to
        // collapse.
        assertEquals(Integer.MAX_VALUE, view.contentTextView.getMaxLines());
        assertEquals("Collapse", view.toggleTextView.getText().toString());

        view.toggleTextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, view.contentTextView.getMaxLines());

        view.setContent("1\n2\n3");
        shadowOf(Looper.getMainLooper()).idle();
        // Three lines fit within six, so the toggle is hidden.
        assertEquals(View.GONE, view.toggleTextView.getVisibility());
    }
}
