package com.dormelin.JavaBean.game;

/** The outcome of a steal (stealIncomeUrl): stealType 1 = stolen, the amount and material, whose land. */
public class GameStealData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int stealType;
        private int amount;
        private int materialId;
        private String userName;

        public int getStealType() {
            return stealType;
        }

        public int getAmount() {
            return amount;
        }

        public int getMaterialId() {
            return materialId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
