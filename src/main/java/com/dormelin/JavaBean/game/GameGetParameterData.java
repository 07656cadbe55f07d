/*
 * Reads the parameters reply as data holding userNewGiftInfo, a list whose entries each name one
 * gift material by id, name and image and give its amount. DataBean declares only this list, so
 * other parameters in the reply are not kept. Every field has only a getter.
 */
package com.dormelin.JavaBean.game;

import java.util.List;

/** Game parameters from the server; the new-player gift is a list of these materials. */
public class GameGetParameterData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UserNewGiftInfoBean> userNewGiftInfo;

        public List<UserNewGiftInfoBean> getUserNewGiftInfo() {
            return userNewGiftInfo;
        }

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
