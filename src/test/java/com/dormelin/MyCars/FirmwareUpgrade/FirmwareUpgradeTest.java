/*
 * Serves two firmware files from the rig's server to the firmware screen: one whose last byte
 * matches the XOR of the rest, and a copy with one byte altered. The broken file is tried first so
 * that an empty car upload shows it was refused. The good file must then arrive at the car byte
 * for byte.
 */
package com.dormelin.MyCars.FirmwareUpgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dormelin.MyCars.CarFeatureRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The car's firmware screen: the car-side transfer of a newer firmware. The screen learns of it from
 * the backend's updateFirmware; this test starts at the
 * firmware's file, as that answer names it.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

    @Test
    public void aCheckedFirmwareFileIsSentToTheCarAndABrokenOneIsNot() throws Exception {
        try (CarFeatureRig rig = new CarFeatureRig(62, "L8A1B2C3").connect()) {
            // There are 300 data bytes plus a trailer that accumulates their XOR. Byte i is i*13
            // cut to 8 bits, so i = 20 gives 260 and keeps 4.
            byte[] firmware = new byte[301];
            for (int i = 0; i < 300; i++) {
                firmware[i] = (byte) (i * 13);
                firmware[300] ^= firmware[i];
            }
            rig.server.addPage("firmware/l8.bin", "application/octet-stream", firmware);
            byte[] broken = firmware.clone();
            // Raising one byte changes the XOR of the data, so the copy no longer matches its
            // unchanged trailing byte.
            broken[7]++;
            rig.server.addPage("firmware/broken.bin", "application/octet-stream", broken);
            FirmwareUpgradeActivity screen = Robolectric.buildActivity(FirmwareUpgradeActivity.class,
                    new Intent(rig.app, FirmwareUpgradeActivity.class)).setup().get();

            // Upload still holding zero bytes proves the refused file sent nothing to the car
            // before the good file is tried.
            assertFalse(screen.upgrade(rig.server.baseUrl() + "firmware/broken.bin"));
            assertEquals(0, rig.car.upload.length);
            assertTrue(screen.upgrade(rig.server.baseUrl() + "firmware/l8.bin"));
            assertArrayEquals(firmware, rig.car.upload);
        }
    }
}
