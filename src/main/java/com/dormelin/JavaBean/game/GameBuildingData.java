/*
 * Reads the building list reply as data, then buildingCategory, a list of entries that each
 * describe one kind of building by id, name, image, text, price and income. Every field has only a
 * getter, so the values stay as the server sent them.
 */
package com.dormelin.JavaBean.game;

import java.util.List;

/** The kinds of building one may put on a land (BUILDING_LIST_URL). */
public class GameBuildingData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BuildingCategoryBean> buildingCategory;

        public List<BuildingCategoryBean> getBuildingCategory() {
            return buildingCategory;
        }

        public static class BuildingCategoryBean {
            private int buildingCategoryId;
            private String categoryName;
            private String cateImage;
            private String description;
            private int price;
            /**
             * A String, unlike the int price, so any arithmetic on it needs parsing first.
             */
            private String income;

            public int getBuildingCategoryId() {
                return buildingCategoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCateImage() {
                return cateImage;
            }

            public String getDescription() {
                return description;
            }

            public int getPrice() {
                return price;
            }

            public String getIncome() {
                return income;
            }
        }
    }
}
