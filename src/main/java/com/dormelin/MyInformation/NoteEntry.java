/*
 * One note sender as NoteListCallback fills it; fields are set directly.
 */
package com.dormelin.MyInformation;

/** 小纸条联系人：发送人及其未读条数 */
final class NoteEntry {
	String userId;
	String avatar;
	String userName;
	int userType;
	int count;
}
