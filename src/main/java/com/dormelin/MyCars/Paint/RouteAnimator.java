/*
 * Steers the car along the route on its own thread. Each 100 ms pass aims at the next point, turns
 * the angle between that direction and the heading into a steering value clamped to the
 * controller's rates, and sends it. It moves on to the next point once the receivers have brought
 * the car close enough. When running clears or the last point is reached, it sends a zero rate,
 * stops the controller and notifies the handler.
 */
package com.dormelin.MyCars.Paint;

final class RouteAnimator implements Runnable{
	
	private RouteView view;
	
	RouteAnimator(RouteView view){
		this.view = view;
	}

	@Override
	public final void run() {
		short speed = 0;
		// Index 0 is the start point, where startAnimation places the car, so steering begins at
		// the second point.
		int nextPoint = 1;
		view.controller.sendStart();
		while(view.running && nextPoint<view.pointsX.size()){
			new StringBuilder().append(view.pointsX.get(nextPoint)).append(" ").append(view.pointsY.get(nextPoint)).append(" ").append(nextPoint);
			new StringBuilder().append(view.heading).append(" ").append(view.carX).append(" ").append(view.carY).append(" ");
			float targetAngle;
			float rotateAngle;
			//计算小车指向下一个点的方向角
			if(view.carY == view.pointsY.get(nextPoint) && view.carX < view.pointsX.get(nextPoint)){
				targetAngle = 0f;
			} else if(view.carY == view.pointsY.get(nextPoint) && view.carX > view.pointsX.get(nextPoint)){
				targetAngle = (float) Math.PI;
			} else if(view.carX == view.pointsX.get(nextPoint) && view.carY > view.pointsY.get(nextPoint)){
				targetAngle = (float) (Math.PI/2);
			} else if(view.carX == view.pointsX.get(nextPoint) && view.carY < view.pointsY.get(nextPoint)){
				targetAngle = (float) (Math.PI*3/2);
			} else if(view.carX < view.pointsX.get(nextPoint) && view.carY > view.pointsY.get(nextPoint)){
				targetAngle = (float) Math.atan(Math.abs(view.pointsY.get(nextPoint)-view.carY)/Math.abs(view.pointsX.get(nextPoint)-view.carX));
			} else if(view.carX > view.pointsX.get(nextPoint) && view.carY > view.pointsY.get(nextPoint)){
				targetAngle = (float) (Math.PI-Math.atan(Math.abs(view.pointsY.get(nextPoint)-view.carY)/Math.abs(view.pointsX.get(nextPoint)-view.carX)));
			} else if(view.carX > view.pointsX.get(nextPoint) && view.carY < view.pointsY.get(nextPoint)){
				targetAngle = (float) (Math.PI+Math.atan(Math.abs(view.pointsY.get(nextPoint)-view.carY)/Math.abs(view.pointsX.get(nextPoint)-view.carX)));
			}else if(view.carX < view.pointsX.get(nextPoint) && view.carY < view.pointsY.get(nextPoint)){
				targetAngle = (float) (Math.PI*2-Math.atan(Math.abs(view.pointsY.get(nextPoint)-view.carY)/Math.abs(view.pointsX.get(nextPoint)-view.carX)));
			} else{
				targetAngle = 0;
			}
			// With heading and target both in [0, 2π] the difference lies in [−2π, 2π]; if no
			// range below matches, speed keeps the previous pass's value.
			rotateAngle = targetAngle - view.heading;
			//构建运动指令
			if(rotateAngle >= 0 && rotateAngle <= Math.PI){
				// Example: rotateAngle π/2 gives half of getReverseRate() here, truncated to a
				// short.
				speed = (short) (rotateAngle*view.controller.getReverseRate()/Math.PI);
			} else if(rotateAngle >= Math.PI && rotateAngle <= Math.PI*2){
				speed = (short) ((float) (Math.PI*2-rotateAngle)*view.controller.getBaseRate()/Math.PI);
			} else if(rotateAngle >= -Math.PI && rotateAngle <= 0){
				speed = (short) (Math.abs(rotateAngle)*view.controller.getBaseRate()/Math.PI);
			} else if(rotateAngle >= -Math.PI*2 && rotateAngle <= -Math.PI){
				speed = (short) ((float) ((Math.PI*2)+rotateAngle)*view.controller.getReverseRate()/Math.PI);
			}
			if(speed>=view.controller.getBaseRate())
				speed = view.controller.getBaseRate();
			if(speed<=view.controller.getReverseRate())
				speed = view.controller.getReverseRate();
			view.controller.sendRateCommand(view.controller.getRate(), speed);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// scale/20 is integer division: scale 100 allows 5 pixels on each axis, and a scale
			// below 20 allows only an exact match.
			if(Math.abs(view.carX-view.pointsX.get(nextPoint))<= view.scale/20 && Math.abs(view.carY-view.pointsY.get(nextPoint))<=view.scale/20){
				nextPoint++;
			}
		}
		view.controller.sendRateCommand(0, (short)0);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		view.controller.sendStop();
		view.handler.sendEmptyMessage(0);
	}
}
