/*
 * Caches the three text views of one buy-log row so a recycled row skips findViewById.
 */
package com.dormelin.MyInformation.IamCoach;

import android.widget.TextView;

/**
 * 购买记录VIEW的HOLDER<br>
 * 成员变量访问控制使用默认的（包级别）
 * 
 */
final class BuyLogViewHolder {
	
	TextView timeView;
	TextView nameView;
	TextView moneyView;
	
}
