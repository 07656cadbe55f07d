package com.dormelin.club;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 俱乐部成员 条目 控件
 * 
 */
final class ClubMemberListViewHolder {
    /** 头像 */
    ImageView avatar;
    /** 用户类型 */
    ImageView userTypeIcon;
    /** 用户昵称 */
    TextView name;
    /** 性别 */
    RelativeLayout sexLayout;
    /** 性别 */
    ImageView sexIcon;
    /** 用户年龄 */
    TextView age;

}
