package com.dormelin.MyInformation;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Viewholder class for the Mission Items.
 */
final class MyMissionViewHolder {
    /**
     * Held as the mission row's tag so recycled rows skip findViewById.
     */
    TextView lebiText;
    TextView titleText;
    ImageView doneImage;
}
