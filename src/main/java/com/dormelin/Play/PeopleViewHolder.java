/*
 * Caches the views of one nearby-user row so NearbyPeopleAdapter looks them up only when the row
 * is first inflated.
 */
package com.dormelin.Play;

import android.widget.ImageView;
import android.widget.TextView;

final class PeopleViewHolder {
   TextView ageView;
   TextView distanceView;
   ImageView headView;
   TextView nameView;
   ImageView sexView;
   TextView timeView;
   ImageView userTypeView;
}
