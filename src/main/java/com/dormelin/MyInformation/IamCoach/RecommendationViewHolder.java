/*
 * Caches a recommendation row's avatar, time, name and user-type badge views so recycled rows skip
 * the lookups.
 */
package com.dormelin.MyInformation.IamCoach;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 我的推荐VIEW的HOLDER<br>
 * 成员变量访问控制使用默认的（包级别）
 *
 */
final class RecommendationViewHolder {
	
	ImageView headView;
	TextView timeView;
	TextView nameView;
	ImageView userTypeView;
}
