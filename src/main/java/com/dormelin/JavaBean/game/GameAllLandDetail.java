/*
 * Wraps a land reply in a data object that holds the owner's id, name and avatar, a list of engine
 * slots and the land's building. GameEditLandDefenseData and GameLandDefenseData reuse this shape
 * by extending it. The owner id, the slots and the building have setters, so these parts can be
 * replaced after parsing, while the name and avatar stay as read.
 */
package com.dormelin.JavaBean.game;

import java.util.List;

/** A land in full (manorDetail, engineAction): its owner, engine slots and building. */
public class GameAllLandDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int here, while UserData.userId is a String.
         */
        private int userId;
        private String userName;
        private String avatar;
        private List<GameUserDefenseInfoBean> userDefenseInfo;
        private UserBuildingInfoBean userBuildingInfo;

        public DataBean() {
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<GameUserDefenseInfoBean> getUserDefenseInfo() {
            return userDefenseInfo;
        }

        public void setUserDefenseInfo(List<GameUserDefenseInfoBean> userDefenseInfo) {
            this.userDefenseInfo = userDefenseInfo;
        }

        public UserBuildingInfoBean getUserBuildingInfo() {
            return userBuildingInfo;
        }

        public void setUserBuildingInfo(UserBuildingInfoBean userBuildingInfo) {
            this.userBuildingInfo = userBuildingInfo;
        }
    }
}
