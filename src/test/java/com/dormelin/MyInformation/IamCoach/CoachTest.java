/*
 * Runs the coach screens against a newly started BackendServer, with Ann signed in and her user id
 * kept in ann. annIsACoach posts a complete application directly, so the bill, withdrawal and
 * referral tests start from a coach account without driving the application screen. The bill and
 * referral lists sit inside a library view whose inner android.R.id.list carries a header row, so
 * rows subtracts one from its count. The referral test switches the session to Bob to place an
 * order with Ann's code, then restores Ann's token before opening her screen.
 */
package com.dormelin.MyInformation.IamCoach;

import com.dormelin.BackendRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.dormelin.MainLooperWait;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The coach's screens (by their manifest entries): the application, bills, referrals and withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class CoachTest {
    private BackendServer server;
    /**
     * The id signIn returns, used to address Ann on the server.
     */
    private String ann;

    @Before
    public void start() throws Exception {
        server = new BackendServer().start(0, 0);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        ann = TestUser.signIn(server, "ann@example.com");
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestUser.signOut();
    }

    /** Ann applies with every field filled, as the application screen sends it. */
    private void annIsACoach() throws Exception {
        BackendRequest.post("api/coach_apply", "{\"name\":\"Ann\",\"phone\":\"13800000000\",\"idCard\":\"110101\",\"address\":\"1 Main St\"}");
    }

    /**
     * An empty list gives 0, the header alone.
     */
    private static int rows(ListView list) {
        return list.getCount() - 1; // the library's header row
    }

    @Test
    public void anApplicationNeedsEveryFieldAndMakesTheUserACoach() throws Exception {
        CoachApplicationActivity apply = Robolectric.buildActivity(CoachApplicationActivity.class).setup().get();
        apply.findViewById(R.id.submitTv).performClick();
        MainLooperWait.await(() -> ShadowToast.getLatestToast() != null, 500);
        // The message is compared as literal text, not a string resource, and it appears
        // asynchronously, hence the wait.
        assertEquals("please fill in every field", ShadowToast.getTextOfLatestToast());

        int[] fields = {R.id.nameEditText, R.id.phoneEditText, R.id.idCardEditText, R.id.addressEditText};
        // Each field gets a distinct non-empty text built from its id; only that every field is
        // filled matters.
        for (int field : fields) ((EditText) apply.findViewById(field)).setText("Ann's " + field);
        apply.findViewById(R.id.submitTv).performClick();
        MainLooperWait.await(apply::isFinishing, 500);
        assertTrue(apply.isFinishing());
        // A user type of 3 on the server is what marks Ann as a coach once the application goes
        // through.
        assertEquals(3, server.userInfo(ann).get("userType").getAsInt());
    }

    @Test
    public void aCoachSeesTheBillsAndWithdrawsNoMoreThanTheBalance() throws Exception {
        annIsACoach();
        // Credits Ann with income on the server; the refusal of 50 and the acceptance of 12.5
        // below bound the balance it gives from both sides.
        server.info.addCoachIncome(ann, 4, 20);
        WithDrawalsActivity withdraw = Robolectric.buildActivity(WithDrawalsActivity.class).setup().get();
        withdraw.findViewById(R.id.submitTv).performClick();
        // An empty amount is refused with a resource toast before any amount is typed.
        assertEquals(withdraw.getString(R.string.withdrawals_amount_null), ShadowToast.getTextOfLatestToast());
        EditText amount = withdraw.findViewById(R.id.amountEditText);
        amount.setText("50");
        withdraw.findViewById(R.id.submitTv).performClick();
        // The refusal comes from the server's reply, so its literal text is awaited.
        MainLooperWait.await(() -> "not enough balance".equals(ShadowToast.getTextOfLatestToast()), 500);
        assertEquals("not enough balance", ShadowToast.getTextOfLatestToast());
        amount.setText("12.5");
        withdraw.findViewById(R.id.submitTv).performClick();
        MainLooperWait.await(withdraw::isFinishing, 500);
        // The accepted amount comes back as a double extra named withdrawals in the result Intent;
        // 0 is the default if it is missing.
        assertEquals(12.5, shadowOf(withdraw).getResultIntent().getDoubleExtra("withdrawals", 0), 0);

        IncomeAndExpenditureBillActivity bills = Robolectric.buildActivity(IncomeAndExpenditureBillActivity.class).setup().get();
        // The library view holds a ListView under android.R.id.list, and counts are taken from
        // that inner list.
        ListView list = bills.findViewById(R.id.listView).findViewById(android.R.id.list);
        MainLooperWait.await(() -> rows(list) == 2, 500);
        assertEquals(2, rows(list)); // the first income and the pending withdrawal
    }

    @Test
    public void aCoachsReferralsAreTheBuyersWhoGaveTheirCode() throws Exception {
        annIsACoach();
        // Ann's token is saved because the calls below run under Bob's sign-in, and it is put back
        // before her screen opens.
        String annToken = AppConfig.token;
        TestUser.signIn(server, "bob@example.com");
        // Bob's province is set first, and the order below names the same province.
        BackendRequest.post("api/updateUserInfo", "{\"province\":\"110000\"}");
        // The invite code is COACH followed by Ann's id, which ties Bob's order to her as a
        // referral.
        BackendRequest.post("api/campus_order", "{\"goodsInfoId\":\"1\",\"count\":1,\"attributeValue\":\"M\",\"inviteCode\":\"COACH" + ann
                + "\",\"province\":\"110000\"}");
        AppConfig.token = annToken;

        MyRecommendationActivity referrals = Robolectric.buildActivity(MyRecommendationActivity.class).setup().get();
        ListView list = referrals.findViewById(R.id.listView).findViewById(android.R.id.list);
        // One row after the header: Bob, the only buyer who gave Ann's code.
        MainLooperWait.await(() -> rows(list) == 1, 500);
        assertEquals(1, rows(list));
    }
}
