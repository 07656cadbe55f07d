/*
 * Caches one route row's child views, so RouteRecordAdapter.getView looks them up only when the
 * row is first inflated.
 */
package com.dormelin.Recordroute;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

final class RouteViewHolder
{
	TextView nameView;// 顯示名字
	TextView distanceView;// 顯示距離
	TextView timeView;// 顯示時間
	TextView createTimeView;// 顯示生成時間
	LinearLayout bottomWrapper;// 底部按鈕
	SwipeLayout swipeLayout;
	RelativeLayout detailLayout;
	ImageView coverView;
}
