/*
 * Holds a list of ClubMember objects in data, left null by the constructor until setData assigns
 * it.
 */
package com.dormelin.JavaBean.Club;

import java.util.ArrayList;

public class MemberList {
    private ArrayList<ClubMember> data;

    public MemberList() {
    }

    public ArrayList<ClubMember> getData() {
        return data;
    }

    public void setData(ArrayList<ClubMember> data) {
        this.data = data;
    }
}
