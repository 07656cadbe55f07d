/*
 * Exercises after-sales screens against a backend server started for each test. start signs Ann
 * in, binds a car on the server through the upload API and makes it MyApplication's current car,
 * using the carId taken from the reply. The tests report a problem from ServiceActivity through
 * ServiceAddProblemActivity, switch the chosen car through ServiceChooseCarActivity, and use the
 * problem chat in ServiceDialogueActivity. Results of screens started for a result are handed back
 * by hand with receiveResult, since Robolectric does not run the started screens. stop also clears
 * the current car, which is static application state the next test would otherwise inherit.
 */
package com.dormelin.MyInformation;

import com.dormelin.BackendRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dormelin.MainLooperWait;
import com.dormelin.MyCars.CarData;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** After-sales from the help menu: the problem list, reporting a problem for one's car, the chat about it. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {
    /**
     * Set anew in start for each test and stopped in stop.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = ProgramStart.backend(RuntimeEnvironment.getApplication());
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        TestUser.signIn(server, "ann@example.com");
        // Ann's car, bound on the server as the vehicle tab binds it, is the app's current car.
        String reply = BackendRequest.post("api/uploadCar", "{\"sn\":\"L8A1B2C3\",\"carName\":\"My L8\",\"carType\":\"62\"}");
        CarData car = new CarData();
        // The pattern spans the whole reply and group 1 holds the digits, so a reply like
        // {"data":{"carId":"7"}} becomes "7"; the leading .* is greedy, so the last carId wins,
        // and a reply without a numeric carId is returned unchanged.
        car.setCarId(reply.replaceAll(".*\"carId\":\"(\\d+)\".*", "$1"));
        // The value given to setColor is what carNameTextView is expected to show later.
        car.setColor("My L8");
        MyApplication.setCurrentCar(car);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestUser.signOut();
        // Cleared after the session so the next test's setup starts with no current car.
        MyApplication.setCurrentCar(null);
    }


    /**
     * The wait comes before the tap, so even a test's first tap through here is delayed.
     */
    private static void tapAfterTheTapGuard(Activity activity, int id) throws InterruptedException {
        Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
        activity.findViewById(id).performClick();
    }

    @Test
    public void aProblemIsReportedForTheCurrentCarAndListed() throws Exception {
        ServerActivity help = Robolectric.buildActivity(ServerActivity.class).setup().get();
        help.findViewById(R.id.serviceLinearLayout).performClick();
        ServiceActivity service = AboutAndLevelTest.next(help, ServiceActivity.class);
        ListView problems = service.findViewById(R.id.listView);
        // A freshly bound car has no problems yet, so the list starts empty.
        assertEquals(0, problems.getCount());

        service.findViewById(R.id.addBtn).performClick();
        // The add screen is started for a result, so its Intent comes from the for-result queue;
        // the same Intent is needed later to route the result back.
        Intent report = shadowOf(service).getNextStartedActivityForResult().intent;
        ServiceAddProblemActivity add = Robolectric.buildActivity(ServiceAddProblemActivity.class, report).setup().get();
        assertEquals("My L8", AboutAndLevelTest.text(add, R.id.carNameTextView));
        add.findViewById(R.id.submitTv).performClick();
        // An empty description is refused with a toast before any text is entered.
        assertEquals(add.getString(R.string.myinformation_service_add_description_null), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.descriptionEditText)).setText("The wheel beeps at 10 km/h");
        add.findViewById(R.id.submitTv).performClick();
        // The add screen finishes only after the server accepts the problem, hence the wait.
        MainLooperWait.await(add::isFinishing, 500);
        assertTrue(add.isFinishing());
        // Delivers RESULT_CANCELED with no data; the test still expects the list to reload to one
        // item.
        shadowOf(service).receiveResult(report, Activity.RESULT_CANCELED, null);
        MainLooperWait.await(() -> problems.getCount() == 1, 500);
        // items holds the loaded problems as JSON objects; the description field of the first must
        // be the text just submitted.
        assertEquals("The wheel beeps at 10 km/h", service.items.get(0).getString("description"));
    }

    @Test
    public void theCarPickedForAProblemIsTheOneNamed() throws Exception {
        CarData other = new CarData();
        other.setCarId("99");
        other.setColor("My V8");
        // The current car goes in first and the other second, so row 1 in the chooser is My V8.
        MyApplication.getInstance().getCarList().add(MyApplication.getInstance().getCurrentCar());
        MyApplication.getInstance().getCarList().add(other);
        try {
            ServiceAddProblemActivity add = Robolectric.buildActivity(ServiceAddProblemActivity.class).setup().get();
            add.findViewById(R.id.chooseLinearLayout).performClick();
            Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
            ServiceChooseCarActivity chooser = Robolectric.buildActivity(ServiceChooseCarActivity.class, choose).setup().get();
            ListView cars = chooser.findViewById(R.id.listView1);
            // getView builds the row for position 1 and clicks that view directly, which stands
            // for tapping it in the list.
            cars.getAdapter().getView(1, null, cars).performClick();
            // Hands the chooser's own result code and Intent back to the add screen, as the system
            // would when the chooser finishes.
            shadowOf(add).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
            MainLooperWait.await(() -> "My V8".equals(AboutAndLevelTest.text(add, R.id.carNameTextView)), 500);
            assertEquals("My V8", AboutAndLevelTest.text(add, R.id.carNameTextView));
        } finally {
            // getCarList is shared application state, so it is emptied even when an assertion
            // fails.
            MyApplication.getInstance().getCarList().clear();
        }
    }

    @Test
    public void theProblemsChatShowsAfterSalesAnswersAndKeepsWhatIsSent() throws Exception {
        // Created through the API before the screen opens; as the first problem on this test's
        // server it is addressed as carProblemId 1 below.
        BackendRequest.post("api/serviceAddProblem", "{\"description\":\"The wheel beeps\",\"carId\":\"" + MyApplication.getInstance().getCurrentCar().getCarId() + "\"}");
        server.info.addServiceReply("1", "Please run the check.");
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        ListView problems = service.findViewById(R.id.listView);
        MainLooperWait.await(() -> problems.getCount() == 1, 500);
        problems.getAdapter().getView(0, null, problems).performClick();
        ServiceProblemActivity problem = AboutAndLevelTest.next(service, ServiceProblemActivity.class);
        problem.findViewById(R.id.dialogueLinearLayout).performClick();
        ServiceDialogueActivity chat = AboutAndLevelTest.next(problem, ServiceDialogueActivity.class);
        // The single message expected is the after-sales reply added above.
        MainLooperWait.await(() -> chat.messages.size() == 1, 500);
        assertEquals("Please run the check.", chat.messages.get(0).getProblemMessage());

        tapAfterTheTapGuard(chat, R.id.sendBtn);
        // The first send has empty input and must be refused with the resource toast.
        assertEquals(chat.getString(R.string.myinformation_service_dialog_send_null), ShadowToast.getTextOfLatestToast());
        chat.dialogueEditText.setText("Any news?");
        tapAfterTheTapGuard(chat, R.id.sendBtn);
        MainLooperWait.await(() -> chat.messages.size() == 2, 500);
        // The sent message comes second, after the reply, and carries user type 1.
        assertEquals("1", chat.messages.get(1).getUserType());
        // Reading the dialogue back through the API checks that the server stored the sent text,
        // not only the screen's list.
        assertTrue(BackendRequest.post("api/serviceDialogue", "{\"carProblemId\":\"1\"}").contains("Any news?"));
    }
}
