package com.dormelin.JavaBean.game;

/**
 * A piece of land someone holds (socket 220002, and the items of a land list): the owner, the
 * land's corner, its building and the income waiting on it.
 */
public class GameSocketUserLandData {
    public int userId;
    public String userName;
    public String avatar;
    public double latitude;
    public double longitude;
    public int userLandId;
    public UserBuildingInfoBean userBuildingInfo;
    public UserIncomeInfo userIncomeInfo;

    public String getUserId() {
        return String.valueOf(userId);
    }

    public static class UserIncomeInfo {
        private int restAmount;
        private int totalAmount;
        private String recordTime;

        public int getRestAmount() {
            return restAmount;
        }

        public void setRestAmount(int restAmount) {
            this.restAmount = restAmount;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public String getRecordTime() {
            return recordTime;
        }
    }
}
