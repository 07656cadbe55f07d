/*
 * Handles the GATT events of the one BleManager it is built with, writing that manager's flags,
 * characteristic and receive buffers directly. A connect event starts service discovery. Discovery
 * picks a notify and a write characteristic through primary, secondary and K5 UUIDs, then reports
 * the outcome to the state listener. Notifications are split by k5Mode. K5 packets are checked and
 * posted as K5Message or K5Password events. Other data is gathered in the manager's buffer and fed
 * to its FrameParser, and each finished frame is either broadcast as an intent or handed to
 * waiting requests and the event bus.
 */
package com.dormelin.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.eventbus.BluetoothEvent.CANMessageEvent;
import com.dormelin.eventbus.scv.K5Message;
import com.dormelin.eventbus.scv.K5Password;
import com.dormelin.module.SOLOWHEEL.device.DisplayUnits;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;

import de.greenrobot.event.EventBus;

/**
 * BLE GATT 回调 — 负责设备通信核心
 *
 * 包含:
 * - 连接状态处理 (onConnectionStateChange → discoverServices / 断开时 stopHeartbeat)
 * - 特征值注册 (onServicesDiscovered → setCharacteristicNotification)
 * - 数据接收 (onCharacteristicChanged → FrameParser)
 */
final class BleGattCallback extends BluetoothGattCallback {

	private BleManager bleManager;

	BleGattCallback(BleManager manager) {
		bleManager = manager;
	}

	@Override
	public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		// Discovery runs on the manager's gatt field. connected stays false here and is set only
		// once servicesDiscovered finds both characteristics; states other than connected and
		// disconnected are ignored.
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			bleManager.gatt.discoverServices();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			// A drop clears connecting and connected, sets disconnected and turns k5Mode off, so
			// the next discovery chooses the mode afresh; the heartbeat stops before the listener
			// hears onDisconnected.
			bleManager.connecting = false;
			bleManager.connected = false;
			bleManager.disconnected = true;
			AppConfig.k5Mode = false;
			bleManager.stopHeartbeat();
			if (bleManager.stateListener != null) {
				bleManager.stateListener.get().onDisconnected();
			}
		}
	}

	@Override
	public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// connecting ends here whatever the outcome: after connected is set on success, so that a task waiting on
		// the link never sees it neither connecting nor connected.
		try {
			servicesDiscovered(gatt, status);
		} finally {
			bleManager.connecting = false;
		}
	}

	private void servicesDiscovered(BluetoothGatt gatt, int status) {
		// Subtracts the stored value from the current time in milliseconds and divides by 1000, so
		// a value 1500 ms in the past becomes 1.5 and the field then holds seconds.
		bleManager.serviceDiscoveryTime = System.currentTimeMillis() - bleManager.serviceDiscoveryTime;
		bleManager.serviceDiscoveryTime = bleManager.serviceDiscoveryTime / 1000.0d;
		new StringBuilder("服务:").append(status).append(" ").append(bleManager.serviceDiscoveryTime);

		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Each service lookup tries the notify UUID, then the secondary one, then the K5 one;
			// only that last fallback sets k5Mode.
			BluetoothGattService notifyService = gatt.getService(AppConfig.notifyServiceUuid);
			if (notifyService == null) {
				notifyService = gatt.getService(AppConfig.secondaryServiceUuid);
				if (notifyService == null) {
					notifyService = gatt.getService(AppConfig.k5ServiceUuid);
					if (notifyService == null) {
						// Every lookup failure from here on clears characteristicsFound, still
						// calls onServicesDiscovered and returns with connected false; the finally
						// in onServicesDiscovered then clears connecting.
						bleManager.characteristicsFound = false;
						if (bleManager.stateListener != null) {
							bleManager.stateListener.get().onServicesDiscovered();
						}
						return;
					}
					AppConfig.k5Mode = true;
				}
			}

			// Same three-step fallback, but choosing the K5 notify characteristic does not by
			// itself set k5Mode.
			BluetoothGattCharacteristic notifyChar = notifyService.getCharacteristic(AppConfig.notifyCharUuid);
			if (notifyChar == null) {
				notifyChar = notifyService.getCharacteristic(AppConfig.secondaryNotifyCharUuid);
				if (notifyChar == null) {
					notifyChar = notifyService.getCharacteristic(AppConfig.k5NotifyCharUuid);
					if (notifyChar == null) {
						bleManager.characteristicsFound = false;
						if (bleManager.stateListener != null) {
							bleManager.stateListener.get().onServicesDiscovered();
						}
						return;
					}
				}
			}

			// Notifications are enabled on the phone side, then the descriptor is written so the
			// device sends them. A characteristic with no clientConfigUuid descriptor is tried for
			// one under k5NotifyCharUuid. The write is not awaited, as onDescriptorWrite is empty.
			gatt.setCharacteristicNotification(notifyChar, true);

			if (notifyChar.getDescriptor(AppConfig.clientConfigUuid) != null) {
				BluetoothGattDescriptor desc = notifyChar.getDescriptor(AppConfig.clientConfigUuid);
				desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				gatt.writeDescriptor(desc);
			} else if (notifyChar.getDescriptor(AppConfig.k5NotifyCharUuid) != null) {
				BluetoothGattDescriptor desc = notifyChar.getDescriptor(AppConfig.k5NotifyCharUuid);
				desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				gatt.writeDescriptor(desc);
			} else {
				bleManager.characteristicsFound = false;
				if (bleManager.stateListener != null) {
					bleManager.stateListener.get().onServicesDiscovered();
				}
				return;
			}

			// Cleared first so a failed lookup leaves null rather than the previous connection's
			// characteristic; on this side a K5 service or a K5 write characteristic sets k5Mode.
			bleManager.writeCharacteristic = null;

			BluetoothGattService writeService = gatt.getService(AppConfig.writeServiceUuid);
			if (writeService == null) {
				writeService = gatt.getService(AppConfig.secondaryServiceUuid);
				if (writeService == null) {
					writeService = gatt.getService(AppConfig.k5ServiceUuid);
					if (writeService == null) {
						bleManager.characteristicsFound = false;
						if (bleManager.stateListener != null) {
							bleManager.stateListener.get().onServicesDiscovered();
						}
						return;
					}
					AppConfig.k5Mode = true;
				}
			}

			bleManager.writeCharacteristic = writeService.getCharacteristic(AppConfig.writeCharUuid);
			if (bleManager.writeCharacteristic == null) {
				bleManager.writeCharacteristic = writeService.getCharacteristic(AppConfig.secondaryWriteCharUuid);
				if (bleManager.writeCharacteristic == null) {
					bleManager.writeCharacteristic = writeService.getCharacteristic(AppConfig.k5WriteCharUuid);
					if (bleManager.writeCharacteristic == null) {
						bleManager.characteristicsFound = false;
						if (bleManager.stateListener != null) {
							bleManager.stateListener.get().onServicesDiscovered();
						}
						return;
					}
					AppConfig.k5Mode = true;
				}
			}

			// Reached only with both characteristics found; connected is set before the listener
			// call so the listener already sees the link as usable.
			bleManager.connected = true;
			if (bleManager.stateListener != null) {
				bleManager.stateListener.get().onServicesDiscovered();
			}
		} else {
			// A failed status clears discoverySucceeded but leaves characteristicsFound as
			// connect() reset it, true.
			bleManager.discoverySucceeded = false;
			if (bleManager.stateListener != null) {
				bleManager.stateListener.get().onServicesDiscovered();
			}
		}
	}

	/**
	 * Descriptor, read and write completions go unused; sendPacket spaces its chunk writes with a
	 * sleep instead.
	 */
	@Override
	public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
	}

	@Override
	public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		// Locked on the callback so notifications enter the shared receive buffer one at a time.
		synchronized (this) {
			boolean hasFullFrame = false;
			byte[] content;

			if (AppConfig.k5Mode) {
				byte[] data = characteristic.getValue();
				int length = data.length;
				// A K5 data packet needs at least 4 bytes and a fixed first and last byte. The set
				// bits of bytes 1 to length-3 are counted, and the byte before the last must equal
				// 24 minus that count. For example, in a 6-byte packet whose bytes 1-3 hold 10
				// ones, that byte must be 14. Only bytes 1-3 are kept.
				if (length >= 4 && data[0] == -86 && data[length - 1] == -69) {
					content = new byte[3];
					int onesCount = 0;
					for (int i = 1; i < length - 2; i++) {
						int b = data[i];
						onesCount = ((b >> 5) & 1) + ((b >> 7) & 1) + ((b >> 6) & 1) + ((b >> 4) & 1)
								+ ((b >> 3) & 1) + ((b >> 2) & 1) + ((b >> 1) & 1) + (b & 1) + onesCount;
					}
					if (24 - onesCount == data[length - 2]) {
						System.arraycopy(data, 1, content, 0, 3);
					} else {
						content = null;
					}
				} else {
					content = null;
					// Anything else carries no content; a 7-byte packet counts as a password
					// reply, posting K5Password true only when its bytes read as CODE_OK.
					if (data.length == 7) {
						if ("CODE_OK".equals(new String(data))) {
							EventBus.getDefault().post(new K5Password(true));
						} else {
							EventBus.getDefault().post(new K5Password(false));
						}
					}
				}
			} else {
				content = null;
				byte[] data = characteristic.getValue();
				int sum = data.length >= 4 ? AppConfig.readInt(0, data) : 0;
				new StringBuilder().append(sum);
				Integer.toHexString(sum);
				// A packet starting with the two frame-start bytes restarts the buffer at index 0;
				// one that would not fit in the 2048 bytes also restarts it, dropping what was
				// gathered.
				if (data.length >= 2 && data[0] == -86 && data[1] == -86) {
					bleManager.receiveBufferLength = 0;
				}
				if (bleManager.receiveBufferLength + data.length > bleManager.receiveBuffer.length) {
					bleManager.receiveBufferLength = 0;
				}
				for (byte b : data) {
					if (bleManager.receiveBufferLength >= bleManager.receiveBuffer.length) {
						break;
					}
					bleManager.receiveBuffer[bleManager.receiveBufferLength] = b;
					bleManager.receiveBufferLength += 1;
				}
				// A packet ends a frame when it is shorter than 20 bytes or its last two bytes are
				// the frame-end marker; a full 20-byte packet without the marker means more
				// follow. The whole buffer is then copied, but only receiveBufferLength bytes are
				// fed on.
				if (data.length >= 20 && (data[data.length - 2] != 85 || data[data.length - 1] != 85)) {
					hasFullFrame = false;
				} else {
					System.arraycopy(bleManager.receiveBuffer, 0, bleManager.frameBuffer, 0, bleManager.receiveBuffer.length);
					hasFullFrame = true;
				}
			}

			if (AppConfig.k5Mode) {
				if (content != null) {
					// K5 events go to the de.greenrobot bus while CAN frames below go to the
					// org.greenrobot one, so subscribers must register with the matching bus.
					EventBus.getDefault().post(new K5Message(content));
				}
			} else if (hasFullFrame) {
				// Each time feed returns true, the first lastIndex bytes of the parser's buffer
				// form one frame, so several frames in one buffer are each handled.
				for (int i = 0; i < bleManager.receiveBufferLength; i++) {
					if (bleManager.frameParser.feed(bleManager.frameBuffer[i])) {
						// 完整 CAN 帧收到, 前 4 字节 (小端) 为帧 ID
						byte[] buffer = bleManager.frameParser.buffer;
						// buffer[0] is the lowest byte of the ID and buffer[3] the highest.
						int frameType = ((buffer[3] << 8 | buffer[2]) << 8 | buffer[1]) << 8 | buffer[0];
						if (frameType == 257229075) {
							// ===== 快速信息帧 (0x0F550113) =====
							DisplayUnits.enabled = true;
							// The frame is broadcast under one of three actions. altFastInfoMode
							// wins, sending extra FastInformation. Otherwise it goes out as a car
							// action under Action when fastInfoMode is off, and as fast
							// information when fastInfoMode is on.
							if (AppConfig.altFastInfoMode) {
								Intent intent = new Intent();
								intent.setAction(AppConfig.ACTION_REMOTE_INFORMATION);
								byte[] payload = new byte[bleManager.frameParser.lastIndex];
								for (int j = 0; j < bleManager.frameParser.lastIndex; j++) {
									payload[j] = bleManager.frameParser.buffer[j];
								}
								intent.putExtra("FastInformation", payload);
								MyApplication.getInstance().getApplicationContext().sendBroadcast(intent);
							} else if (!AppConfig.fastInfoMode) {
								Intent intent = new Intent();
								intent.setAction(AppConfig.ACTION_CAR_ACTION);
								byte[] payload = new byte[bleManager.frameParser.lastIndex];
								for (int j = 0; j < bleManager.frameParser.lastIndex; j++) {
									payload[j] = bleManager.frameParser.buffer[j];
								}
								intent.putExtra("Action", payload);
								MyApplication.getInstance().getApplicationContext().sendBroadcast(intent);
							} else {
								Intent intent = new Intent();
								intent.setAction(AppConfig.ACTION_FAST_INFORMATION);
								byte[] payload = new byte[bleManager.frameParser.lastIndex];
								for (int j = 0; j < bleManager.frameParser.lastIndex; j++) {
									payload[j] = bleManager.frameParser.buffer[j];
								}
								intent.putExtra("FastInformation", payload);
								MyApplication.getInstance().getApplicationContext().sendBroadcast(intent);
							}
						} else {
							// ===== 其他帧: 分发给等待中的请求并通过事件总线发布 =====
							bleManager.dispatchToRequests(bleManager.frameParser.buffer, bleManager.frameParser.lastIndex);
							// dispatchToRequests has already queued its own copies; this separate
							// copy is wrapped in a SocketPacket for event-bus subscribers.
							byte[] payload = new byte[bleManager.frameParser.lastIndex];
							for (int j = 0; j < bleManager.frameParser.lastIndex; j++) {
								payload[j] = bleManager.frameParser.buffer[j];
							}
							org.greenrobot.eventbus.EventBus.getDefault().post(new CANMessageEvent(new SocketPacket(payload)));
						}
					}
				}
			}
		}
	}
}
