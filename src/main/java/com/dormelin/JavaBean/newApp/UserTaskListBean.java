package com.dormelin.JavaBean.newApp;

import java.util.ArrayList;

/**
 * 任务列表的实体类
 */

public class UserTaskListBean {

    /**
     * The list starts empty. isFinished, price and sortId are strings, so sorting by sortId as
     * text puts "10" before "2".
     */
    public ArrayList<Data> data = new ArrayList<Data>();

    public class Data {
        public String description;
        public String flag;
        // 0：无法完成。1完成，可领取奖励。2已经领取奖励
        public String isFinished;
        //多少点数
        public String price;
        //任务顺序，从一递增
        public String sortId;

        //0:每月 1：日常 2：成长 3：一次（APP新增导致用户无数据时去获取）
        public String status;

        public String taskName;
        //"0: 骑行轨迹 1：跟骑 2：APP  3:登入 4众筹"
        public String taskType;
    }
}
