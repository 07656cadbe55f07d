/*
 * Shows red-packet history records in a list. Each row is inflated from
 * lucky_money_get_detail_item and recycled through a LuckyMoneyRecordViewHolder stored in the
 * view's tag. The record list is held by reference, so entries the caller adds to that same list
 * appear after notifyDataSetChanged. Avatars are loaded through the shared ImageLoader directly
 * into each row's ImageView.
 */
package com.dormelin.club;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.JavaBean.Club.ClubLuckyMoneyHistoryRecord;
import com.dormelin.ble.R;

import java.util.List;

/**
 * 绑定数据 实体 和界面
 * 
 */
public final class LuckyMoneyRecordAdapter extends BaseAdapter {
    /** 布局 */
    private LayoutInflater inflater;
    /** 红包记录 */
    private List<ClubLuckyMoneyHistoryRecord> records;
    /** 图片加载 容器 */
    private ImageLoader imageLoader;
    /** 显示 头像 图片 */
    private DisplayImageOptions options;

    /**
     * 数据适配器
     * 
     * @param context { MyLuckyMoneyRecordActivity }
     * @param records { 红包 记录集合 }
     */
    public LuckyMoneyRecordAdapter(Context context, List<ClubLuckyMoneyHistoryRecord> records) {
        inflater = LayoutInflater.from(context);
        this.records = records;
        imageLoader = ImageLoader.getInstance();
        // 设置图片选项
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Both an empty avatar URI and a failed load show new_avatar. IN_SAMPLE_INT decodes with
        // an integer subsampling factor, and RGB_565 uses 2 bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.new_avatar)
                .showImageOnFail(R.drawable.new_avatar)
                .cacheInMemory()
                .cacheOnDisc()
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(opt)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }

    /**
     * 数据条目数量
     */
    @Override
    public int getCount() {
        return records.size();
    }

    /**
     * 根据条目 获取 记录
     */
    @Override
    public Object getItem(int position) {
        // This reads the same list getView uses, so it must stay in range of getCount.
        return records.get(position);
    }

    /**
     * 条目 id
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when records are added or removed.
        return position;
    }

    /**
     * 绑定条目界面
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LuckyMoneyRecordViewHolder holder;
        // Views and holder are built only for a fresh row; a recycled row reuses the holder from
        // its tag.
        if (view == null) {
            holder = new LuckyMoneyRecordViewHolder();
            view = inflater.inflate(R.layout.lucky_money_get_detail_item, null);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.username = (TextView) view.findViewById(R.id.username);
            holder.recordTime = (TextView) view.findViewById(R.id.record_time);
            holder.luckyMoney = (TextView) view.findViewById(R.id.lucky_money);
            holder.luckyMoneyState = (TextView) view.findViewById(R.id.lucky_money_state);
            view.setTag(holder);
        } else {
            holder = (LuckyMoneyRecordViewHolder) view.getTag();
        }
        // 获取集合中的某一个数据
        ClubLuckyMoneyHistoryRecord record = records.get(position);
        // The request is tied to this ImageView, so a later call for the same recycled row
        // replaces the earlier one.
        imageLoader.displayImage(record.getAvatar(), holder.avatar, options);
        holder.username.setText(record.getUsername());
        holder.recordTime.setText(record.getRecordTime());
        // The amount gets the 乐币 suffix, so 50 is shown as "50乐币".
        holder.luckyMoney.setText(record.getLuckymoney() + "乐币");
        // Every row shows the fixed text "已领取", whatever status the record carries.
        holder.luckyMoneyState.setText("已领取");
        return view;
    }

}
