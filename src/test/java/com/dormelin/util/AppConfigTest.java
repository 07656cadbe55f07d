/*
 * Checks three static helpers of AppConfig: car type series matching, little-endian packing of
 * ints in frames, and version comparison by number.
 */
package com.dormelin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppConfigTest {
    @Test
    public void carTypeSeriesTakesTwoDigitCodesButNotThreeDigitOnes() {
        assertTrue(AppConfig.isSeries("6", "6"));
        // A two-digit code matches on its first digit, as "62" does series "6". A three-digit code
        // such as "170" does not match, nor does a code like "30" with another first digit.
        assertTrue(AppConfig.isSeries("62", "6"));
        assertFalse(AppConfig.isSeries("170", "1"));
        assertFalse(AppConfig.isSeries("30", "1"));
        assertFalse(AppConfig.isSeries(null, "1"));
    }

    @Test
    public void frameIntegersAreLittleEndian() {
        byte[] frame = new byte[8];
        // Copying the packed int to offset 4 lets readInt be checked at an offset other than zero.
        System.arraycopy(AppConfig.intToBytes(0x0F550114), 0, frame, 4, 4);
        // The low byte comes first, so 0x0F550114 packs as 14 01 55 0F.
        assertArrayEquals(new byte[] { 0x14, 0x01, 0x55, 0x0F }, AppConfig.intToBytes(0x0F550114));
        assertEquals(0x0F550114, AppConfig.readInt(4, frame));
        // Four 0xFF bytes read as 4294967295 in a long, where a signed int would give −1.
        assertEquals(0xFFFFFFFFL, AppConfig.readUnsignedInt(0, new byte[] { -1, -1, -1, -1 }));
    }

    @Test
    public void versionsCompareByNumberNotText() {
        // Compared part by part, 10 > 9, although "1.10" sorts before "1.9" as text, and a missing
        // part counts as zero.
        assertTrue(AppConfig.compareVersion("1.10.0", "1.9.0") > 0);
        assertEquals(0, AppConfig.compareVersion("1.2", "1.2.0"));
    }
}
