package com.dormelin.login;

final class LoadCheckRunnable implements Runnable {
	private LoadActivity activity;
	
	LoadCheckRunnable(LoadActivity loadActivity) {
		activity = loadActivity;
	}
	
	public void run() {
		int count = 0;
		
		// wait at most 50 * 100 ms for the startup data
		while((activity.dataReady == false || activity.userReady == false ||
				activity.vehicleReady == false || activity.settingsReady == false) && (count < 50) && (activity.timerDone == false)) {
			try {
				Thread.sleep(100);
				count ++;
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Runs even if data is not ready, after about 5 s or once the timer is done.
		activity.prepareNextScreen();
		
		// No time limit here: waits until the redirect is done and the activity is resumed, then
		// posts message 14. Stops without posting if the activity is finishing.
		while((activity.redirectDone == false) || (activity.resumed == false)) {
			if (activity.isFinishing()) {
				return;
			}
			try {
				Thread.sleep(100);
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
		}

    	activity.handler.sendEmptyMessage(14);
	}

}
