/*
 * Owns the single BLE link to the car: connection flags, reply slots, heartbeat and outgoing
 * frames. connect() resets the flags and opens GATT with a BleGattCallback, which sets connected
 * once discovery finds a notify and a write characteristic; send and sendPacket do nothing before
 * that. sendPacket frames a packet and writes it in 20-byte chunks, whether called directly, by
 * the heartbeat task or by a RequestTask on the executor. Replies return through
 * dispatchToRequests, which queues copies into each ready slot of requestQueue, where takeResponse
 * waits for them.
 */
package com.dormelin.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.widget.Toast;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppConstants;
import com.dormelin.util.DeviceInfoConst;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.MyApplication;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * BLE 连接管理器
 *
 * 职责:
 *   - BLE GATT 连接生命周期 (connect/disconnect/close)
 *   - 帧组包与特征值写入 (sendPacket/writeRaw)
 *   - 心跳维持 (定时发送心跳帧)
 *   - 回调通知监听器
 */
@SuppressLint("NewApi")
public class BleManager {

	/**
	 * Created lazily by getInstance with double-checked locking; volatile makes the finished
	 * object visible to other threads.
	 */
	private static volatile BleManager instance = null;
	private boolean bluetoothSupported = false;

	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;

	BluetoothGatt gatt;
	boolean connecting = false;
	boolean connected = false;
	/**
	 * Both start true and connect() sets them true again, so a false value reports a failure of
	 * the current attempt only.
	 */
	boolean discoverySucceeded = true;
	boolean characteristicsFound = true;
	private boolean disconnectedByUser = false;
	private boolean scanEnabled = true;

	BluetoothGattCharacteristic writeCharacteristic;
	boolean disconnected = false;
	double serviceDiscoveryTime;

	// 接收缓冲区
	byte[] receiveBuffer = new byte[2048];
	byte[] frameBuffer = new byte[2048];
	/**
	 * Count of valid bytes in receiveBuffer; the callback resets it on a frame-start packet or
	 * when a packet would overflow.
	 */
	int receiveBufferLength = 0;
	FrameParser frameParser = new FrameParser(this);

	// 命令响应队列
	private java.util.ArrayList<ReceiveState> requestQueue = new java.util.ArrayList<ReceiveState>();

	private ScheduledExecutorService scheduler;
	/**
	 * Created only when Bluetooth is supported; send uses it only while connected, which connect()
	 * allows only when supported.
	 */
	private java.util.concurrent.ExecutorService executor;
	private BluetoothAdapter.LeScanCallback scanCallback;
	/**
	 * Held weakly, so a caller must keep its own reference or callbacks stop reaching it; passing
	 * null clears a listener.
	 */
	WeakReference<BleStateListener> stateListener;
	WeakReference<BleResponseListener> responseListener;
	private int retryCount;
	private static long lastSendTime;

	public final void setStateListener(BleStateListener l) {
		if (l != null) {
			this.stateListener = null;
			this.stateListener = new WeakReference<BleStateListener>(l);
		} else {
			this.stateListener = null;
		}
	}

	public final void setResponseListener(BleResponseListener l) {
		if (l != null) {
			this.responseListener = null;
			this.responseListener = new WeakReference<BleResponseListener>(l);
		} else {
			this.responseListener = null;
		}
	}

	public static BleManager getInstance() {
		if (instance == null)
			synchronized (BleManager.class) {
				if (instance == null)
					instance = new BleManager();
			}
		return instance;
	}

	/**
	 * Checks both the BLE feature and the adapter; every outcome records support in AppConfig and
	 * preferences, and only a usable adapter gets the executor and scan callback.
	 */
	private BleManager() {
		GamePreferences preferences = new GamePreferences(MyApplication.getInstance(), AppConfig.userName);
		if (!MyApplication.getInstance().getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
			Toast.makeText(MyApplication.getInstance(), R.string.bluetooth_no_support, 0).show();
			AppConfig.bluetoothSupported = false;
			bluetoothSupported = false;
			preferences.saveBluetoothSupport();
		} else {
			bluetoothManager = (BluetoothManager) MyApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothAdapter = bluetoothManager.getAdapter();
			if (bluetoothAdapter == null) {
				Toast.makeText(MyApplication.getInstance(), R.string.bluetooth_no_support, 0).show();
				AppConfig.bluetoothSupported = false;
				bluetoothSupported = false;
				preferences.saveBluetoothSupport();
			} else {
				AppConfig.bluetoothSupported = true;
				bluetoothSupported = true;
				preferences.saveBluetoothSupport();
				executor = Executors.newCachedThreadPool();
				scanCallback = new BleScanCallback(this);
			}
		}
	}

	// ========== 请求队列管理 ==========

	public final int addRequest() {
		// Reuses the first slot emptied by removeRequest, else appends, and returns the index
		// takeResponse and removeRequest expect; slots [A, null, C] give 1. A slot receives frames
		// only while its ready flag is true.
		ReceiveState s = new ReceiveState();
		synchronized (requestQueue) {
			int free = requestQueue.indexOf(null);
			if (free >= 0) {
				requestQueue.set(free, s);
				return free;
			}
			requestQueue.add(s);
			return requestQueue.size() - 1;
		}
	}

	public final void clearRequests() {
		synchronized (requestQueue) {
			// Removes slots instead of emptying them, so indexes held by running requests can
			// point past the end, where takeResponse returns null.
			requestQueue.clear();
		}
	}

	public final void removeRequest(int i) {
		synchronized (requestQueue) {
			if (i < requestQueue.size()) {
				// The slot is emptied, not removed, so the indexes other callers hold stay valid.
				requestQueue.set(i, null);
			}
		}
	}

	// ========== 公共查询 ==========

	public final boolean isBluetoothSupported() {
		return bluetoothSupported;
	}

	public final boolean isBluetoothEnabled() {
		return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
	}

	public final boolean isConnecting() {
		return connecting;
	}

	public final boolean isConnected() {
		return connected;
	}

	public final boolean isDisconnectedByUser() {
		return disconnectedByUser;
	}

	public final boolean isScanEnabled() {
		return scanEnabled;
	}

	public final void setScanEnabled(boolean enabled) {
		scanEnabled = enabled;
	}

	public final boolean isDisconnected() {
		return disconnected;
	}

	public final boolean isDiscoverySucceeded() {
		return discoverySucceeded;
	}

	public final boolean isCharacteristicsFound() {
		return characteristicsFound;
	}

	// ========== 扫描 ==========

	public final boolean scan(boolean enable) {
		boolean result = false;
		// Returns whether the request was passed on. Enabling starts both an LE scan and classic
		// discovery; disabling stops only the LE scan.
		if (bluetoothSupported && scanCallback != null) {
			result = true;
			if (enable) {
				bluetoothAdapter.startLeScan(scanCallback);
				bluetoothAdapter.startDiscovery();
			} else {
				bluetoothAdapter.stopLeScan(scanCallback);
			}
		}
		return result;
	}

	public final boolean isValidAddress(String address) {
		if (!bluetoothSupported || bluetoothAdapter == null)
			return true;
		return BluetoothAdapter.checkBluetoothAddress(address);
	}

	// ========== 连接 ==========

	public final boolean connect(BluetoothDevice device) {
		boolean result = false;
		synchronized (this) {
			// Refuses while a link is pending or up; a leftover gatt is disconnected and closed
			// first. true means only that the request was made, as connected follows from
			// discovery.
			if (bluetoothSupported && device != null && !connecting && !connected) {
				synchronized (this) {
					if (!connecting && !connected) {
						if (gatt != null) {
							gatt.disconnect();
							gatt.close();
							gatt = null;
						}
						if (gatt != null) {
							gatt = null;
						}
						discoverySucceeded = true;
						characteristicsFound = true;
						connected = false;
						disconnected = false;
						connecting = true;
						disconnectedByUser = false;
						gatt = device.connectGatt(MyApplication.getInstance(), false, gattCallback);
						result = true;
					}
				}
			}
		}
		return result;
	}

	public final void disconnect() {
		// Flags are cleared at once rather than by the callback, which later sets disconnected;
		// the gatt stays for close() or connect() to release.
		if (gatt != null) {
			stopHeartbeat();
			gatt.disconnect();
			connecting = false;
			connected = false;
			disconnectedByUser = true;
		}
	}

	public final void close() {
		if (gatt != null) {
			connecting = false;
			connected = false;
			gatt.close();
			gatt = null;
		}
	}

	public final String getConnectedDeviceName() {
		return (gatt != null && connected) ? gatt.getDevice().getName() : null;
	}

	// ========== GATT 回调 ==========
	private final BluetoothGattCallback gattCallback = new BleGattCallback(this);

	// ========== 帧分发 ==========

	int dispatchToRequests(byte[] bytes, int length) {
		// The requestQueue lock is held for the whole pass so slots cannot change mid-loop. Each
		// ready slot gets its own copy of the first length bytes. A full queue drops its oldest
		// entry first, and notify wakes a takeResponse waiting on that slot.
		synchronized (requestQueue) {
		for (ReceiveState item : requestQueue) {
			if (item != null && item.ready) {
				synchronized (item) {
					if (item.queue.isFull()) {
						item.queue.poll();
					}
					byte[] copy = new byte[length];
					for (int i = 0; i < length; i++) {
						copy[i] = bytes[i];
					}
					item.queue.offer(copy);
					item.notify();
				}
			}
		}
		}
		return 0;
	}

	// ========== 心跳维持 ==========

	private static final int POLL_INTERVAL_MS = 1000; // 每秒一次

	public final void startHeartbeat() {
		// Starts only while connected; any earlier scheduler is shut down so one poll task runs,
		// at once and then 1000 ms after each run ends.
		if (!connected) return;
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler = null;
		}
		scheduler = Executors.newScheduledThreadPool(1);
		scheduler.scheduleWithFixedDelay(new StatePollTask(this), 0L, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
	}

	public final void stopHeartbeat() {
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler = null;
		}
	}

	// ========== 发送 ==========

	public final void send(SocketPacket pkt) {
		// Dropped when not connected; sending, retries and listener calls happen in a RequestTask
		// on the executor.
		if (connected) {
			executor.execute(new RequestTask(this, pkt));
		}
	}

	/**
	 * Sends once, then takes replies until one matches on the low 24 bits of length (0x12345678
	 * matches 0xAB345678); others are dropped, each wait gets a fresh timeout, and send failure,
	 * timeout or interrupt give null.
	 */
	public final SocketPacket sendAndWait(int queueIndex, SocketPacket pkt, int timeoutMs) {
		SocketPacket result = null;
		if (gatt != null && sendPacket(pkt)) {
			while (true) {
				SocketPacket response;
				try {
					response = takeResponse(queueIndex, timeoutMs);
					if (response == null) {
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
				int resultLen = response.length & 0xFFFFFF;
				int requestLen = pkt.length & 0xFFFFFF;
				if (resultLen == requestLen) {
					result = response;
					break;
				}
				if (response.compression == AppConstants.UNCOMPRESSED) {
				}
			}
		}
		return result;
	}

	/**
	 * Works like sendAndWait but gives up after the fourth reply taken. It then returns null, as
	 * it does on timeout or interrupt. Each call keeps its own retry count.
	 */
	public final SocketPacket sendWithRetry(int queueIndex, SocketPacket pkt, int timeoutMs) {
		SocketPacket result = null;
		if (gatt != null && sendPacket(pkt)) {
			int retryCount = 0;
			while (true) {
				SocketPacket response;
				try {
					response = takeResponse(queueIndex, timeoutMs);
					StringBuilder sb = new StringBuilder("8");
					int count = retryCount;
					retryCount = count + 1;
					sb.append(count);
					// The count is checked before the reply is compared, so the reply that pushes
					// it past 3 is dropped even if it matches; each uncompressed mismatch adds one
					// more, so after two of them the third reply ends the call.
					if (retryCount > 3 || response == null) {
						return result;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return result;
				}
				int resultLen = response.length & 0xFFFFFF;
				int requestLen = pkt.length & 0xFFFFFF;
				if (resultLen == requestLen) {
					return response;
				}
				if (response.compression == AppConstants.UNCOMPRESSED) {
					StringBuilder sb = new StringBuilder();
					int count = retryCount;
					retryCount = count + 1;
					sb.append(count);
				}
			}
		}
		return result;
	}

	/**
	 * Locked on the manager, so framed sends and writeRaw do not interleave. Returns false when
	 * not connected, for a fast-info packet within a second of the last, or when toBytes gives
	 * null; otherwise true, counting bytes framed, not bytes written.
	 */
	public final synchronized boolean sendPacket(SocketPacket pkt) {
		int sentBytes;
		if (!connected) {
			return false;
		}
		if (pkt.length == 257229075) {
			long currentTime = System.currentTimeMillis();
			// 快速信息帧: 1秒内最多发送一次
			if ((0L < currentTime - lastSendTime) && ((currentTime - lastSendTime) < 1000L)) {
				return false;
			}
			lastSendTime = System.currentTimeMillis();
		}
		byte[] header = pkt.toBytes();
		byte[] extra = pkt.body;
		int extraLength;
		byte[] frame;
		// Escaping at most doubles a byte, so 40 bytes hold the worst unencrypted frame: 2 start,
		// 32 for 16 header bytes, 2 checksum, 2 end. Encrypted packets add twice the body length
		// read from reserved; unencrypted ones send no body.
		if (pkt.encryption == DeviceInfoConst.ENCRYPTED) {
			extraLength = AppConfig.readInt(0, pkt.reserved);
			frame = new byte[(extraLength << 1) + 40];
		} else {
			frame = new byte[40];
			extraLength = 0;
		}
		if (header == null) {
			sentBytes = 0;
		} else {
			// 帧格式: AA AA + 转义数据 + 校验和 + 55 55; A5/AA/55 前插入 A5 转义
			frame[0] = -86;
			frame[1] = -86;
			int pos = 2;
			byte checksum = 0;
			// Only the first 16 bytes of toBytes are framed; the checksum adds the unescaped
			// header and body bytes with byte overflow, so bytes summing to 300 give 44.
			for (int i = 0; i < 16; i++) {
				if (header[i] == -91 || header[i] == -86 || header[i] == 85) {
					frame[pos++] = -91;
				}
				frame[pos++] = header[i];
				checksum += header[i];
			}
			if (extra != null) {
				for (int i = 0; i < extraLength; i++) {
					if (extra[i] == -91 || extra[i] == -86 || extra[i] == 85) {
						frame[pos++] = -91;
					}
					frame[pos++] = extra[i];
					checksum += extra[i];
				}
			}
			if (checksum == -91 || checksum == -86 || checksum == 85) {
				frame[pos++] = -91;
			}
			frame[pos++] = checksum;
			frame[pos++] = 85;
			frame[pos++] = 85;
			sentBytes = pos;
			// 按 20 字节分包写入特征值
			BleManager target = frameParser.manager;
			if (target.connected) {
				synchronized (target) {
					byte[] chunk = new byte[20];
					// A 45-byte frame gives two 20-byte writes and a final 5-byte one; the 20 ms
					// sleep after each full chunk spaces writes whose completions are not awaited.
					int chunks = sentBytes / 20;
					int remainder = sentBytes - chunks * 20;
					for (int i = 0; i < chunks; i++) {
						System.arraycopy(frame, i * 20, chunk, 0, 20);
						target.writeCharacteristic.setValue(chunk);
						if (target.gatt != null) {
							target.gatt.writeCharacteristic(target.writeCharacteristic);
						}
						try {
							Thread.sleep(20L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (remainder > 0) {
						// The last write carries only the frame's remaining bytes, nothing of the
						// chunk before it.
						System.arraycopy(frame, chunks * 20, chunk, 0, remainder);
						target.writeCharacteristic.setValue(Arrays.copyOf(chunk, remainder));
						if (target.gatt != null) {
							target.gatt.writeCharacteristic(target.writeCharacteristic);
						}
					}
				}
			}
		}
		return sentBytes > 0;
	}

	public final synchronized void writeRaw(byte[] data) {
		writeCharacteristic.setValue(data);
		if (gatt != null) {
			gatt.writeCharacteristic(writeCharacteristic);
		}
	}

	public final SocketPacket takeResponse(int queueIndex, int timeoutMs) throws InterruptedException {
		SocketPacket result = null;
		ReceiveState queue = null;
		// Looked up under the queue lock but waited on through the slot's own lock, which
		// dispatchToRequests takes to deliver. An empty slot gets one wait of up to timeoutMs (0
		// waits without limit), then null if still empty; a missing or emptied slot gives null at
		// once.
		synchronized (requestQueue) {
			if (queueIndex < requestQueue.size()) {
				queue = requestQueue.get(queueIndex);
			}
		}
		if (queue != null) {
			synchronized (queue) {
				if (queue.queue.isEmpty()) {
					queue.wait(timeoutMs);
					if (queue.queue.isEmpty()) {
						return null;
					}
				}
				byte[] data = queue.queue.poll();
				result = new SocketPacket(data);
				return result;
			}
		}
		return result;
	}

	public final BluetoothAdapter initBluetooth(Context context) {
		// Fills in manager and adapter from the given context when the constructor has not, else
		// refreshes the adapter; the result may be null.
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager != null) {
				bluetoothAdapter = bluetoothManager.getAdapter();
			}
		} else {
			bluetoothAdapter = bluetoothManager.getAdapter();
		}
		return bluetoothAdapter;
	}
}
