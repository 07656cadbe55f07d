/*
 * Robolectric test of the wheel ranking in RankActivity against a local BackendServer. The test
 * registers two car types and binds serial SN0001 to ann through a direct form post, then connects
 * a SimulatedCar over the BLE manager. Next it opens the screen, tries three serial numbers
 * through the identify dialog, and checks the ranking after a refresh and after picking the other
 * car type. tearDown resets the current car and the BleManager singleton, because the test changes
 * both.
 */
package com.dormelin.module.SOLOWHEEL;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.MainLooperWait;
import com.dormelin.MyCars.CarData;
import com.dormelin.MyInformation.useralbum.RankActivity;
import com.dormelin.TestUser;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.BleManagerReset;
import com.dormelin.bluetooth.BleStateListener;
import com.dormelin.bluetooth.SimulatedCar;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wheel ranking in RankActivity: car types, ranking, and identifying a car for it. */
@RunWith(RobolectricTestRunner.class)
public class RankScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** BleManager holds its listener weakly, as a screen that stays open does. */
    private final BleStateListener listener = new BleStateListener() {
        public void onDisconnected() {
        }

        public void onServicesDiscovered() {
        }
    };

    @After
    public void tearDown() throws Exception {
        TestUser.signOut();
        // The test sets plate and brand on the current car, so a new CarData is put back to keep
        // them out of other tests.
        MyApplication.getInstance().setCurrentCar(new CarData());
        BleManagerReset.drop();
    }

    /** Types the serial number into the identify dialog and confirms; returns the toast that answers. */
    private String identify(SoloWheelRankFragment rank, String sn) throws Exception {
        // Clearing toasts first means the wait below can only see this identify's answer.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle(); // the identify button drops a tap before the last one's is done
        rank.mAddBtn.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_game_sn)).setText(sn);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer comes back asynchronously as a toast, so the test waits up to 500 ms for it.
        MainLooperWait.await(() -> ShadowToast.getLatestToast() != null, 500);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String row(SoloWheelRankFragment rank, int position) {
        return ((TextView) rank.rankAdapter.getView(position, null, null).findViewById(R.id.tv_solowheel_rider)).getText().toString();
    }

    @Test
    public void theRankingOfEachCarTypeListsTheIdentifiedCarsAndAnEmptySerialNumberIsRefused() throws Exception {
        // The server is started inside this test and stopped in finally, so it is stopped even
        // when an assertion fails.
        BackendServer server = new BackendServer().start(0, 0);
        try {
            ApiUrls.serverUrl = server.baseUrl();
            ApiUrls.init();
            server.soloWheel.addCarType(62, "L8");
            server.soloWheel.addCarType(50, "V5");
            TestUser.signIn(server, "ann@example.com");
            String bind = "{\"sn\":\"SN0001\",\"carType\":\"62\"}";
            // The bind is posted the way the app posts it: a token field, encoded from the
            // signed-in token plus "@" and the device id, and a data field with the JSON.
            new OkHttpClient().newCall(new Request.Builder().url(ApiUrls.uploadCarUrl).post(new FormBody.Builder()
                    .add("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId())).add("data", bind).build())
                    .build()).execute().close();

            // Dropping the singleton before the feature is set means getInstance below builds a
            // manager that sees Bluetooth LE.
            BleManagerReset.drop();
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            SimulatedCar car = new SimulatedCar(app, "L8A1B2C3", 246810);
            BleManager ble = BleManager.getInstance();
            // The current car's plate and brand are set to the simulated car's name and type 62,
            // matching the L8 type added above.
            MyApplication.getInstance().getCurrentCar().setPlate(car.name);
            MyApplication.getInstance().getCurrentCar().setBrand("62");
            ble.setStateListener(listener);
            ble.scan(true);
            car.advertise();
            // The test waits up to 1500 ms for the scan to find the advertising car and connect.
            MainLooperWait.await(ble::isConnected, 1500);

            RankActivity screen = Robolectric.buildActivity(RankActivity.class).setup().get();
            SoloWheelRankFragment rank = (SoloWheelRankFragment) screen.getSupportFragmentManager().getFragments().get(0);
            MainLooperWait.await(() -> rank.rankList != null, 500);
            assertEquals(2, rank.carTypeAdapter.getItemCount());
            // No car is identified yet, so the first car type's ranking is empty.
            assertEquals(0, rank.rankAdapter.getCount());

            // A single space is answered like an empty field.
            assertEquals("no serial number", identify(rank, " "));
            // SN0002 was never bound, so it is refused.
            assertEquals("no such car: bind it first", identify(rank, "SN0002"));
            assertEquals("ok", identify(rank, "SN0001"));

            // rankList is cleared so the wait below only passes on a fresh answer.
            rank.rankList = null;
            new RankRefreshListener(rank).onRefresh();
            MainLooperWait.await(() -> rank.rankList != null, 500);
            assertEquals(1, rank.rankAdapter.getCount());
            assertEquals("1. ann@example.com", row(rank, 0));

            rank.rankList = null;
            // Measuring and laying out the RecyclerView creates its view holders; without that,
            // findViewHolderForAdapterPosition finds nothing.
            rank.mRvRankCartype.measure(0, 0);
            rank.mRvRankCartype.layout(0, 0, 1000, 100);
            rank.mRvRankCartype.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_rank_cartype).performClick();
            MainLooperWait.await(() -> rank.rankList != null, 500);
            // The other car type has no identified car, so its ranking is empty.
            assertEquals(0, rank.rankAdapter.getCount());
        } finally {
            server.stop();
        }
    }
}
