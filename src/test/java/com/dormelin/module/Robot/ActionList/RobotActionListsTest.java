/*
 * Tests the robot's action-list screens against SimulatedRobot and BackendServer. setUp signs a
 * user in on the server and connects the simulated robot. open taps a button on RobotActivity and
 * builds the screen the button starts. Every built screen is recorded, so tearDown can destroy
 * them before the server and the robot link are dropped. row lays out a RecyclerView so its rows
 * exist, and menu long-presses a row and picks a dialog item. settle waits out the app's
 * one-second guard between file commands, which the second test needs between steps.
 */
package com.dormelin.module.Robot.ActionList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dormelin.JavaBean.Robot.ActionFile;
import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.RobotLink;
import com.dormelin.bluetooth.SimulatedRobot;
import com.dormelin.module.Robot.RobotActivity;
import com.dormelin.module.Robot.actionfiles.RobotActionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The robot's action lists against the simulated robot and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RobotActionListsTest {
    private Application app;
    private BackendServer server;
    private SimulatedRobot robot;
    /**
     * Each ActivityController built by open is kept here, so tearDown can pause, stop and destroy
     * it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server comes first, then the sign-in on it, then the robot link, matching teardown
        // in reverse.
        server = RobotLink.backend();
        TestUser.signIn(server, "robo@example.com");
        robot = RobotLink.connect(app);
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // the last tap is let go (ButterKnife's one tap at a time is app-wide)
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
        TestUser.signOut();
        RobotLink.drop();
        Thread.sleep(1100); // the app's one-second guards on the robot's replies run out before the next test
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        MainLooperWait.await(done, 1500);
    }

    /** The screen that the robot home's button opens, started with its Intent. */
    private <T extends Activity> T open(int button, Class<T> type) {
        // The home screen is built fresh for each call and recorded for teardown. Its button must
        // start exactly the expected activity type, or the assertion fails.
        ActivityController<RobotActivity> home = Robolectric.buildActivity(RobotActivity.class).setup();
        screens.add(home);
        shadowOf(Looper.getMainLooper()).idle(); // a tap is taken once the last one has been let go
        home.get().findViewById(button).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // A phone draws the screen before the robot's radio answers: the link waits until it is up.
        synchronized (BleManager.getInstance()) {
            ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
            screens.add(screen);
            return screen.get();
        }
    }

    private static View row(RecyclerView list, int index) {
        // Measuring and laying out the list over 1000 × 2000 makes the RecyclerView create its
        // child rows. getChildAt then returns the row at that position among the laid-out
        // children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(index);
    }

    @Test
    public void aCloudDanceIsDownloadedAndSentToTheRobot() throws Exception {
        // Only the first byte is non-zero, so the array comparison later shows the robot received
        // this content and not an empty buffer.
        byte[] wave = new byte[48];
        wave[0] = 40;
        // The server holds two actions, yet the online list is expected to show exactly one row,
        // and tapping it yields Wave.act.
        server.robot.addAction(2, "Wave", 3, wave);
        server.robot.addAction(1, "Tale", 9, new byte[16]);
        // The robot already holds Spin.act, so the list of files on the robot starts with one
        // entry.
        robot.putFile("Spin.act", "d", new byte[32]);
        DownloadActionListFragmentActivity screen = open(R.id.llayout_dance, DownloadActionListFragmentActivity.class);
        DownloadActionListFragment online = (DownloadActionListFragment) ((ActionListBaseFragmentActivity) screen).fragments.get(0);
        MyActionListFragment onRobot = (MyActionListFragment) ((ActionListBaseFragmentActivity) screen).fragments.get(1);
        await(() -> online.mRecyclerView.getAdapter().getItemCount() == 1 && onRobot.actionFiles.size() == 1);
        assertEquals(1, online.mRecyclerView.getAdapter().getItemCount());
        assertEquals("Spin.act", onRobot.actionFiles.get(0).getName());

        row(online.mRecyclerView, 0).performClick();
        // The download ends once the robot holds Wave.act and the on-robot list has grown to two
        // entries. The file's bytes and kind must match the server's record.
        await(() -> robot.files.containsKey("Wave.act") && onRobot.actionFiles.size() == 2);
        assertArrayEquals(wave, robot.files.get("Wave.act"));
        assertEquals("d", robot.kinds.get("Wave.act"));
        assertEquals(app.getString(R.string.robot_download_success), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.robot_download_finish), ((TextView) row(online.mRecyclerView, 0).findViewById(R.id.tv_download)).getText().toString());
    }

    /** Lets the robot's last replies in, then waits out the app's one-second guard on file-command replies. */
    private static void settle() throws InterruptedException {
        // The condition never holds, so this always runs the main looper for its full 20 ms before
        // the sleep.
        MainLooperWait.await(() -> false, 20);
        Thread.sleep(1100);
    }

    /** Long-presses the row and picks the menu item. */
    private static void menu(RecyclerView list, int row, int item) {
        // The long press opens an AlertDialog, and item indices pick the menu entries: 0 opens the
        // file by name, 1 renames and 2 deletes.
        row(list, row).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void myActionsPlayOnTheRobotAfterTransferAndAreRenamedEditedAndDeleted() throws Exception {
        // Wave.act exists only in the phone's store, while Jump.act and Hand.rcd exist only on the
        // robot. This is what the two lists and their statuses reflect.
        ActionFile wave = new ActionFile();
        wave.setBytes(new byte[48]);
        RobotActionStore store = new RobotActionStore("MyAcion");
        store.saveAction("Wave.act", wave);
        robot.putFile("Jump.act", "0", new byte[32]);
        robot.putFile("Hand.rcd", "0", new byte[16]);
        MyActionListFragmentActivity screen = open(R.id.llayout_show, MyActionListFragmentActivity.class);
        MyActionListFragment mine = (MyActionListFragment) ((ActionListBaseFragmentActivity) screen).fragments.get(0);
        MyActionListFragment byHand = (MyActionListFragment) ((ActionListBaseFragmentActivity) screen).fragments.get(1);
        await(() -> mine.actionFiles.size() == 2 && byHand.actionFiles.size() == 1);
        // Each entry reads as name then status. Wave.act, known only on the phone, starts at
        // status 0 and Jump.act at 1. The .rcd file is listed only on the second page.
        assertEquals("Wave.act 0, Jump.act 1", names(mine));
        assertEquals("Hand.rcd 1", names(byHand));

        // The robot lacks the file it is asked to play: the user lets the phone send it, then it plays.
        row(mine.mRecyclerView, 0).performClick();
        // Playing a file the robot lacks opens the progress dialog first; confirming it sends the
        // file.
        await(() -> mine.progressDialog.isShowing());
        mine.progressDialog.confirmView.performClick();
        await(() -> "Wave.act".equals(robot.playing));
        assertEquals(48, robot.files.get("Wave.act").length);
        // Once transferred and playing, Wave.act moves from status 0 to 2.
        assertEquals("Wave.act 2, Jump.act 1", names(mine));

        // An empty name renames nothing; a name renames the action on the robot and the phone.
        settle();
        // A blank name is rejected; the padded " Run " is trimmed, giving Run.act on the robot and
        // in the phone's store.
        menu(mine.mRecyclerView, 0, 1);
        mine.renameDialog.nameInput.setText(" ");
        mine.renameDialog.confirmView.performClick();
        menu(mine.mRecyclerView, 0, 1);
        mine.renameDialog.nameInput.setText(" Run ");
        mine.renameDialog.confirmView.performClick();
        await(() -> names(mine).equals("Run.act 2, Jump.act 1"));
        // Wave.act is gone from the robot's files and Run.act has been added.
        assertEquals("[Jump.act, Hand.rcd, Run.act]", robot.files.keySet().toString());
        assertEquals("Run.act", store.listActions().get(0).getName());
        menu(mine.mRecyclerView, 0, 0);
        // Menu item 0 starts a screen with the file name passed in the FileName extra.
        assertEquals("Run.act", shadowOf(screen).getNextStartedActivity().getStringExtra("FileName"));

        settle();
        // Item 2 on row 1 deletes Jump.act, leaving only Run.act in the list and Hand.rcd and
        // Run.act on the robot.
        menu(mine.mRecyclerView, 1, 2);
        await(() -> names(mine).equals("Run.act 2"));
        assertEquals("[Hand.rcd, Run.act]", robot.files.keySet().toString());
    }

    private static String names(MyActionListFragment page) {
        // Joins each entry as "name status" with ", " between them, for example "Wave.act 0,
        // Jump.act 1", so a whole list can be compared as one string.
        StringBuilder names = new StringBuilder();
        for (ActionFile file : page.actionFiles) {
            names.append(names.length() == 0 ? "" : ", ").append(file.getName()).append(' ').append(file.getStatus());
        }
        return names.toString();
    }
}
