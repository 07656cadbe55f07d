/*
 * Checks that CommonUtils.parseColor reads a six-digit hex colour with or without a leading hash,
 * and gives black for text it cannot read.
 */
package com.dormelin.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    @Test
    public void userNameColoursParseWithOrWithoutHashAndFallBackToBlack() {
        assertEquals(Color.rgb(0xFF, 0x66, 0x00), CommonUtils.parseColor("#ff6600"));
        assertEquals(Color.rgb(0xFF, 0x66, 0x00), CommonUtils.parseColor("ff6600"));
        // Empty text and non-hex text both fall back to Color.BLACK rather than throwing.
        assertEquals(Color.BLACK, CommonUtils.parseColor(""));
        assertEquals(Color.BLACK, CommonUtils.parseColor("red-ish"));
    }
}
