/*
 * Moves ServiceDialogueActivity's list to its bottom when run by selecting position
 * messages.size(), one past the last message.
 */
package com.dormelin.MyInformation;

/**
 * 服务对话框的滚动runnable
 */
final class ServiceDialogueScrollRunnable implements Runnable {
	
	private ServiceDialogueActivity activity;
	
	ServiceDialogueScrollRunnable(ServiceDialogueActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.listView.setSelection(activity.messages.size());
	}
	
}
