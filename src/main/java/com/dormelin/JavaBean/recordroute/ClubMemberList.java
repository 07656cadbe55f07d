/*
 * Wraps a list of ClubMember objects behind a getter and setter; the list stays null until set.
 */
package com.dormelin.JavaBean.recordroute;

import com.dormelin.JavaBean.Club.ClubMember;

import java.util.ArrayList;

public class ClubMemberList {

    private ArrayList<ClubMember> data;

    public ArrayList<ClubMember> getData() {
        return data;
    }

    public void setData(ArrayList<ClubMember> data) {
        this.data = data;
    }


}
