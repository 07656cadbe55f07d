/*
 * Wraps an ArrayList of PicData under pictureList; the getter returns the stored list itself,
 * which stays null until set.
 */
package com.dormelin.JavaBean.recordroute;

import java.util.ArrayList;

/**
 * 获取路线信息返回Bean的列表项里的picList项
 *
 */

public class PicList {
    private ArrayList<PicData> pictureList;


    public ArrayList<PicData> getPictureList() {
        return pictureList;
    }

    public void setPictureList(ArrayList<PicData> pictureList) {
        this.pictureList = pictureList;
    }
}
