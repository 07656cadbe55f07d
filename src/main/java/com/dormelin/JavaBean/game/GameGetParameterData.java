package com.dormelin.JavaBean.game;

/** Game parameters from the server; the new-player gift is a list of these materials. */
public class GameGetParameterData {

    public static class DataBean {

        public static class UserNewGiftInfoBean {
            private int materialId;
            private int amount;
            private String image;
            private String materialName;

            public int getMaterialId() {
                return materialId;
            }

            public int getAmount() {
                return amount;
            }

            public String getImage() {
                return image;
            }

            public String getMaterialName() {
                return materialName;
            }
        }
    }
}
