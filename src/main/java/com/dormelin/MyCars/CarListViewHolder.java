package com.dormelin.MyCars;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one row in CarManagerActivity's car list (CarListAdapter). */
final class CarListViewHolder {
    TextView typeView;
    TextView nameView;
    LinearLayout slideLayout;
    ImageButton modifyButton;
    ImageButton deleteButton;
}
