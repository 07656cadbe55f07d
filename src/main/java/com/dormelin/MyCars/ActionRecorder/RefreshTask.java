/*
 * Redraws an ActionPlayView roughly every 100 ms on its own thread while the view's isPlaying flag
 * stays true; an interrupt only prints its trace and the loop continues.
 */
package com.dormelin.MyCars.ActionRecorder;

final class RefreshTask implements Runnable {
	private ActionPlayView owner;

	RefreshTask(ActionPlayView clazz) {
		this.owner = clazz;
	}

	@Override
	public final void run() {
		while (this.owner.isPlaying) {
			ActionPlayView.refreshFrame(this.owner);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
