package com.dormelin.MyCars;

// runs the check off the UI thread
final class CheckThread extends Thread {

	private StartCheckClickListener startListener;
	
	CheckThread(StartCheckClickListener sl) {
		startListener = sl;
	}
	
	@Override
	public final void run() {
		// checkType is read when the thread runs, not when it was created.
		startListener.activity.performCheck(startListener.activity.checkType);
	}
}
