package com.dormelin.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.CarState;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vehicle, a device that can't be had here: a simulated L8 (car type 62, or the
 * type set in {@code type}) on Robolectric's Bluetooth shadows. It advertises to the app's LE scan, offers the app's GATT
 * service, keeps its own state and answers the frames the app writes from that state, framed as
 * the app frames them and decoded with the app's own FrameParser, SocketPacket and CarDataCodec.
 */
public class SimulatedCar extends BluetoothGattCallback implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

	public final String name;
	public byte[] serial = { 0x10, 0x20, 0x30, 0x40, 0x50, 0x60, 0x70, (byte) 0x80 };
	public int type = 62;
	/** Firmware version packed as CarDataCodec unpacks it: major << 24 | minor << 16 | patch. */
	public int firmware = 2 << 24 | 1 << 16 | 5;
	/** Hardware version, packed as the firmware's. */
	public int hardware = 1 << 24 | 3;
	public int pin;
	public boolean authorized;
	public double speed;
	public int battery = 80;
	/** Battery voltage and motor current, in hundredths of a volt and of an ampere. */
	public int voltage = 8400;
	public int current;
	/** Odometer in tenths of a km (series 6). */
	public long odometer;
	public int lights;
	public boolean locked;
	public boolean poweredOff;
	public int mode;
	/** The max speed in km/h; the device info reports it at offset 60. */
	public int speedLimit = 20;
	/** Series-6 battery voltage thresholds in tenths of mV, highest first. */
	public int[] limits = { 40000, 38000, 36500, 35500, 34500, 33000 };
	/** The self-check's fault word (0x0F550130): each set bit is one fault id. */
	public int faults;
	/** Other 0x0F550115 settings by selector. */
	public final int[] settings = new int[8];
	/** Driven by the phone (0x0F550804): remote control is on, turn is the last turn rate. */
	public boolean remote;
	public int turn;
	/** Bright lights (V6/V8): the ids of the lights the car holds, the one it shows, the colours it shows live. */
	public final List<Integer> lightIds = new ArrayList<Integer>();
	public int lightId;
	/** L8 lamps: head and atmosphere lamp on (0x0F550116 codes 0x0B/0x0C, 0x0F/0x10), the atmosphere mode. */
	public boolean headLamp;
	public boolean atmosphereLamp;
	public int lightMode;
	/** The colours each lamp mode shows (CMD_LIGHT_COLOR; mode 0 the V6/V8 lights shown live): count, then R, G, B each. */
	public final Map<Integer, byte[]> lampColors = new HashMap<Integer, byte[]>();
	/** Music: the track list shown (0 standard, 1 custom), the track playing, the tracks the car holds, its storage. */
	public int listType;
	public int track;
	public int songs = 8;
	public final Map<Integer, byte[]> tracks = new HashMap<Integer, byte[]>();
	public int storage = 1 << 20;
	/** A file the phone uploads (a track, an album or a light): upload mode, the track it goes to (-1 none), its bytes so far. */
	public boolean uploading;
	public int uploadIndex = -1;
	public byte[] upload = new byte[0];

	private final BluetoothDevice device;
	private final BluetoothGattCharacteristic characteristic;
	private final FrameParser parser = new FrameParser(null);
	private BluetoothGattCallback app;
	private BluetoothGatt gatt;

	public SimulatedCar(Context context, String name, int pin) {
		this.name = name;
		this.pin = pin;
		BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
		device = adapter.getRemoteDevice("00:11:22:33:44:55");
		ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
		shadowDevice.setName(name);
		shadowDevice.setGattConnectionInterceptor(this);
		characteristic = new BluetoothGattCharacteristic(AppConfig.notifyCharUuid,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
		characteristic.addDescriptor(new BluetoothGattDescriptor(AppConfig.clientConfigUuid, BluetoothGattDescriptor.PERMISSION_WRITE));
	}

	/** Sends one advertisement to every LE scan the phone runs. */
	public void advertise() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		ShadowBluetoothAdapter shadow = Shadow.extract(adapter);
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<BluetoothAdapter.LeScanCallback>(shadow.getLeScanCallbacks())) {
			callback.onLeScan(device, -60, new byte[0]);
		}
	}

	/** The phone opened a GATT to this car: offer the service and report the link up. */
	@Override
	public void onNewGattConnection(BluetoothGatt newGatt) {
		gatt = newGatt;
		ShadowBluetoothGatt shadow = Shadow.extract(gatt);
		app = shadow.getGattCallback();
		shadow.setGattCallback(this);
		BluetoothGattService service = new BluetoothGattService(AppConfig.notifyServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(characteristic);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(characteristic);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (shadow.isClosed()) return; // a GATT closed before its link came up gets no more callbacks, as on Android
				app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
			}
		});
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt g, int status) {
		app.onServicesDiscovered(g, status);
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
		app.onDescriptorWrite(g, descriptor, status);
	}

	/** Each write is one chunk of the phone's frame. */
	@Override
	public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
		for (byte b : c.getValue().clone()) {
			if (parser.feed(b)) {
				SocketPacket reply = answer(new SocketPacket(Arrays.copyOf(parser.buffer, parser.lastIndex)));
				if (reply != null) {
					notifyPhone(frame(reply));
				}
			}
		}
		app.onCharacteristicWrite(g, c, status);
	}

	/** The car's answer to one frame, from its state; null when it does not answer. */
	SocketPacket answer(SocketPacket request) {
		int id = request.length;
		int selector = AppConfig.readInt(0, request.reserved);
		int value = AppConfig.readInt(4, request.reserved);
		switch (id) {
			case 0x0F550114:
				return extended(id, infoBody());
			case 0x0F550113:
				byte[] fields = selectFastInfo(request.reserved);
				if (fields.length > 8) {
					return extended(id, fields);
				}
				SocketPacket few = reply(id, true); // up to 8 bytes come in the header
				System.arraycopy(fields, 0, few.reserved, 0, fields.length);
				return few;
			case 0x0F550804:
				drive(request.reserved);
				return reply(id, authorized);
			case 0x0F550307:
				authorized = Arrays.equals(request.reserved, CarDataCodec.createNumericFrame(pin).reserved);
				return reply(id, authorized);
			case 0x0F550306:
				pin = Integer.parseInt(new String(request.reserved, 0, 6, java.nio.charset.StandardCharsets.US_ASCII));
				return reply(id, true);
			case 0x0F550115:
				if (!authorized) {
					return reply(id, false);
				}
				if (selector == 1) {
					speedLimit = (int) Math.round(value / speedUnits());
				} else if (selector >= 0 && selector < settings.length) {
					settings[selector] = value;
				}
				return reply(id, true);
			case AppConfig.packetLength:
				SocketPacket check = reply(id, false);
				put(check.reserved, 0, faults);
				return check;
			case 0x0F550116:
				if (!authorized) {
					return reply(id, false);
				}
				command(request.reserved[4]);
				return reply(id, true);
			default:
				SocketPacket featureReply = authorized ? feature(request, id, selector) : null;
				if (featureReply != null) {
					return featureReply;
				}
				if (id == AppConfig.KEY_LIGHT && authorized) {
					lights = selector;
					return reply(id, true);
				}
				return reply(id, false);
		}
	}

	/**
	 * The car-feature frames (after the PIN), value being reserved[0..3]: bright lights, music and
	 * file uploads; null for another id. A list-type frame sent uncompressed reads, compressed writes.
	 */
	private SocketPacket feature(SocketPacket request, int id, int value) {
		switch (id) {
			case AppConfig.carLightIdCommand:
				return value(id, lightId);
			case AppConfig.brightLightListId:
				byte[] ids = new byte[4 * lightIds.size() + 4];
				for (int i = 0; i < lightIds.size(); i++) {
					put(ids, 4 * i, lightIds.get(i));
				}
				return extended(id, ids);
			case AppConfig.BRIGHT_LIGHT_CODE:
				boolean held = lightIds.contains(value);
				lightId = held ? value : lightId;
				return reply(id, held);
			case AppConfig.CMD_LIGHT_MODE:
				boolean set = request.compression != AppConstants.UNCOMPRESSED;
				lightMode = set ? value & 0xFF : lightMode;
				return value(id, lightMode);
			case AppConfig.CMD_LIGHT_COLOR: // body: the mode (with 0x80 to set its colours)
				int lampMode = request.body[0] & 0x7F;
				if ((request.body[0] & 0x80) != 0) {
					lampColors.put(lampMode, Arrays.copyOfRange(request.body, 1, request.body.length));
					return reply(id, true);
				}
				byte[] colours = lampColors.get(lampMode);
				return extended(id, colours != null ? colours : new byte[] { 2, (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF });
			case AppConfig.CMD_LIST_TYPE:
				boolean write = request.compression != AppConstants.UNCOMPRESSED;
				listType = write ? value : listType;
				return value(id, write ? 1 : listType);
			case AppConfig.CMD_PLAY_MUSIC:
				track = value;
				return reply(id, true);
			case AppConfig.CMD_SONG_COUNT:
				return value(id, songs);
			case AppConfig.CMD_STORAGE_INFO:
				SocketPacket info = value(id, storage);
				int used = 0;
				for (byte[] t : tracks.values()) {
					used += t.length;
				}
				put(info.reserved, 4, used);
				return info;
			case AppConfig.CMD_UPLOAD_MODE:
				uploading = value != 0 && !uploading; // 1 enters upload mode, or leaves it; 0 leaves it
				if (uploading) { // a new file; leaving keeps the one received
					uploadIndex = -1;
					upload = new byte[0];
				}
				return reply(id, true);
			case AppConfig.CMD_UPLOAD_INDEX:
				uploadIndex = value;
				return reply(id, uploading);
			case AppConfig.CMD_FILE_SIZE:
				return value(id, upload.length);
			case AppConfig.CMD_FILE_SEEK:
				upload = Arrays.copyOf(upload, Math.min(value, upload.length));
				return reply(id, uploading);
			case AppConfig.headerLength:
				if (uploading && request.body != null) {
					upload = Arrays.copyOf(upload, upload.length + request.body.length);
					System.arraycopy(request.body, 0, upload, upload.length - request.body.length, request.body.length);
					if (uploadIndex >= 0) {
						tracks.put(uploadIndex, upload);
					}
				}
				return reply(id, uploading);
			default:
				return null;
		}
	}

	/** A reply that carries a value in reserved[0..3]. */
	private static SocketPacket value(int id, int value) {
		SocketPacket p = reply(id, true);
		put(p.reserved, 0, value);
		return p;
	}

	/** 2 boot, 3 lock, 4 unlock, 5 shut down, 0x0B/0x0C head lamp on/off, 0x0F/0x10 atmosphere lamp on/off; other codes choose a riding mode. */
	private void command(int code) {
		if (code >= 0x0B && code <= 0x0C || code >= 0x0F && code <= 0x10) {
			headLamp = code == 0x0B || headLamp && code != 0x0C;
			atmosphereLamp = code == 0x0F || atmosphereLamp && code != 0x10;
		} else if (code == 2 || code == 5) {
			poweredOff = code == 5;
		} else if (code == 3 || code == 4) {
			locked = code == 3;
		} else {
			mode = code;
		}
	}

	/**
	 * Fields of the fast-info record a masked 0x0F550113 query picks (bit n of reserved[0..3] picks
	 * field n): field number, offset and size in the whole record. All bits set ask for the whole record;
	 * up to 8 bytes of fields come in the reply's header.
	 */
	private static final int[][] FAST_INFO_FIELDS = { { 3, 12, 4 }, { 4, 16, 4 }, { 14, 44, 8 }, { 16, 60, 4 } };

	/** The fields the query's mask picks, one after the other. */
	private byte[] selectFastInfo(byte[] reserved) {
		byte[] all = fastInfoBody();
		int mask = AppConfig.readInt(0, reserved);
		if (mask == -1) {
			return all;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int[] field : FAST_INFO_FIELDS) {
			if ((mask >> field[0] & 1) != 0) {
				out.write(all, field[1], field[2]);
			}
		}
		return out.toByteArray();
	}

	/**
	 * Remote drive 0x0F550804 (after the PIN): reserved[0] 1 takes the car into remote control, 0 back
	 * out; reserved[2..3] the turn rate and reserved[4..7] the forward speed in raw speed units.
	 */
	private void drive(byte[] reserved) {
		if (!authorized) {
			return;
		}
		remote = reserved[0] == 1;
		turn = remote ? (short) (reserved[2] & 0xFF | reserved[3] << 8) : 0;
		speed = remote ? AppConfig.readInt(4, reserved) / speedUnits() : 0;
	}

	private byte[] infoBody() {
		byte[] body = new byte[132];
		System.arraycopy(serial, 0, body, 0, 8);
		body[8] = (byte) type;
		put(body, 16, hardware);
		put(body, 24, firmware);
		put(body, 60, (int) Math.round(speedLimit * speedUnits()));
		put(body, 80, headLamp ? 1 : 0); // the head lamp, 1 on, as the app reads CarData.state
		put(body, 84, lights); // the light (KEY_LIGHT), as the settings page reads it
		for (int i = 0; i < 6; i++) {
			body[108 + 2 * i] = (byte) limits[i];
			body[109 + 2 * i] = (byte) (limits[i] >> 8);
		}
		body[130] = (byte) (atmosphereLamp ? 1 : 0);
		return body;
	}

	private byte[] fastInfoBody() {
		byte[] body = new byte[104];
		int raw = (int) Math.round(speed * speedUnits());
		put(body, 12, raw - turn); // the left and right wheels
		put(body, 16, raw + turn);
		put(body, 20, current);
		put(body, 24, voltage);
		long raw44 = odometer + travelled();
		put(body, 44, (int) raw44);
		put(body, 48, (int) (raw44 >> 32));
		put(body, 60, stateWord());
		// A nonzero word at 80 makes its top byte carry the battery percent in bits 1..7.
		put(body, 80, (battery << 1) << 24 | 1);
		return body;
	}

	/**
	 * Raw speed units per km/h for this car type, as CarDataCodec divides them: 1000 for series 1, 5, 8,
	 * 9 and types 30, 70, 170; 3810 for series 6; 3812 for the others.
	 */
	private double speedUnits() {
		String brand = String.valueOf(type);
		return AppConfig.isSeries(brand, "1") || AppConfig.isSeries(brand, "5") || AppConfig.isSeries(brand, "9")
				|| type == 30 || AppConfig.isSeries(brand, "8") || type == 70 || type == 170 ? 1000
				: AppConfig.isSeries(brand, "6") ? 3810 : 3812;
	}

	/** Km ridden at the speed since the first fast info, and when it was last counted. */
	private double travelledKm;
	private long travelledAt;

	/**
	 * The distance ridden since the first fast info, in the odometer's raw units as the app reads this
	 * car type's (metres for series 1, 5, 8, 9 and types 30, 170; tenths of a km for series 6;
	 * 1/1.08 m for type 70; 1/5.711e7 km for the others).
	 */
	private long travelled() {
		long now = System.nanoTime();
		travelledKm += travelledAt == 0 ? 0 : speed * (now - travelledAt) / 3.6e12;
		travelledAt = now;
		String brand = String.valueOf(type);
		double units = AppConfig.isSeries(brand, "1") || AppConfig.isSeries(brand, "5") || AppConfig.isSeries(brand, "8")
				|| AppConfig.isSeries(brand, "9") || type == 30 || type == 170 ? 1000
				: AppConfig.isSeries(brand, "6") ? 10 : type == 70 ? 1000 / 1.08 : 5.711016379455429E7;
		return Math.round(travelledKm * units);
	}

	/** Bits 0-7 the CarState number, bits 8-15 the riding mode. */
	int stateWord() {
		CarState state = poweredOff ? CarState.shutdown : locked ? CarState.lock : remote ? CarState.remoteControl
				: speed != 0 ? CarState.drive : CarState.idle;
		return state.ordinal() | (mode & 0xFF) << 8;
	}

	private static void put(byte[] body, int offset, int value) {
		System.arraycopy(AppConfig.intToBytes(value), 0, body, offset, 4);
	}

	private static SocketPacket reply(int id, boolean ok) {
		SocketPacket p = new SocketPacket();
		p.type = 8;
		p.flag = 5;
		p.length = id;
		p.reserved[0] = (byte) (ok ? 1 : 0);
		return p;
	}

	private static SocketPacket extended(int id, byte[] body) {
		SocketPacket p = new SocketPacket();
		p.length = id;
		p.body = body;
		p.finish();
		return p;
	}

	/** AA AA, the header and body with A5 before each A5, AA or 55, their 8-bit sum, 55 55. */
	static byte[] frame(SocketPacket p) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0xAA);
		out.write(0xAA);
		byte sum = 0;
		byte[] header = p.toBytes();
		byte[] all = Arrays.copyOf(header, 16 + (p.body == null ? 0 : p.body.length));
		if (p.body != null) {
			System.arraycopy(p.body, 0, all, 16, p.body.length);
		}
		for (byte b : all) {
			escape(out, b);
			sum += b;
		}
		escape(out, sum);
		out.write(0x55);
		out.write(0x55);
		return out.toByteArray();
	}

	private static void escape(ByteArrayOutputStream out, byte b) {
		if (b == (byte) 0xA5 || b == (byte) 0xAA || b == 0x55) {
			out.write(0xA5);
		}
		out.write(b);
	}

	/** Notifies the frame in 20-byte chunks, as the car's radio sends it. */
	private void notifyPhone(byte[] frame) {
		for (int i = 0; i < frame.length; i += 20) {
			characteristic.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
			app.onCharacteristicChanged(gatt, characteristic);
		}
	}
}
