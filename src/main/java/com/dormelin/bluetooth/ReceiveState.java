package com.dormelin.bluetooth;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * One waiting request's slot: the frames received for it, and the monitor takeResponse waits on.
 */
final class ReceiveState {

	boolean ready = true;
	final Queue queue = new Queue();

	static final class Queue {
		private final ArrayBlockingQueue<byte[]> items = new ArrayBlockingQueue<byte[]>(16);

		boolean isFull() {
			return items.remainingCapacity() == 0;
		}

		boolean isEmpty() {
			return items.isEmpty();
		}

		boolean offer(byte[] data) {
			return items.offer(data);
		}

		byte[] poll() {
			return items.poll();
		}
	}
}
