package com.dormelin.bluetooth;

import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.eventbus.BluetoothEvent.RoboTransmitFileTEvent;
import com.dormelin.eventbus.BluetoothEvent.RobotSyncFileEvent;
import com.dormelin.util.AppConfig;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * The robot's file commands over the BLE link. The robot answers on the same command ids (0x88....)
 * that its screens handle: 0x880101 play a file, 0x880104 transfer request, 0x880603 version,
 * 0x880607 storage. The list and data ids follow the same groups (inferred): 0x880301 lists the
 * files of one kind, 0x880105 carries a file in 160-byte blocks as the firmware upgrade does.
 */
public class FileTransfer {

	static final int PLAY = 0x880101;
	static final int TRANSFER_REQUEST = 0x880104;
	static final int FILE_DATA = 0x880105;
	static final int FILE_LIST = 0x880301;
	static final int VERSION = 0x880603;
	static final int STORAGE = 0x880607;

	private final BleManager manager = BleManager.getInstance();

	/** Asks for the storage state; the screen then asks for the version. */
	public static SocketPacket buildAbortCommand() {
		return command(STORAGE, null);
	}

	/** Asks for the robot's firmware and protocol version. */
	public static SocketPacket buildAckCommand() {
		return command(VERSION, null);
	}

	/** Plays the named file; the robot answers 7..10 when it lacks the file. */
	public static SocketPacket buildNameCommand(String name) {
		return command(PLAY, name.getBytes(Charset.forName("UTF-8")));
	}

	/** Asks whether the robot takes a file now (answer 0 or 5). */
	public static SocketPacket buildQueryCommand() {
		return command(TRANSFER_REQUEST, null);
	}

	private static SocketPacket command(int id, byte[] body) {
		SocketPacket packet = new SocketPacket();
		packet.type = 8;
		packet.flag = 5;
		packet.length = id;
		if (body != null) {
			packet.body = body;
			packet.finish();
		}
		return packet;
	}

	/** Reads the robot's list of one kind (dance, story, recorded) and posts RobotSyncFileEvent. */
	public void syncFileList(final int listId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int slot = manager.addRequest();
				SocketPacket reply = manager.sendAndWait(slot, command(FILE_LIST, AppConfig.intToBytes(listId)), 3000);
				manager.removeRequest(slot);
				ArrayList<String> names = new ArrayList<String>();
				int code = -1;
				if (reply != null && reply.body != null && reply.body.length > 0) {
					code = reply.body[0];
					// The names follow the result byte, each ended by a zero byte.
					int start = 1;
					for (int i = 1; i <= reply.body.length; i++) {
						if (i == reply.body.length || reply.body[i] == 0) {
							if (i > start) {
								names.add(new String(reply.body, start, i - start, Charset.forName("UTF-8")));
							}
							start = i + 1;
						}
					}
				}
				EventBus.getDefault().post(new RobotSyncFileEvent(code, names));
			}
		}).start();
	}

	/**
	 * Sends a file: a first block with position -1 carries the name, then 160-byte blocks, each
	 * headed by its position and the bytes left; the robot echoes the position in bytes 1..4.
	 */
	public void sendFile(final String name, final byte[] data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int slot = manager.addRequest();
				boolean ok = data != null && block(slot, -1, data.length, name.getBytes(Charset.forName("UTF-8")));
				for (int pos = 0; ok && pos * 160 < data.length; pos++) {
					int from = pos * 160;
					byte[] part = new byte[Math.min(160, data.length - from)];
					System.arraycopy(data, from, part, 0, part.length);
					ok = block(slot, pos, data.length - from - part.length, part);
				}
				manager.removeRequest(slot);
				EventBus.getDefault().post(new RoboTransmitFileTEvent(ok));
			}
		}).start();
	}

	private boolean block(int slot, int pos, int remain, byte[] part) {
		byte[] body = new byte[part.length + 8];
		System.arraycopy(AppConfig.intToBytes(pos), 0, body, 0, 4);
		System.arraycopy(AppConfig.intToBytes(remain), 0, body, 4, 4);
		System.arraycopy(part, 0, body, 8, part.length);
		for (int attempt = 0; attempt < 3; attempt++) {
			SocketPacket reply = manager.sendAndWait(slot, command(FILE_DATA, body), 500);
			if (reply != null && reply.body != null && reply.body.length >= 5 && reply.body[0] == 0
					&& AppConfig.readInt(1, reply.body) == pos) {
				return true;
			}
		}
		return false;
	}
}
