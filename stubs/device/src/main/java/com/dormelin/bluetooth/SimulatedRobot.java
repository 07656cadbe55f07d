package com.dormelin.bluetooth;

import android.content.Context;

import com.dormelin.JavaBean.Robot.ActionFile;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.util.AppConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the robot, a device that can't be had here: the simulated car's link (it advertises,
 * offers the app's GATT service and takes its PIN as the car does; its firmware field is the robot's)
 * with the robot's own state: the action files on its card, each of a kind ("d" dance, "s" story,
 * "0" the user's own), the card's size, its protocol version and the file it plays. It answers the
 * robot screens' frames from that state, read and framed with the app's own codecs: play 0x880101,
 * transfer request 0x880104 and the file's blocks 0x880105, file list 0x880301, delete 0x880502,
 * rename 0x880503, version 0x880603, storage 0x880607, a firmware's blocks 0x880F02 and its apply
 * 0x880408. A file sent to it joins the kind of list the phone last read; its list names a file
 * "name_kind_seconds", one step a second. A firmware image holds its version in its first four bytes,
 * packed as {@code firmware}.
 */
public class SimulatedRobot extends SimulatedCar {

	/** The action files on the card by name, and each one's kind. */
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	public final Map<String, String> kinds = new HashMap<>();
	public long cardBytes = 2L << 30;
	/** What the robot's own system takes of the card. */
	public long systemBytes = 512L << 20;
	public int protocol = 3;
	/** The file it plays, or null. */
	public String playing;
	/** A firmware image received whole and not yet applied, or null. */
	public byte[] newFirmware;

	private String listKind = "0";
	private String incomingName;
	private ByteArrayOutputStream incoming;
	private int nextBlock;

	public SimulatedRobot(Context context, String name, int pin) {
		super(context, name, pin);
	}

	/** Puts a file on the card, as the robot's own recording or an earlier transfer leaves it. */
	public synchronized void putFile(String name, String kind, byte[] bytes) {
		files.put(name, bytes);
		kinds.put(name, kind);
	}

	@Override
	synchronized SocketPacket answer(SocketPacket request) {
		int id = request.length;
		byte[] body = request.body == null ? new byte[0] : request.body;
		switch (id) {
			case 0x880101:
				String name = new String(body, StandardCharsets.UTF_8);
				if (!files.containsKey(name)) {
					return reply(id, 7);
				}
				playing = name;
				return reply(id, 0);
			case 0x880104:
				return reply(id, 0);
			case 0x880105:
				return block(id, body);
			case 0x880F02:
				return firmwareBlock(id, body);
			case 0x880408:
				if (newFirmware == null) {
					return reply(id, 1);
				}
				firmware = AppConfig.readInt(0, newFirmware);
				newFirmware = null;
				return reply(id, 0);
			case 0x880301:
				return list(id, AppConfig.readInt(0, body));
			case 0x880502:
				name = new String(body, StandardCharsets.UTF_8);
				kinds.remove(name);
				return reply(id, files.remove(name) == null ? 7 : 0);
			case 0x880503:
				String[] names = new String(body, StandardCharsets.UTF_8).split("\0", 2);
				if (!files.containsKey(names[0])) {
					return reply(id, 7);
				}
				if (names.length < 2 || names[1].isEmpty() || files.containsKey(names[1])) {
					return reply(id, 1);
				}
				putFile(names[1], kinds.remove(names[0]), files.remove(names[0]));
				return reply(id, 0);
			case 0x880603:
				byte[] protocolBytes = AppConfig.intToBytes(protocol);
				return reply(id, 0, (byte) (firmware >> 24), (byte) (firmware >> 16), (byte) firmware, (byte) (firmware >> 8),
						protocolBytes[0], protocolBytes[1], protocolBytes[2], protocolBytes[3]);
			case 0x880607:
				long used = systemBytes;
				for (byte[] file : files.values()) {
					used += file.length;
				}
				byte[] storage = new byte[17];
				for (int i = 0; i < 8; i++) {
					storage[1 + i] = (byte) ((cardBytes - used) >> (8 * i));
					storage[9 + i] = (byte) (used >> (8 * i));
				}
				return reply(id, storage);
			default:
				return super.answer(request);
		}
	}

	/** One block of a file: position -1 names it, then the data in order; the last block stores it. */
	private SocketPacket block(int id, byte[] body) {
		int pos = AppConfig.readInt(0, body);
		int remain = AppConfig.readInt(4, body);
		byte[] part = Arrays.copyOfRange(body, 8, body.length);
		if (pos == -1) {
			incomingName = new String(part, StandardCharsets.UTF_8);
			incoming = new ByteArrayOutputStream();
			nextBlock = 0;
		} else if (incoming == null || pos != nextBlock) {
			return reply(id, 1);
		} else {
			incoming.write(part, 0, part.length);
			nextBlock++;
		}
		if (remain == 0) {
			putFile(incomingName, listKind, incoming.toByteArray());
			incoming = null;
		}
		byte[] position = AppConfig.intToBytes(pos);
		return reply(id, 0, position[0], position[1], position[2], position[3]);
	}

	/**
	 * One block of a firmware image: position 0 starts it, then the data in order; the last block ends
	 * with the 4-byte sum of the image's bytes, which must match for the image to be kept.
	 */
	private SocketPacket firmwareBlock(int id, byte[] body) {
		int pos = AppConfig.readInt(0, body);
		if (pos == 0) {
			incoming = new ByteArrayOutputStream();
			nextBlock = 0;
		}
		if (incoming == null || pos != nextBlock) {
			return reply(id, 1);
		}
		incoming.write(body, 8, body.length - 8);
		nextBlock++;
		if (AppConfig.readInt(4, body) == 0) {
			byte[] image = incoming.toByteArray();
			incoming = null;
			int sum = 0;
			for (int i = 0; i < image.length - 4; i++) {
				sum += image[i] & 0xFF;
			}
			if (image.length < 8 || sum != AppConfig.readInt(image.length - 4, image)) {
				return reply(id, 1);
			}
			newFirmware = Arrays.copyOf(image, image.length - 4);
		}
		byte[] position = AppConfig.intToBytes(pos);
		return reply(id, 0, position[0], position[1], position[2], position[3]);
	}

	/** The files of the list's kind (72967 dance, 138503 story, 273667 the user's own). */
	private SocketPacket list(int id, int listId) {
		String kind = listId == 72967 ? "d" : listId == 138503 ? "s" : listId == 273667 ? "0" : null;
		if (kind == null) {
			return reply(id, 6);
		}
		listKind = kind;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		for (Map.Entry<String, byte[]> file : files.entrySet()) {
			if (listKind.equals(kinds.get(file.getKey()))) {
				int seconds = file.getValue().length / ActionFile.BYTES_PER_STEP * ActionFile.STEP_MS / 1000;
				byte[] entry = (file.getKey() + "_" + listKind + "_" + seconds).getBytes(StandardCharsets.UTF_8);
				out.write(entry, 0, entry.length);
				out.write(0);
			}
		}
		return reply(id, out.toByteArray());
	}

	/** An answer whose body is the result code and what follows it. */
	private static SocketPacket reply(int id, int code, byte... rest) {
		byte[] body = new byte[rest.length + 1];
		body[0] = (byte) code;
		System.arraycopy(rest, 0, body, 1, rest.length);
		return reply(id, body);
	}

	private static SocketPacket reply(int id, byte[] body) {
		SocketPacket p = new SocketPacket();
		p.length = id;
		p.body = body;
		p.finish();
		return p;
	}
}
