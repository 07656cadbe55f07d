/*
 * The program's start on this machine, not a test (it asserts nothing). Robolectric is the app's
 * Android host; this class does the host's part and no more: it starts the backend stand-in on the
 * ports that the app's own settings name (R.string.url_server, R.integer.socket_port and
 * secondary_socket_port), marks Bluetooth LE present with a simulated car advertising while the app
 * scans, hands the app's own services' binders to the app when it binds them (Android does this,
 * Robolectric does not), launches the launcher LoadActivity and follows the screens it opens,
 * printing each screen's visible texts (with view id names) and saving a PNG of it under target/.
 * Run it with scripts/start (README). Tests use its host helpers (backend, car, bindServices).
 */
package com.dormelin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.Recordroute.RoadRecordService;
import com.dormelin.Share.BackStageShare.ShareService;
import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.SimulatedCar;
import com.dormelin.login.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStart {
    private int shots;

    /** The backend stand-in on the ports that the app's settings name. */
    public static BackendServer backend(Context app) throws Exception {
        String server = app.getString(R.string.url_server);
        int httpPort = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1).replace("/", ""));
        return new BackendServer().start(httpPort, app.getResources().getInteger(R.integer.socket_port),
                app.getResources().getInteger(R.integer.secondary_socket_port));
    }

    /** Bluetooth LE present, and a simulated car of that name and PIN in reach. */
    public static SimulatedCar car(Application app, String name, int pin) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        return new SimulatedCar(app, name, pin);
    }

    /** When the app binds one of its own services (the ride recorder, the share upload), it gets that service's real binder. */
    public static void bindServices(Application app) {
        for (Class<? extends Service> type : List.of(RoadRecordService.class, ShareService.class)) {
            Service service = Robolectric.buildService(type).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                    new ComponentName(app, type), service.onBind(new Intent(app, type)));
        }
    }

    /** Runs the main looper's clock on for the given time, letting the network threads answer. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = backend(app);
        int pin = 100000 + new SecureRandom().nextInt(900000);
        SimulatedCar car = car(app, "L8A1B2C3", pin);
        System.out.println("Backend stand-in at " + server.baseUrl() + "; simulated car " + car.name + ", PIN " + pin);
        bindServices(app);
        Activity screen = Robolectric.buildActivity(LoadActivity.class).setup().get();
        show(screen);
        for (int i = 0; i < 200 && !screen.getClass().getSimpleName().equals("MainActivity"); i++) {
            run(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                run(500);
                show(screen);
            }
        }
        run(1000);
        car.advertise();
        run(500);
        show(screen);
        for (int tab : new int[] {R.id.radio_route, R.id.radio_solewheel, R.id.radio_my, R.id.radio_me}) {
            if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
            screen.findViewById(tab).performClick();
            run(500);
            show(screen);
        }
        server.stop();
    }

    /** Prints the screen's visible texts (and a shown dialog's) and saves a PNG of it under target/. */
    private void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getName());
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView());
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            // A drawing pass reads the window's drawing time, which only a screen refresh sets: set it to now.
            Object attachInfo = field(View.class, "mAttachInfo").get(root);
            field(attachInfo.getClass(), "mDrawingTime").setLong(attachInfo, SystemClock.uptimeMillis());
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target", String.format("start-%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (picture: " + file.getAbsolutePath() + ")");
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "";
            try {
                id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // an id with no name
            }
            System.out.println("   [" + id + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
