/*
 * Drives the Bluetooth link end to end against simulated peers on Robolectric. The first test
 * scans for a SimulatedCar and idles the main looper so the connect and service discovery run. It
 * then sends frames through BleManager and decodes the answers with CarDataCodec into the app's
 * current CarData, so each later check depends on what earlier steps left in that object and in
 * the car. The second test feeds raw notifications to a BleGattCallback in k5 mode and collects
 * what it posts on the default EventBus. The third runs a framed packet byte by byte through a
 * FrameParser.
 */
package com.dormelin.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dormelin.MyCars.CarData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.eventbus.scv.K5Message;
import com.dormelin.eventbus.scv.K5Password;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CarState;
import com.dormelin.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class BleLinkTest {

    @Test
    public void scansConnectsPairsAndReadsTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marks BLE as supported on the simulated device before the manager is asked to scan.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        SimulatedCar car = new SimulatedCar(app, "L8A1B2C3", 246810);
        MyApplication.setCurrentCar(null); // a blank car, not one an earlier test left (its trip start is kept)
        CarData carData = MyApplication.getInstance().getCurrentCar();
        carData.setPlate(car.name);
        carData.setBrand("62");
        BleManager ble = BleManager.getInstance();
        // A one-element array lets the anonymous listener flag discovery while the local itself
        // stays effectively final.
        final boolean[] discovered = new boolean[1];
        BleStateListener listener = new BleStateListener() {
            public void onDisconnected() {
            }

            public void onServicesDiscovered() {
                discovered[0] = true;
            }
        };
        // The local variable keeps the listener reachable for the whole test, since BleManager
        // holds it weakly.
        ble.setStateListener(listener);

        // The scan starts before the car advertises; idling the main looper then runs the posted
        // scan result, connect and discovery callbacks, after which both checks must hold.
        assertTrue(ble.scan(true));
        car.advertise();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(discovered[0]);
        assertTrue(ble.isConnected());

        // A frame's last write ends at its end marker, with nothing of the chunk before it: the
        // radio's writes, as the car receives them.
        ShadowBluetoothGatt radio = Shadow.extract(ble.gatt);
        // The car side's callback is kept so the recording wrapper can forward every write to it
        // and can be swapped back once the frame is sent.
        BluetoothGattCallback carSide = radio.getGattCallback();
        List<byte[]> writes = new ArrayList<>();
        radio.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                // Each written value is copied, so the list keeps what that write carried even if
                // the characteristic's array changes afterwards.
                writes.add(c.getValue().clone());
                carSide.onCharacteristicWrite(gatt, c, status);
            }
        });
        assertTrue(ble.sendPacket(CarDataCodec.createUnsetFrame()));
        radio.setGattCallback(carSide);
        byte[] last = writes.get(writes.size() - 1);
        assertArrayEquals(new byte[] {85, 85}, Arrays.copyOfRange(last, last.length - 2, last.length));

        // A spare slot is taken and released first, so the slot used below is not the first one
        // handed out, and removing the other request must leave it working.
        int spare = ble.addRequest();
        int slot = ble.addRequest();
        ble.removeRequest(spare);
        // The unset frame is answered with device info; the note, gear and cycles checked here are
        // the simulated car's own values.
        assertTrue(CarDataCodec.decodeDeviceInfo(ble.sendAndWait(slot, CarDataCodec.createUnsetFrame(), 1000), carData));
        assertEquals("2.1.5", carData.getNote());
        assertEquals(40000, carData.getGear());
        assertEquals(33000, carData.getCycles());

        // reserved[0] carries the car's verdict: a number other than the 246810 the car was built
        // with gets 0, and command 3 after it leaves the car unlocked; with 246810 both get 1 and
        // the car locks.
        assertEquals(0, ble.sendAndWait(slot, CarDataCodec.createNumericFrame(135790), 1000).reserved[0]);
        assertEquals(0, ble.sendAndWait(slot, CarDataCodec.createSingleByteFrame((byte) 3), 1000).reserved[0]);
        assertFalse(car.locked);
        assertEquals(1, ble.sendAndWait(slot, CarDataCodec.createNumericFrame(246810), 1000).reserved[0]);
        assertEquals(1, ble.sendAndWait(slot, CarDataCodec.createSingleByteFrame((byte) 3), 1000).reserved[0]);
        assertTrue(car.locked);
        ble.removeRequest(slot);

        car.speed = 12;
        car.battery = 76;
        car.odometer = 1234;
        final byte[][] fastInfo = new byte[1][];
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                fastInfo[0] = intent.getByteArrayExtra("FastInformation");
            }
        }, new IntentFilter(AppConfig.ACTION_FAST_INFORMATION));
        ble.startHeartbeat();
        // Polls for up to 15 seconds, sleeping 20 ms and then idling the main looper each round,
        // because the broadcast is only delivered when queued main-thread work runs.
        long end = System.currentTimeMillis() + 15000;
        while (fastInfo[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ble.stopHeartbeat();
        assertNotNull(fastInfo[0]);
        assertTrue(CarDataCodec.decodeCarData(new SocketPacket(fastInfo[0]), carData));
        // Speed 12 and battery 76 come back as speed and status unchanged, the odometer is read in
        // tenths (1234 becomes 123.4), and the lock set earlier shows as CarState.lock.
        assertEquals(12.0, carData.getSpeed(), 1e-9);
        assertEquals(76, carData.getStatus());
        assertEquals(123.4, carData.getOdometer(), 1e-9);
        assertEquals(CarState.lock, carData.getDeviceInfo());

        car.odometer += 50;
        assertTrue(CarDataCodec.decodeCarData(car.answer(CarDataCodec.createBlankFrame()), carData));
        // Trip distance is the odometer gain since the trip start kept in carData: (1284 − 1234) /
        // 10 = 5.0.
        assertEquals(5.0, carData.getTripDistance(), 1e-9);
    }

    @Test
    public void k5PacketsPassOnlyWithTheirParityAndThePinAnswerIsRead() {
        K5Subscriber subscriber = new K5Subscriber();
        List<Object> events = subscriber.events;
        EventBus.getDefault().register(subscriber);
        // k5Mode is a shared static; the finally block clears it and unregisters, so an exception
        // during the feeds doesn't leave it set for other tests.
        AppConfig.k5Mode = true;
        try {
            BleGattCallback callback = new BleGattCallback(null);
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(AppConfig.k5NotifyCharUuid, 0, 0);
            // Data 01 00 00 has one set bit, so its parity byte is 23.
            c.setValue(new byte[] { (byte) 0xAA, 1, 0, 0, 23, (byte) 0xBB });
            callback.onCharacteristicChanged(null, c);
            // The same data with parity byte 24 is dropped, so it posts nothing.
            c.setValue(new byte[] { (byte) 0xAA, 1, 0, 0, 24, (byte) 0xBB });
            callback.onCharacteristicChanged(null, c);
            c.setValue("CODE_NO".getBytes());
            callback.onCharacteristicChanged(null, c);
        } finally {
            AppConfig.k5Mode = false;
            EventBus.getDefault().unregister(subscriber);
        }
        // Two events show the bad-parity frame posted nothing: first the good frame's data without
        // its first, parity and last bytes, then the pin answer.
        assertEquals(2, events.size());
        assertArrayEquals(new byte[] { 1, 0, 0 }, ((K5Message) events.get(0)).getData());
        assertFalse(((K5Password) events.get(1)).isCorrect());
    }

    /**
     * EventBus calls onEvent by event type, so each posted K5Message or K5Password is appended in
     * arrival order.
     */
    public static class K5Subscriber {
        final List<Object> events = new ArrayList<Object>();

        public void onEvent(K5Message m) {
            events.add(m);
        }

        public void onEvent(K5Password p) {
            events.add(p);
        }
    }

    @Test
    public void parserUndoesTheFramingAndDropsABadSum() {
        SocketPacket packet = new SocketPacket();
        packet.length = 0x0F550114;
        // The body includes 0x55, the byte value of the end marker, so getting it back intact
        // shows the framing keeps it as data.
        packet.body = new byte[] { (byte) 0xAA, 0x55, (byte) 0xA5, 7 };
        packet.finish();
        byte[] frame = SimulatedCar.frame(packet);
        FrameParser parser = new FrameParser(null);
        boolean done = false;
        for (byte b : frame) {
            // feed returns true on the byte that completes a frame, which for a single frame is
            // the last byte, so only the final result is kept.
            done = parser.feed(b);
        }
        assertTrue(done);
        // The parser's buffer up to lastIndex holds the unframed packet, which SocketPacket parses
        // back.
        SocketPacket back = new SocketPacket(Arrays.copyOf(parser.buffer, parser.lastIndex));
        assertEquals(0x0F550114, back.length);
        assertArrayEquals(packet.body, back.body);

        // Bumps the byte just before the two end-marker bytes, breaking the sum; the same parser
        // is reused after its completed frame.
        frame[frame.length - 3]++;
        done = false;
        for (byte b : frame) {
            // With |=, any completion during the pass counts, so a bad frame that still completed
            // would fail the check.
            done |= parser.feed(b);
        }
        assertFalse(done);
    }
}
