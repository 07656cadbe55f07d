/*
 * One conversation entry: userType picks the side the adapter draws it on ("1" is the user, "2" is
 * the service), and problemMessage is its text.
 */
package com.dormelin.MyInformation;

/**
 * 服务对话的信息
 */
public final class ServiceDialogueMessage {
	private String userType;
	private String problemMessage;
	
	public final void setUserType(String userType) {
		this.userType = userType;
	}
	
	public final String getUserType() {
		return userType;
	}
	
	public final void setProblemMessage(String problemMessage) {
		this.problemMessage = problemMessage;
	}
	
	public final String getProblemMessage() {
		return problemMessage;
	}
}
