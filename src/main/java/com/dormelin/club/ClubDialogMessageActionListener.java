package com.dormelin.club;

import com.dormelin.ble.dao.ClubMessage;

/**
 * A tap on a lucky-money message opens the red packet dialog for it.
 */
final class ClubDialogMessageActionListener implements ClubMessageActionListener {
    private ClubDialogActivity activity;

    ClubDialogMessageActionListener(ClubDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRedPacketClick(ClubMessage message, int redpacketId) {
        activity.redPacketId = redpacketId;
        activity.showLuckyMoney(message);
    }
}
