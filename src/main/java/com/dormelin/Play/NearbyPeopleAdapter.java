/*
 * Renders the nearby-user list rows. getView reuses a row's PeopleViewHolder through the view tag.
 * It then fills name, age, a relative last-active time, a distance in metres or kilometres, a sex
 * icon and a user-type badge from the NearbyPeople at that position. The avatar is downloaded
 * asynchronously at 70 by 70 and applied by AvatarLoadListener only if the row still wants the
 * same URL. An empty URL or a load request that throws falls back to the default avatar. The list
 * is the caller's own object, so changes to it appear after notifyDataSetChanged.
 */
package com.dormelin.Play;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.ble.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class NearbyPeopleAdapter extends BaseAdapter {

   private Activity activity;

   /**
    * The same ImageLoader singleton used for downloads; NearbyPeopleFragment takes it through
    * getImageLoader to pause loading while the list is flung.
    */
   private ImageLoader imageLoader = ImageLoader.getInstance();
   private DisplayImageOptions displayOptions;
    private ArrayList<NearbyPeople> people;


    public NearbyPeopleAdapter(Activity activity, ArrayList<NearbyPeople> people) {
      this.activity = activity;
      this.people = people;
      BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
      // Shared options for every row: new_avatar for an empty URI, memory and disk caching, EXIF
      // orientation, stretched scaling, RGB_565 bitmaps, and a reset of the view before each load.
      this.displayOptions = (new DisplayImageOptions.Builder()).showImageForEmptyUri(R.drawable.new_avatar).cacheInMemory().cacheOnDisc().considerExifParams(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(decodeOptions).resetViewBeforeLoading().displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
   }

   @Override
   public final int getCount() {
      return this.people.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.people.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      PeopleViewHolder holder;
      // Inflates a row and looks its views up only when no recycled view is given; a recycled view
      // already carries its holder as its tag.
      if(convertView == null) {
         convertView = View.inflate(this.activity, R.layout.item_nearbypeople, (ViewGroup)null);
         holder = new PeopleViewHolder();
         holder.nameView = (TextView)convertView.findViewById(R.id.name);
         holder.ageView = (TextView)convertView.findViewById(R.id.age);
         holder.timeView = (TextView)convertView.findViewById(R.id.time);
         holder.distanceView = (TextView)convertView.findViewById(R.id.distance);
         holder.sexView = (ImageView)convertView.findViewById(R.id.sex);
         holder.headView = (ImageView)convertView.findViewById(R.id.head);
         holder.userTypeView = (ImageView)convertView.findViewById(R.id.userType);
         convertView.setTag(holder);
      } else {
         holder = (PeopleViewHolder)convertView.getTag();
      }

      NearbyPeople person = (NearbyPeople)this.getItem(position);
      com.dormelin.util.CommonUtils.showUserTypeBadge(person.getUserType(), holder.userTypeView);
      holder.nameView.setText(person.getUserName());
      holder.ageView.setText(person.getAge() + this.activity.getString(R.string.age));
      // A null or empty lastTime leaves the time text blank.
      if(person.getLastTime() != null && !person.getLastTime().equals("")) {
         TextView timeView = holder.timeView;
         TimeFormatter formatter = new TimeFormatter(this.activity);
         // Turns a T separator into a space and keeps the first 19 characters; a shorter string
         // throws StringIndexOutOfBoundsException, which nothing in this method catches.
         long lastTime = TimeFormatter.parseTime(person.getLastTime().replace("T", " ").substring(0, 19));
         // Minutes elapsed since the last activity.
         long minutes = (System.currentTimeMillis() - lastTime) / 60000L;
         String timeText;
         // The buckets are: up to 1 minute is just now, then minutes; hours below 1440; days below
         // 43200 (30 days); months of 30 days below 518400 (360 days); then years of 360 days. For
         // example, 125 minutes gives 125/60 = 2.08, shown as 2 plus the hour string.
         if(minutes <= 1.0D) {
            timeText = formatter.context.getString(R.string.justnow);
         } else if(minutes < 60.0D) {
            timeText = (int)minutes + formatter.context.getString(R.string.minus);
         } else if(minutes < 1440.0D) {
            timeText = (int)(minutes / 60.0D) + formatter.context.getString(R.string.hour);
         } else if(minutes < 43200.0D) {
            timeText = (int)(minutes / 1440.0D) + formatter.context.getString(R.string.day);
         } else if(minutes < 518400.0D) {
            timeText = (int)(minutes / 43200.0D) + formatter.context.getString(R.string.month);
         } else {
            timeText = (int)(minutes / 518400.0D) + formatter.context.getString(R.string.year);
         }

         timeView.setText(timeText);
      } else {
         holder.timeView.setText("");
      }

      try {
         // An empty or non-numeric distance throws NumberFormatException, and the catch hides the
         // field (8 is GONE, 0 is VISIBLE).
         double distance = Double.parseDouble(person.getDistance());
         holder.distanceView.setVisibility(0);
         DecimalFormat format = new DecimalFormat("0.00");
         // Distances above 1000 m are shown in kilometres.
         if(distance > 1000.0D) {
            // For example, 1534.2 becomes 1.53 plus the km string, while 850.7 in the other branch
            // is truncated to 850 plus the m string.
            holder.distanceView.setText(format.format(distance / 1000.0D) + this.activity.getString(R.string.km));
         } else {
            holder.distanceView.setText((int)distance + this.activity.getString(R.string.m));
         }
      } catch (Exception e) {
         holder.distanceView.setVisibility(8);
      }

      if(person.getSex() == 1) {
         holder.sexView.setVisibility(0);
         holder.sexView.setImageResource(R.drawable.male);
      } else if(person.getSex() == 2) {
         holder.sexView.setVisibility(0);
         holder.sexView.setImageResource(R.drawable.female);
      } else {
         holder.sexView.setVisibility(8);
      }

      String avatar = person.getAvatar();
      // The tag records which URL this row now wants, and AvatarLoadListener compares against it,
      // so a recycled row ignores a download started for its earlier user.
      holder.headView.setTag(avatar);
      // The placeholder goes in first so a recycled row does not keep showing the previous user's
      // face while the new avatar loads.
      holder.headView.setImageResource(R.drawable.new_avatar);
      if(!avatar.equals("")) {
         try {
            com.nostra13.universalimageloader.core.assist.ImageSize targetSize = new com.nostra13.universalimageloader.core.assist.ImageSize(70, 70);
            ImageView headView = holder.headView;
            ImageLoader.getInstance().loadImage(avatar, targetSize, this.displayOptions, new AvatarLoadListener(avatar, headView));
            // Returns early so the default-avatar display below does not overwrite the pending
            // download.
            return convertView;
         } catch (Exception e) {
            // Falls back to the default avatar below.
         }
      }

      // Reached for an empty avatar or a load request that threw; it displays a drawable URI with
      // the same options.
      this.imageLoader.displayImage("drawable://2130838488", holder.headView, this.displayOptions);
      return convertView;
   }

   public final ImageLoader getImageLoader() {
      return this.imageLoader;
   }
}
