/*
 * Builds an album file the car can read, serves it from the rig's backend for a V8, and walks the
 * online album page through download, audition and apply. The first row's buttons change meaning
 * as the album moves along (download, then enable/apply), so each step waits for the label to
 * change before tapping. The audition screen is started from the intent the album screen fired.
 * The test ends by comparing the car's upload with the file, and always cancels leftover download
 * tasks.
 */
package com.dormelin.MyCars.MusicSetting;

import static com.dormelin.MyCars.CarFeatureRig.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.MyCars.CarFeatureRig;
import com.dormelin.ble.R;
import com.xckevin.download.DownloadManager;
import com.xckevin.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** Music albums (feature 8 of a V8): the backend's albums downloaded, auditioned and applied to the simulated car. */
@RunWith(RobolectricTestRunner.class)
public class MusicAlbumTest {

    /** An album file as the car reads it: one track (size, sample rate, a 16-byte block, ADPCM bytes), the album id, an XOR check byte. */
    private static byte[] albumFile() {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // The file opens with a 1 followed by eight zero bytes.
        file.write(1);
        file.write(new byte[8], 0, 8);
        // Both values are little-endian 32-bit: A0 0F 00 00 reads as 0x00000FA0, which is 4000.
        byte[] sizeAndRate = {(byte) 0xA0, 0x0F, 0, 0, (byte) 0xA0, 0x0F, 0, 0}; // 4000 bytes, 4000 Hz
        file.write(sizeAndRate, 0, 8);
        file.write(new byte[16], 0, 16);
        // write(int) keeps only the low 8 bits, so i*7 wraps. The 4000 bytes written match the
        // size declared above.
        for (int i = 0; i < 4000; i++) file.write(i * 7);
        // The album id 1 is a little-endian 32-bit value.
        file.write(new byte[] {1, 0, 0, 0}, 0, 4);
        byte check = 0;
        // The check byte is the XOR of every byte written so far. Appending it makes the XOR of
        // the whole file zero.
        for (byte b : file.toByteArray()) check ^= b;
        file.write(check);
        return file.toByteArray();
    }

    /** A view of the first album row on the online page, as the list shows it now (null before it is laid out). */
    private static TextView button(MusicAlbumActivity activity, int id) {
        // Idling the main looper lets the list lay out pending rows before a child is read.
        ListView list = ((OnlineMusicAlbumFragment) activity.fragments.get(1)).listView.getRefreshableView();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Subtracting the first visible position from the header count gives the child index of
        // the first data row. With one header at the top, that is child 1.
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        return row == null ? new TextView(activity) : (TextView) row.findViewById(id);
    }

    @Test
    public void anAlbumIsDownloadedAuditionedAndUploadedToTheCar() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (CarFeatureRig rig = new CarFeatureRig(80, "V8A1B2C3").connect()) {
            byte[] album = albumFile();
            // The album and its track are registered under "80", the same type the rig was built
            // with, and feature 8 is granted so opening it yields the screen and not the buy
            // dialog.
            rig.server.carFeature.addMusicAlbum("80", "Engine roar", album);
            rig.server.carFeature.addTrack("80", 1, "Roar");
            rig.server.grantCarFeature(rig.userId, 8);
            Intent intent = rig.openFeature(rig.host(), 8);
            ActivityController<MusicAlbumActivity> controller = Robolectric.buildActivity(MusicAlbumActivity.class, intent).setup();
            MusicAlbumActivity activity = controller.get();
            activity.findViewById(R.id.onlineTab).performClick();
            ListView albums = ((OnlineMusicAlbumFragment) activity.fragments.get(1)).listView.getRefreshableView();
            // The adapter counts headers and footers, so the wait lasts until at least one real
            // album row exists.
            await(() -> albums.getAdapter() != null
                    && albums.getAdapter().getCount() > albums.getHeaderViewsCount() + albums.getFooterViewsCount());
            await(() -> activity.getString(R.string.src_dl).equals(button(activity, R.id.set1).getText().toString()));
            assertEquals("Engine roar", button(activity, R.id.name).getText().toString());

            button(activity, R.id.set1).performClick(); // download
            // The same button switches from the download label to the enable label once the
            // download is done.
            await(() -> activity.getString(R.string.src_enable).equals(button(activity, R.id.set1).getText().toString()));

            button(activity, R.id.set2).performClick(); // audition
            MusicAuditionActivity audition = Robolectric.buildActivity(MusicAuditionActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            ListView tracks = audition.findViewById(R.id.listV);
            // Waits until the loading indicator is gone and the single track of the album is
            // listed.
            await(() -> audition.progressLayout.getVisibility() == View.GONE && tracks.getAdapter().getCount() == 1);
            assertEquals(1, tracks.getAdapter().getCount());
            tracks.performItemClick(null, 0, 0);

            // The first button now applies the album. Idling runs the main looper's pending work
            // before the confirm view is tapped.
            button(activity, R.id.set1).performClick(); // apply
            shadowOf(android.os.Looper.getMainLooper()).idle();
            activity.confirmTv.performClick();
            await(() -> activity.getString(R.string.src_sendmusicsuccess).equals(ShadowToast.getTextOfLatestToast()));
            assertArrayEquals(album, rig.car.upload);
            controller.destroy();
        } finally {
            // Runs in finally, so download tasks are cancelled even when an assertion fails and
            // none carries over into later tests.
            for (DownloadTask task : DownloadManager.getInstance().getAllTasks()) DownloadManager.getInstance().cancelTask(task);
        }
    }
}
