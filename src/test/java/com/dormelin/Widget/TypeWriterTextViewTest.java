/*
 * Types "abc" and runs the main looper in small real-time steps until the finish listener has been
 * called, for up to 5 s. It then keeps running the looper for about 250 ms more, so that a second
 * call would be counted, and checks the full text and exactly one call.
 */
package com.dormelin.Widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TypeWriterTextViewTest {
    @Test
    public void typesTheWholeTextThenCallsTheListenerOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TypeWriterTextView view = new TypeWriterTextView(activity);
        activity.setContentView(view);
        AtomicInteger finished = new AtomicInteger();
        view.setOnFinishListener(finished::incrementAndGet);
        view.typeText("abc");
        // A wall-clock deadline: each round runs whatever the main looper has queued, then sleeps
        // 5 ms.
        long end = System.currentTimeMillis() + 5000;
        while (finished.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Ten more rounds of 25 ms give any step still queued the chance to run and call the
        // listener again.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stops any typing still scheduled before the asserts read the text.
        view.stopTyping();
        assertEquals("abc", view.getText().toString());
        assertEquals(1, finished.get());
    }
}
