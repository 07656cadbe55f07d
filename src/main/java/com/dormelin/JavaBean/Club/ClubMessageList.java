/*
 * Holds a list of ClubMessage objects in data; the no-argument constructor leaves the list null
 * until setData.
 */
package com.dormelin.JavaBean.Club;

import com.dormelin.ble.dao.ClubMessage;

import java.util.ArrayList;

public class ClubMessageList {
    private ArrayList<ClubMessage> data;

    public ClubMessageList() {
    }

    public ArrayList<ClubMessage> getData() {
        return data;
    }

    public void setData(ArrayList<ClubMessage> data) {
        this.data = data;
    }
}
