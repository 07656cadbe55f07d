/*
 * Drives the robot's screens under Robolectric with a signed-in test user, a connected simulated
 * robot and a local backend, and checks which screen each tap starts and what each screen shows or
 * saves. setUp signs in and connects before each test. Each activity built through start is
 * recorded in screens, so tearDown can pause, stop and destroy it before the server stops, the
 * user signs out and the robot link is dropped. Taps go through tap, which idles the main looper
 * first so a new click is accepted. Asynchronous results are polled with await.
 */
package com.dormelin.module.Robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.JavaBean.Robot.ActionFile;
import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.Widget.ScaleView.HorizontalScaleScrollView;
import com.dormelin.Widget.dialog.RobotInputDialog;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.RobotLink;
import com.dormelin.bluetooth.SimulatedRobot;
import com.dormelin.module.Robot.ActionList.DownloadActionListFragmentActivity;
import com.dormelin.module.Robot.ActionList.MyActionListFragmentActivity;
import com.dormelin.module.Robot.RobotAction.ActionCombinationActivity;
import com.dormelin.module.Robot.RobotAction.MusicListActivity;
import com.dormelin.module.Robot.actionfiles.RobotActionStore;
import com.dormelin.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The robot's home, settings, about, firmware and editor screens against the simulated robot and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RobotScreensTest {
    private Application app;
    private BackendServer server;
    private SimulatedRobot robot;
    /**
     * Every controller built by start, in build order; tearDown takes each one through pause, stop
     * and destroy so no screen carries into the next test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = RobotLink.backend();
        // The user is signed in on this server before the robot connects; the robot returned by
        // connect is the one later asserts read, such as newFirmware.
        TestUser.signIn(server, "robo@example.com");
        robot = RobotLink.connect(app);
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // the last tap is let go (ButterKnife's one tap at a time is app-wide)
        for (ActivityController<?> screen : screens) {
            // Screens are torn down before the server stops and the user signs out, so their
            // pause, stop and destroy callbacks run while the backend and session still exist.
            screen.pause().stop().destroy();
        }
        server.stop();
        TestUser.signOut();
        RobotLink.drop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Every wait in these tests polls through MainLooperWait with the same limit of 1500.
        MainLooperWait.await(done, 1500);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist before any
        // tap; the controller is kept so tearDown can destroy it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Taps the view and returns the screen it starts. */
    private static Intent tap(Activity screen, int view) {
        shadowOf(Looper.getMainLooper()).idle(); // a tap is taken once the last one has been let go
        screen.findViewById(view).performClick();
        // The shadow hands back the oldest intent the screen started and not yet read, so each tap
        // is checked against the intent it started; a tap that starts nothing fails at
        // assertNotNull.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void theRobotHomeOpensItsScreensWhileTheRobotIsLinked() {
        RobotActivity home = start(RobotActivity.class, null);
        assertEquals("Story", tap(home, R.id.llayout_story).getStringExtra("Type"));
        Intent dance = tap(home, R.id.llayout_dance);
        assertEquals(DownloadActionListFragmentActivity.class.getName(), dance.getComponent().getClassName());
        assertEquals("Dance", dance.getStringExtra("Type"));
        assertEquals(ActionCombinationActivity.class.getName(), tap(home, R.id.llayout_teach).getComponent().getClassName());
        assertEquals(MyActionListFragmentActivity.class.getName(), tap(home, R.id.llayout_show).getComponent().getClassName());
        assertEquals(RobotSettingActivity.class.getName(), tap(home, R.id.settingImageButton).getComponent().getClassName());

        // Once the BLE link drops and the looper idles, the home screen must refuse to open
        // anything. The click is made directly, not through tap, because tap would fail on the
        // missing intent; the not-connected toast is shown instead.
        BleManager.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.llayout_show).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(app.getString(R.string.bluetooth_no_connect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOpenAboutAndFirmware() {
        // The settings screen is built from the very intent the home screen's settings button
        // started, so it sees the same extras it would in the app.
        RobotSettingActivity settings = start(RobotSettingActivity.class, tap(start(RobotActivity.class, null), R.id.settingImageButton));
        assertEquals(AboutRobotActivity.class.getName(), tap(settings, R.id.rlayout_robot_about).getComponent().getClassName());
        assertEquals(RobotFirmwareUpgradeActivity.class.getName(), tap(settings, R.id.rlayout_robot_firmware).getComponent().getClassName());
    }

    /** About lists the firmware and protocol versions and the card's free and used space that the robot reports. */
    @Test
    public void aboutShowsTheRobotsVersionsAndStorage() throws Exception {
        AboutRobotActivity about = start(AboutRobotActivity.class, new Intent(app, AboutRobotActivity.class));
        ListView list = (ListView) about.findViewById(R.id.listview_about_SCV);
        // The four rows are firmware version, protocol version, free space and used space. Each
        // poll rereads all four, and a non-empty row 1 marks the robot's reply as having reached
        // the adapter.
        String[] shown = new String[4];
        await(() -> {
            for (int i = 0; i < 4; i++) {
                shown[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textview_data)).getText().toString();
            }
            return !shown[1].isEmpty();
        });
        // The rows are joined with ", " so one assertion checks both values and order.
        assertEquals("2.1.5, 3, 1.5 GB, 0.5 GB", String.join(", ", shown));
    }

    /** The firmware screen shows the robot's version and the newest the server offers for the robot (firmware type 255). */
    @Test
    public void firmwareShowsTheRobotsVersionAndTheServersNewest() throws Exception {
        // Type 255 is the firmware type for the robot. No page is served at this URL, because this
        // test only checks what the screen offers.
        server.carArea.addFirmware("255", "2.2.0", server.baseUrl() + "files/robot-2.2.0.bin", "<p>Steadier balance</p>");
        RobotFirmwareUpgradeActivity firmware = start(RobotFirmwareUpgradeActivity.class, new Intent(app, RobotFirmwareUpgradeActivity.class));
        // The asserts below rely on the version texts and downloadUrl being filled by the time
        // upgradeEnabled turns true.
        await(() -> firmware.upgradeEnabled);
        assertEquals(app.getString(R.string.layout_currentver) + "2.1.5", firmware.currentVersionText.getText().toString());
        assertEquals("2.2.0", firmware.versionText.getText().toString());
        assertEquals(server.baseUrl() + "files/robot-2.2.0.bin", firmware.downloadUrl);
        // The robot reports 2.1.5 and the server offers 2.2.0, so the screen must not call the
        // robot up to date.
        assertFalse(firmware.isLatestVersion);
    }

    /** The newest firmware is downloaded, checked and sent to the robot, which then reports its version; a file whose check byte is wrong is not sent. */
    @Test
    public void theRobotTakesTheNewestFirmwareAndNotABrokenFile() throws Exception {
        // The image is 3000 bytes. Bytes 0 to 3 hold the version from intToBytes. Each byte from 4
        // to 2998 is i * 7 cut to a byte; for example, byte 5 is 35 and byte 40 is 280, which
        // becomes 24. Byte 2999 is the XOR of all 2999 bytes before it.
        byte[] file = new byte[3000];
        System.arraycopy(AppConfig.intToBytes(2 << 24 | 2 << 16), 0, file, 0, 4); // 2.2.0
        for (int i = 0; i < file.length - 1; i++) {
            file[i] = i < 4 ? file[i] : (byte) (i * 7);
            // The running XOR starts at i = 0, so it covers the four version bytes as well.
            file[file.length - 1] ^= file[i];
        }
        byte[] broken = file.clone();
        // Raising one covered byte changes the XOR of the first 2999 bytes by a non-zero amount,
        // so it no longer matches the last byte.
        broken[9]++;
        server.carArea.addFirmware("255", "2.2.0", server.baseUrl() + "files/robot-2.2.0.bin", "");
        // The broken image is served first at the advertised path; the good one replaces it under
        // the same path before the second attempt.
        server.addPage("files/robot-2.2.0.bin", "application/octet-stream", broken);
        RobotFirmwareUpgradeActivity firmware = start(RobotFirmwareUpgradeActivity.class, new Intent(app, RobotFirmwareUpgradeActivity.class));
        await(() -> firmware.upgradeEnabled);
        upgrade(firmware);
        // upgradeEnabled turning true again is taken as the end of the failed attempt. The failure
        // text and a null newFirmware then show that nothing reached the robot.
        await(() -> firmware.upgradeEnabled);
        assertEquals(app.getString(R.string.src_fwdlfail), firmware.progressText.getText().toString());
        assertNull(robot.newFirmware);

        server.addPage("files/robot-2.2.0.bin", "application/octet-stream", file);
        upgrade(firmware);
        await(() -> firmware.sendDialog != null && firmware.sendDialog.isShowing());
        assertEquals(app.getString(R.string.src_sendfwsuccess), firmware.dialogMessage.getText().toString());
        // A second firmware screen reads the version afresh from the robot, which now reports
        // 2.2.0, equal to the server's newest.
        RobotFirmwareUpgradeActivity again = start(RobotFirmwareUpgradeActivity.class, new Intent(app, RobotFirmwareUpgradeActivity.class));
        await(() -> again.upgradeEnabled);
        assertEquals(app.getString(R.string.layout_currentver) + "2.2.0", again.currentVersionText.getText().toString());
        assertTrue(again.isLatestVersion);
    }

    /** The upgrade row is tapped and the start dialog confirmed. */
    private static void upgrade(RobotFirmwareUpgradeActivity firmware) {
        // Both clicks are made directly, without idling the looper between them, so the confirm
        // button must exist as soon as the row is tapped.
        firmware.findViewById(R.id.upgradeLinearLayout).performClick();
        firmware.positiveButton.performClick();
    }

    /** A pose set on the editor's first step is saved as my action when the name is confirmed. */
    @Test
    public void editorSavesTheTaughtAction() {
        ActionCombinationActivity activity = start(ActionCombinationActivity.class, tap(start(RobotActivity.class, null), R.id.llayout_teach));
        // The recycler is measured and laid out by hand at 1000 by 200, because nothing lays it
        // out here; without this, getChildAt returns null.
        activity.findViewById(R.id.btn_left_hand).performClick();
        RecyclerView poses = (RecyclerView) activity.findViewById(R.id.recyclerview_action);
        poses.measure(0, 0);
        poses.layout(0, 0, 1000, 200);
        // The pose in child 1 is applied to the first step of the scale, which sets its first
        // angle to 9000.
        poses.getChildAt(1).findViewById(R.id.iv_action).performClick();
        HorizontalScaleScrollView scale = (HorizontalScaleScrollView) activity.findViewById(R.id.view_scale);
        assertEquals(9000, scale.getActionList().get(0).getAngles()[0]);

        // Going back from the editor asks for a name rather than leaving. Idling shows that dialog
        // so getLatestDialog can find it.
        activity.findViewById(R.id.iv_titlebar_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RobotInputDialog nameDialog = (RobotInputDialog) ShadowDialog.getLatestDialog();
        nameDialog.nameInput.setText("Wave");
        nameDialog.confirmView.performClick();

        // 100 is the result code the editor hands back after saving.
        assertEquals(100, shadowOf(activity).getResultCode());
        // The store for the "MyAcion" folder is read back, and the new action is its first entry.
        ArrayList<ActionFile> saved = new RobotActionStore("MyAcion").listActions();
        assertEquals("Wave.act", saved.get(0).getName());
        // The duration is 1000 per step across all STEPS steps.
        assertEquals(HorizontalScaleScrollView.STEPS * 1000, saved.get(0).getDuration());
        // The first two bytes are read as a little-endian short: the low byte masked with 0xFF, OR
        // the high byte shifted left by 8. This gives back 9000, the first angle of the first
        // step.
        assertEquals(9000, (short) ((saved.get(0).getBytes()[0] & 0xFF) | (saved.get(0).getBytes()[1] << 8)));
    }

    /** The music list (opened by its manifest entry: nothing in the app starts it) hands back the music picked. */
    @Test
    public void theMusicListHandsBackThePickedMusic() throws Exception {
        File music = new File(RobotActionStore.robotDir, "Music");
        // Two empty mp3 files in the Music folder under robotDir are the rows the list should
        // show.
        music.mkdirs();
        new File(music, "Song.mp3").createNewFile();
        new File(music, "Tune.mp3").createNewFile();
        MusicListActivity list = start(MusicListActivity.class, new Intent(app, MusicListActivity.class));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        rows.measure(0, 0);
        // The list is laid out 1000 by 1000 so both rows get child views.
        rows.layout(0, 0, 1000, 1000);
        // The expected title is read from the row itself, so the test holds whatever order the
        // list sorts the files in.
        String second = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString();
        rows.getChildAt(1).findViewById(R.id.rlayout).performClick();
        // Save hands back the selected row's title under "Music", together with RESULT_OK.
        list.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(second, shadowOf(list).getResultIntent().getStringExtra("Music"));
    }
}
