package com.dormelin.club;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 我的红包 记录 条目控件
 * 
 */
final class LuckyMoneyRecordViewHolder {
    /** 头像 */
    ImageView avatar;
    /** 昵称 */
    TextView username;
    /** 记录时间 */
    TextView recordTime;
    /** 乐币数量 */
    TextView luckyMoney;
    /** 乐币 领取状态 */
    TextView luckyMoneyState;
}
