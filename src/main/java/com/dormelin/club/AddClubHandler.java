/*
 * Receives a chosen address as a Message whose what is 333. It copies the province, city and area
 * names and their codes from the message's data Bundle into AddClubActivity's fields, then shows
 * the names in addressView. Other message codes only reach Handler's own handleMessage.
 */
package com.dormelin.club;

import android.os.Handler;
import android.os.Message;

/**
 * 添加俱乐部Handler
 * 
 */
final class AddClubHandler extends Handler {

    /** 创建俱乐部Activity */
    private AddClubActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 创建俱乐部Activity
     */
    AddClubHandler(AddClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 333:
                // 选择的地址：省、市、地区及其编码
                activity.province = msg.getData().getString("province");
                activity.city = msg.getData().getString("city");
                activity.area = msg.getData().getString("area");
                activity.cityCode = msg.getData().getString("cityCode");
                activity.areaCode = msg.getData().getString("areaCode");
                activity.provinceCode = msg.getData().getString("provinceCode");
                new StringBuilder().append(activity.provinceCode).append(activity.cityCode).append(activity.areaCode);
                // 标记已选择地址
                activity.addressSelected = 1;
                // 显示在屏幕上
                activity.addressView.setText("中国 " + activity.province + " " + activity.city + " "
                        + activity.area);
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
