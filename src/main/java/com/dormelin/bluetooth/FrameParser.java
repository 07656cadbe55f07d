package com.dormelin.bluetooth;

/**
 * Undoes sendPacket's framing one byte at a time: AA AA starts a frame, A5 escapes the next byte,
 * an unescaped 55 55 ends it. The last unescaped byte before 55 55 is the 8-bit sum of the others.
 * When feed returns true, buffer[0..lastIndex) holds the header and body of a frame whose sum
 * matched.
 */
final class FrameParser {

	final BleManager manager;
	byte[] buffer = new byte[2048];
	int lastIndex;

	private int count;
	private boolean inFrame;
	private boolean startSeen;
	private boolean escaped;
	private boolean endSeen;

	FrameParser(BleManager manager) {
		this.manager = manager;
	}

	final boolean feed(byte b) {
		if (escaped) {
			escaped = false;
			store(b);
			return false;
		}
		if (b == -86) {
			// Data bytes AA are always escaped, so AA AA can only start a frame.
			if (startSeen) {
				inFrame = true;
				count = 0;
				endSeen = false;
			}
			startSeen = !startSeen;
			return false;
		}
		startSeen = false;
		if (!inFrame) {
			return false;
		}
		if (b == -91) {
			escaped = true;
			return false;
		}
		if (b == 85 && !endSeen) {
			endSeen = true;
			return false;
		}
		if (b != 85) {
			store(b);
			return false;
		}
		inFrame = false;
		endSeen = false;
		if (count < 17) {
			return false;
		}
		byte sum = 0;
		for (int i = 0; i < count - 1; i++) {
			sum += buffer[i];
		}
		if (sum != buffer[count - 1]) {
			return false;
		}
		lastIndex = count - 1;
		return true;
	}

	private void store(byte b) {
		if (endSeen) {
			// A lone 55 is never sent inside a frame; drop the broken frame.
			inFrame = false;
			endSeen = false;
		} else if (count < buffer.length) {
			buffer[count++] = b;
		}
	}
}
