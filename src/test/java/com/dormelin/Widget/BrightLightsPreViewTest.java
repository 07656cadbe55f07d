/*
 * Checks that the preview steps through its frames on main-looper time: with the rate 0.5f, each
 * 500 ms of idled looper time moves to the next frame, and after the last of two frames it wraps
 * to the first.
 */
package com.dormelin.Widget;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dormelin.JavaBean.FrameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrightLightsPreViewTest {
    @Test
    public void framesPlayInTurnAndStartOverAfterTheLast() {
        BrightLightsPreViewForV8 view = new BrightLightsPreViewForV8(RuntimeEnvironment.getApplication());
        FrameData first = new FrameData(new int[] {0xFF0000});
        FrameData second = new FrameData(new int[] {0x00FF00});
        view.setFrames(Arrays.asList(first, second), 0.5f);
        // The first frame is current at once, before any looper time passes.
        assertSame(first, view.currentFrame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(second, view.currentFrame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Two steps past the start: the sequence has started over.
        assertSame(first, view.currentFrame);
    }
}
