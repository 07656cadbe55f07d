package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class dTest {
    @Test
    public void userNameColoursParseWithOrWithoutHashAndFallBackToBlack() {
        assertEquals(Color.rgb(0xFF, 0x66, 0x00), d.i("#ff6600"));
        assertEquals(Color.rgb(0xFF, 0x66, 0x00), d.i("ff6600"));
        assertEquals(Color.BLACK, d.i(""));
        assertEquals(Color.BLACK, d.i("red-ish"));
    }
}
