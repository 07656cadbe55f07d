package com.dormelin.MyCars;

/**
 * Calls sendDirection every 100 ms while touch or tilt control is active, until the view's running
 * flag turns false.
 */
final class ControlUpdateTask implements Runnable {
	private CarControlView view;

	ControlUpdateTask(CarControlView carControlView) {
		this.view = carControlView;
	}

	@Override
	public final void run() {
		while (this.view.running) {
			// send the stick position only while touch or tilt control is active
			if (this.view.touchActive) {
				this.view.sendDirection();
			}

			try {

				Thread.sleep(100L);
			} catch (Exception ignored) {
			}
		}

	}
}
