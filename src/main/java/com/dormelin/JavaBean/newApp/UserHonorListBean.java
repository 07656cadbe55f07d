package com.dormelin.JavaBean.newApp;

import java.util.ArrayList;

/**
 * 勋章列表的实体类
 */

public class UserHonorListBean {

    /**
     * The list starts empty, not null. flag, isOwned and honorType are strings, so test their
     * codes with equals.
     */
    public ArrayList<Data> data = new ArrayList<>();

    public class Data {
        /**
         * 1.视频频率 2.视听习惯 3.酷炫 4:环球行者 5:营地 6:线路大神 7:文化达人
         */
        public String flag;
        public String createTime;
        /**
         * honorCount is text and has to be parsed before any arithmetic.
         */
        public String honorCount;
        public String honorId;
        public String honorName;
        /**
         * 0: 商店的车没解锁，1: 未完成任务，2: 任务已经完成
         */
        public String isOwned;
        public String logo;
        public String grayLogo;
        /**
         * 0：本地静态。1：上单:商店用户车，2：直方车，3：右尖,4 L L9  5 Z6  6 L6 Z8 7 A1 A3
         */
        public String honorType;
        public String description;
    }

}
