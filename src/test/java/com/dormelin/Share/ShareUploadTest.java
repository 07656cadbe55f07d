package com.dormelin.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.dormelin.BackendRequest;
import com.dormelin.DBManager.CarDbHelper;
import com.dormelin.MainLooperWait;
import com.dormelin.Share.BackStageShare.ShareItem;
import com.dormelin.Share.pictureSelect.AlbumPicActivity;
import com.dormelin.Share.pictureSelect.PictureSelectState;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.backend.HeldReply;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManagerReset;
import com.dormelin.fragment.MainActivity;
import com.dormelin.login.LoadActivity;
import com.dormelin.start.ProgramStart;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.LogoutDialog;
import com.dormelin.util.LogoutHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

/** Pictures added in the composer are queued, and the upload service bound by the main window posts them (a lost session opens the logout dialog). */
@RunWith(RobolectricTestRunner.class)
public class ShareUploadTest {
    private BackendServer server;
    private Application app;
    private String ann;
    private ActivityController<MainActivity> main;

    private static void await(BooleanSupplier done) throws InterruptedException {
        MainLooperWait.await(done, 1000);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ProgramStart.backend(app); // the main window points the app at the app's own server setting
        ApiUrls.serverUrl = server.baseUrl();
        ApiUrls.init();
        CarDbHelper.getInstance(app).createTable(); // as the load screen does at start
        CarDbHelper.getInstance(app).clearPendingItems();
        ann = TestUser.signIn(server, "ann@example.com");
    }

    @After
    public void tearDown() throws Exception {
        if (main != null) main.pause().stop().destroy();
        BleManagerReset.drop();
        server.stop();
        TestUser.signOut();
        AppConfig.isGuest = false; // the default that the next test starts from
        PictureSelectState.clear();
        CarDbHelper.getInstance(app).clearPendingItems();
    }

    private static File picture(String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Queues one share of the pictures, as the composer does, and tells the receiver. */
    private void queue(String text, File... pictures) {
        int localId = CarDbHelper.getInstance(app).getMaxLocalId() + 1;
        for (File picture : pictures) {
            ShareItem item = new ShareItem();
            item.setLocalId(localId);
            item.setPath(picture.getPath());
            item.setArticleType(2);
            item.setContent(text);
            item.setMediaType(1);
            CarDbHelper.getInstance(app).insertShare(item);
        }
        app.sendBroadcast(new Intent("shareService").putExtra("refresh", 1));
    }

    private MainActivity mainWindow() throws Exception {
        BleManagerReset.drop();
        ProgramStart.bindServices(app);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> main.get().recordFragment != null && main.get().recordFragment.isAdded()); // its tabs are set up
        return main.get();
    }

    /** The new main window is set up (its tabs too), then the last one is destroyed, as Android orders them. */
    private static ActivityController<MainActivity> replace(ActivityController<MainActivity> last, ActivityController<MainActivity> next)
            throws InterruptedException {
        await(() -> next.get().recordFragment != null && next.get().recordFragment.isAdded());
        last.pause().stop().destroy();
        return next;
    }

    /** The user's shares as the server answers them. */
    private JsonArray shares(String user) throws Exception {
        return new JsonParser().parse(BackendRequest.post(server, user, "api/user_shares", "{\"userId\":\"" + user + "\"}"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data");
    }

    /**
     * Bob signs in on the same phone after ann's sign-out: each new main window (the guest's that the sign-out opens,
     * then bob's) binds the running upload service before the last one goes.
     */
    private String bobSignsIn(Intent guestWindow) throws Exception {
        main = replace(main, Robolectric.buildActivity(MainActivity.class, guestWindow).setup());
        String bob = TestUser.signIn(server, "bob@example.com");
        main = replace(main, Robolectric.buildActivity(MainActivity.class).setup());
        return bob;
    }

    /** The user shares: that share is the only one posted under him, and nothing is posted under ann. */
    private void onlyHisShareIsPosted(String user, String text, File picture) throws Exception {
        queue(text, picture);
        await(() -> CarDbHelper.getInstance(app).getPendingItems().isEmpty());
        assertEquals(1, shares(user).size());
        assertEquals(text, shares(user).get(0).getAsJsonObject().get("shareContent").getAsString());
        assertEquals(0, shares(ann).size());
    }

    @Test
    public void picturesFromTheAlbumAreQueued() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File a = picture("a.jpg", 64, 48);
        File b = picture("b.jpg", 32, 32);
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("topic", "#ride#")).setup();
        ShareActivity composer = controller.get();
        // The "+" cell offers the album; the album hands back two pictures.
        composer.findViewById(R.id.gv).performClick();
        ((android.widget.GridView) composer.findViewById(R.id.gv)).performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        Intent pick = shadowOf(composer).getNextStartedActivity();
        controller.pause().stop();
        AlbumPicActivity album = Robolectric.buildActivity(AlbumPicActivity.class, pick).setup().get();
        Intent picked = new Intent();
        picked.setClipData(new ClipData("pictures", new String[] {"image/jpeg"}, new ClipData.Item(Uri.fromFile(a))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(b)));
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, picked);
        assertTrue(album.isFinishing());
        controller.restart().resume();
        await(() -> composer.itemList.size() == 3);
        assertEquals("0", composer.itemList.get(2).get("state")); // the "+" stays last

        composer.contentEdit.setText("#ride# Two pictures");
        Thread.sleep(1100); // NetworkChecker drops a tap within a second of the last one
        composer.addButton.performClick();
        assertEquals(77, shadowOf(composer).getResultCode());
        assertEquals(2, CarDbHelper.getInstance(app).getPendingItems().size());
        assertEquals("#ride# Two pictures", CarDbHelper.getInstance(app).getPendingItems().get(0).getContent());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "shareService".equals(i.getAction())));
    }

    @Test
    public void aShareWhosePictureIsGoneDoesNotHoldUpTheNextOne() throws Exception {
        mainWindow();
        queue("Deleted picture", new File(Environment.getExternalStorageDirectory(), "gone.jpg")); // removed from the album after queuing
        queue("Still posted", picture("kept.jpg", 32, 32));
        await(() -> CarDbHelper.getInstance(app).getPendingItems().isEmpty());
        JsonArray posts = shares(ann);
        assertEquals(1, posts.size());
        assertEquals("Still posted", posts.get(0).getAsJsonObject().get("shareContent").getAsString());
    }

    @Test
    public void theMainWindowsUploadServicePostsTheQueue() throws Exception {
        mainWindow();
        queue("Two pictures", picture("c.jpg", 64, 48), picture("d.jpg", 32, 32));
        await(() -> CarDbHelper.getInstance(app).getPendingItems().isEmpty());
        JsonArray posts = shares(ann);
        assertEquals(1, posts.size());
        JsonArray pictures = posts.get(0).getAsJsonObject().getAsJsonArray("attachmentList");
        assertEquals(2, pictures.size());
        assertEquals(64, pictures.get(0).getAsJsonObject().get("thumbWidth").getAsInt());
        // The server serves the uploaded picture back.
        String url = pictures.get(0).getAsJsonObject().get("fileUrl").getAsString();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "c.jpg").length(),
                new java.net.URL(url).openStream().readAllBytes().length);
    }

    @Test
    public void aRefusedUploadIsToldAndTriedAgain() throws Exception {
        MainActivity window = mainWindow();
        String session = AppConfig.token;
        AppConfig.token = "lost";
        queue("Again", picture("e.jpg", 16, 16));
        await(() -> window.getString(R.string.fileuploadfail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(window.getString(R.string.fileuploadfail), ShadowToast.getTextOfLatestToast());
        assertEquals(1, CarDbHelper.getInstance(app).getPendingItems().size());

        AppConfig.token = session;
        app.sendBroadcast(new Intent("shareService").putExtra("refresh", 1));
        await(() -> CarDbHelper.getInstance(app).getPendingItems().isEmpty());
        assertEquals("Again", shares(ann).get(0).getAsJsonObject().get("shareContent").getAsString());
    }

    /**
     * The main window's receiver starts the upload of what is queued; the server takes the numbered picture, then
     * the session ends there (the user signed in on another phone) before the app hears the reply.
     */
    private void loseTheSessionOnceTheServerHasPicture(int number) throws Exception {
        shadowOf(Looper.getMainLooper()).runOneTask();
        URL taken = new URL(server.baseUrl() + "files/" + number + ".jpg");
        for (int i = 0; i < 500 && !String.valueOf(taken.openConnection().getContentType()).startsWith("image/"); i++) Thread.sleep(10);
        BackendRequest.post("api/logout", "{}");
    }

    @Test
    public void aSessionLostDuringTheUploadShowsTheLogoutDialogOverTheMainWindowAndAgainLater() throws Exception {
        MainActivity window = mainWindow();
        shadowOf(Looper.getMainLooper()).idle();
        queue("#ride# Lost", picture("f.jpg", 16, 16));
        loseTheSessionOnceTheServerHasPicture(1);
        await(() -> ShadowDialog.getLatestDialog() instanceof LogoutDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutDialog && dialog.isShowing());
        assertEquals("not signed in", ShadowToast.getTextOfLatestToast()); // the server's message, as for every refusal
        dialog.findViewById(R.id.confirmTv).performClick();
        assertNull(AppConfig.token);
        Intent guestWindow = shadowOf(window).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), guestWindow.getComponent().getClassName());

        // Bob signs in on the same phone: ann's refused share is not posted under him, his own is.
        onlyHisShareIsPosted(bobSignsIn(guestWindow), "#ride# Bob's", picture("g.jpg", 16, 16));

        // Later his session is lost during an upload too: the dialog shows again.
        queue("#ride# Lost again", picture("h.jpg", 16, 16));
        loseTheSessionOnceTheServerHasPicture(3);
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LogoutDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
    }

    @Test
    public void aShareStillUploadingAtASignOutIsNotPostedUnderTheNextUser() throws Exception {
        MainActivity window = mainWindow();
        CountDownLatch uploads = HeldReply.hold(server, "api/upload_attachment");
        queue("#ride# Ann's slow ride", picture("j.jpg", 16, 16));
        shadowOf(Looper.getMainLooper()).runOneTask(); // the receiver starts the upload
        LogoutHelper.logoutAndRestart(window); // the settings' sign-out while the picture uploads
        String bob = bobSignsIn(shadowOf(window).getNextStartedActivity());
        uploads.countDown(); // ann's upload ends after bob's window has bound the upload service
        onlyHisShareIsPosted(bob, "#ride# Bob's harbour", picture("k.jpg", 16, 16));
    }

    @Test
    public void afterASignInFromTheGuestWindowALostSessionShowsTheDialogOnTheWindowInFront() throws Exception {
        TestUser.signOut();
        new AppPreferences(app).saveUser(); // a guest
        mainWindow();
        ActivityController<MainActivity> guest = main;
        // Me tab, the login screen, then the load screen opens ann's main window.
        shadowOf(app).clearNextStartedActivities(); // what the guest window started (the permission requests)
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, TestUser.signInOnTheLoginScreen("ann@example.com")).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ProgramStart.run(100);
            next = shadowOf(load).getNextStartedActivity();
        }
        if (guest.get().isFinishing()) guest.pause().stop().destroy(); // as Android destroys a finished screen
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        await(() -> main.get().recordFragment != null && main.get().recordFragment.isAdded());

        queue("#ride# Lost", picture("i.jpg", 16, 16));
        loseTheSessionOnceTheServerHasPicture(1);
        await(() -> ShadowDialog.getLatestDialog() instanceof LogoutDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.get(), ((ContextWrapper) dialog.getContext()).getBaseContext()); // over the window in front
        dialog.findViewById(R.id.confirmTv).performClick();
        assertNull(AppConfig.token);
    }
}
