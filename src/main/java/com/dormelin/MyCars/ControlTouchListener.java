package com.dormelin.MyCars;

import android.view.MotionEvent;
import android.view.View;

final class ControlTouchListener implements View.OnTouchListener {
	private CarControlView view;

	ControlTouchListener(CarControlView carControlView) {
		this.view = carControlView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Actions 0, 2, 1 and 3 are DOWN, MOVE, UP and CANCEL. A cancelled gesture stops the car as
		// a lifted one does. Any other action leaves the ball and touchActive unchanged.
		if (event.getAction() != 0 && event.getAction() != 2) {
			if (event.getAction() == 1 || event.getAction() == 3) {
				this.view.ballX = this.view.defaultX;
				this.view.ballY = this.view.defaultY;
				this.view.callback.sendDriveCommand(0, (short) 0);
				this.view.touchActive = false;
			}
		} else {
			this.view.touchActive = true;

			// Touch coordinates are truncated to int. Beyond the radius the ball snaps to the rim
			// along the touch angle.
			double distanceFromCenter = Math.sqrt(Math.pow((double) (this.view.centerX - (int) event.getX()), 2.0D)
					+ Math.pow((double) (this.view.centerY - (int) event.getY()), 2.0D));

			if (distanceFromCenter >= (double) this.view.radius) {
				double angle = CarControlView.angleBetween(this.view.centerX, this.view.centerY, event.getX(),
						event.getY());
				this.view.setPositionPolar(this.view.centerX, this.view.centerY, this.view.radius, angle);
			} else {
				this.view.ballX = (float) ((int) event.getX());
				this.view.ballY = (float) ((int) event.getY());
			}
		}

		// Consumes every event so MOVE and UP keep arriving.
		return true;
	}
}
