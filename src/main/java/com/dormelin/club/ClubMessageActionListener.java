/*
 * Callback the chat adapter calls when a red packet message is tapped.
 */
package com.dormelin.club;

import com.dormelin.ble.dao.ClubMessage;

public interface ClubMessageActionListener {
    public void onRedPacketClick(ClubMessage message, int redpacketId);
}
