/*
 * Read-only, nested holder for the ranking reply. data wraps two lists that share the single row
 * type RankBean, so a row from either list can be shown the same way. Nothing here sets a field,
 * so a list missing from the reply stays null.
 */
package com.dormelin.JavaBean.solowheel;

import java.util.List;

/** The mileage ranking reply (ApiUrls.SOLOWHEEL_RANK): the user's own cars first, then all. */
public class CarRankListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RankBean> carRankingList;
        private List<RankBean> myCarRankingList;

        public List<RankBean> getCarRankingList() {
            return carRankingList;
        }

        public List<RankBean> getMyCarRankingList() {
            return myCarRankingList;
        }
    }

    public static class RankBean {
        /**
         * An int place in the ranking, read as 0 if the row omits it.
         */
        private int mileageRanking;
        private String userName;
        private double mileageTotal;

        public int getMileageRanking() {
            return mileageRanking;
        }

        public String getUserName() {
            return userName;
        }

        public double getMileageTotal() {
            return mileageTotal;
        }
    }
}
