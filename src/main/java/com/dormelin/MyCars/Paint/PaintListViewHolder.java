package com.dormelin.MyCars.Paint;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Paint列表的ViewHolder
 */
public final class PaintListViewHolder {

    /**
     * Paint的实体图片
     */
    ImageView actionImage;

    /**
     * Paint的名字
     */
    TextView actionName;

    /**
     * Paint创建时间
     */
    TextView createTime;

    /**
     * 滑动有删除修改的布局
     */
    LinearLayout slideLayout;

    /**
     * 播放按钮
     */
    ImageButton playButton;

    /**
     * 修改按钮
     */
    ImageButton modifyButton;

    /**
     * 删除按钮
     */
    ImageButton deleteButton;
}
