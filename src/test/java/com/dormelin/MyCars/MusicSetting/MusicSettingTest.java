/*
 * Drives the L8 track screen: paid access, list type, playing a track, and recording a new one.
 * Two tracks are served for the type: the default list shows "Horn", and switching the car's list
 * type shows "喇叭". A fake microphone then feeds a tone at a microphone's pace into the recorder,
 * whose result must reach the car as track 4. The second test checks that on a type 10 car in
 * Simplified Chinese, a tap sends the track of the row shown. It saves and restores the shared
 * static language.
 */
package com.dormelin.MyCars.MusicSetting;

import static com.dormelin.MyCars.CarFeatureRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.MyCars.CarFeatureRig;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The car's tracks (feature 8 of an L8): list type, play, and a recorded track uploaded to the car. */
@RunWith(RobolectricTestRunner.class)
public class MusicSettingTest {

    /** The first row's track name. */
    private static String firstName(ListView list) {
        // Builds a fresh view for position 0 straight from the adapter, so it reflects the current
        // data without waiting for layout.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void theTrackListFollowsTheCarsListTypeAndARecordedTrackReachesTheCar() throws Exception {
        try (CarFeatureRig rig = new CarFeatureRig(62, "L8A1B2C3").connect()) {
            // Tracks 3 and 4 are served for type "62". Only one of them is listed at a time,
            // depending on the list type.
            rig.server.carFeature.addTrack("62", 3, "Horn");
            rig.server.carFeature.addTrack("62", 4, "喇叭");
            assertNull(rig.openFeature(rig.host(), 8)); // not paid: the buy dialog, no screen
            rig.server.grantCarFeature(rig.userId, 8);
            Intent intent = rig.openFeature(rig.host(), 8);
            ActivityController<MusicSettingActivity> controller = Robolectric.buildActivity(MusicSettingActivity.class, intent).setup();
            MusicSettingActivity activity = controller.get();
            ListView list = activity.findViewById(R.id.listV);
            await(() -> list.getAdapter().getCount() == 1);
            assertEquals("Horn", firstName(list));

            activity.findViewById(R.id.changeToChinese).performClick(); // the custom list
            await(() -> "喇叭".equals(firstName(list)));
            // Switching to the custom list must also set the car's list type to 1.
            assertEquals(1, rig.car.listType);
            assertEquals("喇叭", firstName(list));
            list.performItemClick(null, 0, 0);
            // Tapping the only row must make the car play track 4, the one the custom list shows.
            await(() -> rig.car.track == 4);
            assertEquals(4, rig.car.track);

            // The host's card and microphone: a tone of 16-bit samples at 16 kHz, at the pace a microphone gives them.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // Each read fills the buffer with bytes 0..63 repeating. At 16 kHz with 16-bit
            // samples, 32 bytes arrive per millisecond, so a 3200-byte read sleeps 100 ms and
            // never less than 1 ms.
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    try {
                        Thread.sleep(Math.max(1, size / 32));
                    } catch (InterruptedException e) {
                        // When interrupted, the read returns 0 bytes instead of throwing, so the
                        // recorder's read loop can end.
                        return 0;
                    }
                    for (int i = 0; i < size; i++) data[offset + i] = (byte) (i % 64);
                    return size;
                }
            });
            // The first row's record button opens the recording popup. Idling lets it show before
            // the activity's fileConfig is read.
            list.getAdapter().getView(0, null, list).findViewById(R.id.gotorecord).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecordPopup popup = activity.fileConfig;
            View record = popup.getContentView().findViewById(R.id.gotorecord);
            // The second tap on the same view stops recording after about 300 ms of tone.
            record.performClick(); // record
            Thread.sleep(300);
            record.performClick(); // stop
            await(() -> popup.recordedData != null);
            Thread.sleep(1100); // the app's tap guard
            popup.getContentView().findViewById(R.id.comfirm).performClick();
            await(() -> activity.getString(R.string.src_sendmusicsuccess).equals(ShadowToast.getTextOfLatestToast()));
            assertNotNull(rig.car.tracks.get(4));
            // The track stored on the car as 4 must be exactly as long as the ADPCM WAV file the
            // popup wrote.
            assertEquals(new java.io.File(RecordPopup.adpcmWavPath).length(), rig.car.tracks.get(4).length);
            controller.destroy();
        } finally {
            // Clearing the fake source in finally keeps later tests from reading this tone.
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void onASeriesOneCarInChineseATapSendsTheTrackOfTheRowShown() throws Exception {
        // AppConfig.language is static, so the old value is kept here and put back in finally for
        // the tests that follow.
        int language = AppConfig.language;
        try (CarFeatureRig rig = new CarFeatureRig(10, "L8A1B2C3").connect()) {
            AppConfig.language = Language.SIMPLIFIED_CHINESE;
            rig.server.carFeature.addTrack("10", 3, "Horn");
            rig.server.carFeature.addTrack("10", 4, "喇叭");
            rig.server.grantCarFeature(rig.userId, 8);
            ActivityController<MusicSettingActivity> controller = Robolectric.buildActivity(MusicSettingActivity.class,
                    rig.openFeature(rig.host(), 8)).setup();
            MusicSettingActivity activity = controller.get();
            ListView list = activity.findViewById(R.id.listV);
            await(() -> list.getAdapter().getCount() == 1);
            Thread.sleep(500); // the car's own list type (0) has come back by now
            shadowOf(android.os.Looper.getMainLooper()).idle();
            activity.findViewById(R.id.addBtn).performClick(); // the list again, chosen by language
            await(() -> "喇叭".equals(firstName(list)));
            list.performItemClick(null, 0, 0);
            // Waits for any track at all and then asserts 4, so a wrong track fails clearly
            // instead of timing out.
            await(() -> rig.car.track != 0);
            assertEquals(4, rig.car.track);
            controller.destroy();
        } finally {
            AppConfig.language = language;
        }
    }
}
