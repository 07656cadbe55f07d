package com.dormelin.MyInformation;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置语言页ListView每项View
 *
 */
public final class LanguageViewHolder {

	 // 语言文字
	 TextView languageTextView;
	 // 选中勾
	 ImageView confirmImageView;
	 // 底线
	 LinearLayout lineLayout;
}
