/*
 * Starts the program the way a signed-in user does and checks the Me tab of MainActivity and the
 * screens it opens. openMeTab binds the program's services, builds LoadActivity, runs the clock
 * until the load screen starts MainActivity, builds that from the recorded Intent, waits for the
 * vehicle fragment, then clicks the Me button and waits for fragment 3. until and openMeTab poll
 * by running ProgramStart.run in short steps, because the screens fill in from server replies.
 * openMeTab is package-visible and static so AboutAndLevelTest can reach the Me tab the same way.
 */
package com.dormelin.MyInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dormelin.TestUser;
import com.dormelin.backend.AsUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.club.MyLuckyMoneyRecordActivity;
import com.dormelin.fragment.MainActivity;
import com.dormelin.login.LoadActivity;
import com.dormelin.start.ProgramStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The Me tab of the main window, as a signed-in user reaches it from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Set anew in start for each test and stopped in stop.
     */
    private BackendServer server;

    /** Runs the clock on until the condition holds (at most 10 s of it). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each step, so one already true costs no time; 200 steps
        // of 50 make the limit, and on timeout the loop just ends, leaving the caller's assertion
        // to fail.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ProgramStart.run(50);
        }
    }

    /** The program's start for a signed-in user: the load screen, the main window it opens, then its Me tab. */
    static MainActivity openMeTab(Application app) throws Exception {
        ProgramStart.bindServices(app);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        Intent next = null;
        // Up to 200 steps of 100 on the clock; if the load screen never starts anything, next
        // stays null when the loop ends.
        for (int i = 0; i < 200 && next == null; i++) {
            ProgramStart.run(100);
            next = shadowOf(load).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The null checks come first so the lambda does not throw while MainActivity is still
        // setting up its fragments.
        until(() -> main.fragments != null && main.fragments.get(0) != null && main.carFragment.isVisible());
        main.findViewById(R.id.radio_me).performClick();
        // Index 3 of fragments is the Me tab's fragment, cast to NewInformationFragment in the
        // tests.
        until(() -> main.fragments.get(3).isVisible());
        return main;
    }

    @Before
    public void start() throws Exception {
        server = ProgramStart.backend(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestUser.signOut();
    }

    @Test
    public void theMeTabShowsTheUserTheirHonorsAndTasks() throws Exception {
        // signIn returns Ann's id, used below for the club and the lucky-money calls.
        String ann = TestUser.signIn(server, "ann@example.com");
        MainActivity main = openMeTab(RuntimeEnvironment.getApplication());
        NewInformationFragment me = (NewInformationFragment) main.fragments.get(3);
        GridView tasks = main.findViewById(R.id.gv_new_information_task);
        GridView honors = main.findViewById(R.id.gv_new_information_glory);
        // Both grids load from the server, so the wait covers four tasks and two honors together.
        until(() -> tasks.getCount() == 4 && honors.getCount() == 2);

        assertEquals("ann@example.com", ((TextView) main.findViewById(R.id.nameTv)).getText().toString());
        // The +10 and the balance of 10 shown beside it are checked together.
        assertEquals("+10", ((TextView) main.findViewById(R.id.coinText)).getText().toString());
        assertEquals("10", ((TextView) main.findViewById(R.id.coinTv)).getText().toString()); // the server's balance after it
        assertEquals("Lv.1", ((TextView) main.findViewById(R.id.levelNameTv)).getText().toString());
        assertEquals(4, tasks.getCount());
        assertEquals(2, honors.getCount());
        // tasks is the fragment's task list; its first entry, Profile, is the one the next test
        // clicks.
        assertEquals("Profile", me.tasks.get(0).taskName);

        main.findViewById(R.id.rechargeLinearLayout).performClick();
        assertEquals(RechargeCentreActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The lucky-money record shows the packet Ann opened in her club, Bob's 5 coins.
        String bob = server.addUser("bob@example.com", "x");
        String club = server.clubs.addClub("Riders", ann);
        server.addClubMember(club, bob);
        // Bob checks in before sending a packet of 5 coins split into a single share.
        AsUser.call(server, bob, "api/user_check_in", "{}");
        AsUser.call(server, bob, "api/club_send_lucky_money", "{\"clubId\":\"" + club + "\",\"money\":5,\"count\":1}");
        // redPacketId 1 is the first packet on this test's server, the one Bob just sent.
        AsUser.call(server, ann, "api/club_receive_lucky_money", "{\"redPacketId\":1}");
        main.findViewById(R.id.lucky_money_layout).performClick();
        MyLuckyMoneyRecordActivity record = Robolectric.buildActivity(MyLuckyMoneyRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView total = record.findViewById(R.id.total_lucky_money);
        // The total loads from the server, so it is polled until it reads 5.
        until(() -> "5".equals(total.getText().toString()));
        assertEquals("5", total.getText().toString());
    }

    @Test
    public void aTaskOfTheGridIsOfferedInThePanelAndAcceptStartsIt() throws Exception {
        TestUser.signIn(server, "ann@example.com");
        MainActivity main = openMeTab(RuntimeEnvironment.getApplication());
        GridView tasks = main.findViewById(R.id.gv_new_information_task);
        until(() -> tasks.getCount() == 4);

        // Clicking the row view opens the mission panel within the same window rather than a new
        // screen.
        tasks.getAdapter().getView(0, null, tasks).performClick(); // "Profile", unfinished
        View panel = main.findViewById(R.id.rl_misson_bg);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Profile", ((TextView) main.findViewById(R.id.tv_mission_title)).getText().toString());
        main.findViewById(R.id.bt_mission_accept).performClick();
        // Accepting hides the panel and starts the task's screen, whose class is matched only by
        // the end of its name.
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("UserInfoActivity"));
    }

    @Test
    public void allMissionsListTheTasksByKindAndAcceptStartsOne() throws Exception {
        TestUser.signIn(server, "ann@example.com");
        MainActivity main = openMeTab(RuntimeEnvironment.getApplication());
        GridView tasks = main.findViewById(R.id.gv_new_information_task);
        until(() -> tasks.getCount() == 4);
        main.findViewById(R.id.tv_new_information_all_mission).performClick();
        MyMissionActivity missions = Robolectric.buildActivity(MyMissionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Four tasks in the new-missions grid and one in the daily grid.
        assertEquals(4, missions.gv_my_mission_new.getCount());
        assertEquals(1, missions.gv_my_mission_dialy.getCount());
        missions.gv_my_mission_new.getAdapter().getView(0, null, missions.gv_my_mission_new).performClick();
        assertEquals(View.VISIBLE, missions.missionBg.getVisibility());
        assertEquals("Profile", missions.titleText.getText().toString());
        missions.acceptButton.performClick();
        assertTrue(shadowOf(missions).getNextStartedActivity().getComponent().getClassName().endsWith("UserInfoActivity"));
        // Accepting also finishes MyMissionActivity.
        assertTrue(missions.isFinishing());
    }
}
