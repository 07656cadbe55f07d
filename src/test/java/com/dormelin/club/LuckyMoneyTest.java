/*
 * Exercises lucky money and the chat's history against a BackendServer holding the Riders club of
 * Ann, its creator, and Bob. The server's coin balance, read through coins, is the check for every
 * transfer: Ann starts with none and api/user_check_in gives her 10, which packet spends through
 * the same API the send screen calls. Ann is signed in through TestUser, and signInOnTheApp
 * switches the app's static session to another user before a screen is built.
 */
package com.dormelin.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.JavaBean.Club.ClubInfo;
import com.dormelin.MainLooperWait;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.TestUser;
import com.dormelin.backend.AsUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** In the Riders' chat Ann sends lucky money from her coins, Bob opens a packet, both see their records; and the chat's history and photos. */
@RunWith(RobolectricTestRunner.class)
public class LuckyMoneyTest {
    private BackendServer server;
    private String annId;
    private String bobId;
    private String riders;

    @Before
    public void aClubOfTwo() throws Exception {
        server = new BackendServer().start(0, 0);
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        ServerConfig.socketHost = "127.0.0.1";
        ServerConfig.socketPort = server.socketPort();
        bobId = server.addUser("bob@example.com", "x");
        annId = TestUser.signIn(server, "ann@example.com");
        riders = server.clubs.addClub("Riders", annId);
        server.addClubMember(riders, bobId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        TestUser.signOut();
    }

    /**
     * Gives userId a fresh server session and saves it as login would, so the next screen built
     * runs as that user.
     */
    private void signInOnTheApp(String userId, String email) {
        AppConfig.token = server.newSession(userId);
        AppConfig.userName = email;
        AppConfig.userData.setUserId(userId);
        new AppPreferences(RuntimeEnvironment.getApplication()).saveUser();
    }

    /**
     * Builds the Riders chat as a list tap would open it, with the club in the clubInfo extra.
     */
    private ClubDialogActivity openChat() {
        ClubInfo club = SocketPacket.getGson().fromJson("{\"clubId\":\"" + riders + "\",\"clubName\":\"Riders\"}", ClubInfo.class);
        return Robolectric.buildActivity(ClubDialogActivity.class, new Intent().putExtra("clubInfo", club)).setup().get();
    }

    /**
     * The balance the server keeps, not what any screen shows.
     */
    private int coins(String userId) {
        return server.userInfo(userId).get("money").getAsInt();
    }

    /**
     * Ann splits money coins into count packets straight through the API; the response comes back
     * as text.
     */
    private String packet(int money, int count) throws Exception {
        return AsUser.call(server, annId, "api/club_send_lucky_money", "{\"clubId\":\"" + riders + "\",\"money\":" + money
                + ",\"count\":" + count + ",\"description\":\"\"}").toString();
    }

    @Test
    public void luckyMoneyIsSentFromTheSendersCoins() throws Exception {
        ClubDialogActivity chat = openChat();
        chat.picButton.performClick();
        AlertDialog attach = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 3 of the attach dialog starts the send-lucky-money screen for a result.
        shadowOf(attach).clickOnItem(3);
        Intent send = shadowOf(chat).getNextStartedActivityForResult().intent;
        ClubSendLuckyMoneyActivity screen = Robolectric.buildActivity(ClubSendLuckyMoneyActivity.class, send).setup().get();
        screen.moneyEdit.setText("10");
        // A count of 0 keeps send disabled.
        screen.countEdit.setText("0");
        assertFalse(screen.sendButton.isEnabled());
        screen.countEdit.setText("2");
        screen.sendButton.performClick();
        // The button comes back enabled once the server has answered, here with a refusal.
        MainLooperWait.await(() -> screen.sendButton.isEnabled(), 500);
        assertEquals("not enough coins", ShadowToast.getTextOfLatestToast()); // Ann has no coins yet
        assertFalse(screen.isFinishing());

        AsUser.call(server, annId, "api/user_check_in", "{}"); // 10 coins
        screen.sendButton.performClick();
        MainLooperWait.await(screen::isFinishing, 500);
        // All 10 coins went into the 2 packets, leaving Ann 0.
        assertEquals(0, coins(annId));
        // The chat's request code 1201 with the send screen's result adds the packet to the chat,
        // whose last message then has type 4.
        chat.onActivityResult(1201, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(4, (int) chat.messages.get(chat.messages.size() - 1).getMessageType());
    }

    @Test
    public void aMemberOpensAPacketOnce() throws Exception {
        AsUser.call(server, annId, "api/user_check_in", "{}");
        // One packet of 10, so whoever opens it gets all 10.
        packet(10, 1);
        signInOnTheApp(bobId, "bob@example.com");
        ClubDialogActivity chat = openChat();
        MainLooperWait.await(() -> chat.messages.size() == 1, 500);
        ListView rows = chat.listView.getRefreshableView();
        // The packet row is the first row after the pull-to-refresh headers; tapping its bubble
        // shows the open dialog.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.lucky_money_layout).performClick();
        ProgramStart.run(400); // the dialog grows in
        assertEquals(View.VISIBLE, chat.luckyMoneyDialog.getVisibility());
        chat.luckyMoneyDialog.findViewById(R.id.open_lucky_money).performClick();
        TextView takeAway = chat.luckyMoneyDialog.findViewById(R.id.lucky_money_take_away);
        ProgramStart.run(600); // the opening animation, then the claim
        MainLooperWait.await(() -> takeAway.getVisibility() == View.VISIBLE, 500);
        // Bob's balance goes from 0 to 10 on the server.
        MainLooperWait.await(() -> coins(bobId) == 10, 500);
        assertEquals(chat.getString(R.string.lucky_money_got, 10), takeAway.getText().toString());

        chat.luckyMoneyDialog.showOpenState(); // again: the packet is already opened
        // A second open is refused with a toast, the label returns to the plain take-away text and
        // Bob keeps 10.
        chat.luckyMoneyDialog.findViewById(R.id.open_lucky_money).performClick();
        ProgramStart.run(600);
        MainLooperWait.await(() -> "already opened".equals(ShadowToast.getTextOfLatestToast()), 500);
        assertEquals(chat.getString(R.string.lucky_money_take_away), takeAway.getText().toString());
        assertEquals(10, coins(bobId));
    }

    @Test
    public void theRecordsListReceivedAndSentLuckyMoney() throws Exception {
        AsUser.call(server, annId, "api/user_check_in", "{}");
        packet(6, 2);
        // Bob claims redPacketId 1, the first packet on this fresh server, taking part of the 6.
        AsUser.call(server, bobId, "api/club_receive_lucky_money", "{\"redPacketId\":1}");
        MyLuckyMoneyRecordActivity mine = Robolectric.buildActivity(MyLuckyMoneyRecordActivity.class).setup().get();
        MainLooperWait.await(() -> mine.totalAmountView.length() > 0, 500); // the received tab's load, else it may land last
        mine.findViewById(R.id.lucky_money_send).performClick();
        MainLooperWait.await(() -> mine.records.size() == 1, 500);
        // Ann's sent tab lists her one send, totalling 6.
        assertEquals("6", mine.totalAmountView.getText().toString());

        signInOnTheApp(bobId, "bob@example.com");
        MyLuckyMoneyRecordActivity bobs = Robolectric.buildActivity(MyLuckyMoneyRecordActivity.class).setup().get();
        MainLooperWait.await(() -> bobs.records.size() == 1, 500);
        assertEquals("ann@example.com", bobs.records.get(0).getUsername());
        // Bob's received total equals his whole balance, since that claim is his only income.
        assertEquals(String.valueOf(coins(bobId)), bobs.totalAmountView.getText().toString());
    }

    @Test
    public void theChatShowsItsHistoryAndSendsPhotos() throws Exception {
        AsUser.call(server, bobId, "api/club_message_send", "{\"clubId\":\"" + riders + "\",\"messageContent\":\"ride at six\",\"messageType\":1}");
        ClubDialogActivity chat = openChat();
        MainLooperWait.await(() -> chat.messages.size() == 1, 500);
        assertEquals("bob@example.com", chat.messages.get(0).getUserName());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small real JPEG, so the upload has an image to send.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        chat.imagePath = photo.getPath(); // as the album returns it
        // onResume sends the image at imagePath; the message content then begins with "[$" and the
        // server's address.
        chat.onResume();
        MainLooperWait.await(() -> chat.messages.size() == 2, 500);
        String content = chat.messages.get(1).getMessageContent();
        assertTrue(content, content.startsWith("[$" + server.baseUrl()));
    }
}
