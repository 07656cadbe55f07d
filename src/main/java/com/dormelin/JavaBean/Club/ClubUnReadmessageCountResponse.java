/*
 * Response wrapper holding a list of ClubUnReadMessageCount entries in data beside the
 * ResponseBean base; the list is null until setData assigns one.
 */
package com.dormelin.JavaBean.Club;

import com.dormelin.JavaBean.ResponseBean;

import java.util.ArrayList;

public class ClubUnReadmessageCountResponse extends ResponseBean {
    private ArrayList<ClubUnReadMessageCount> data;

    public ClubUnReadmessageCountResponse() {
        super();
    }

    public ArrayList<ClubUnReadMessageCount> getData() {
        return data;
    }

    public void setData(ArrayList<ClubUnReadMessageCount> data) {
        this.data = data;
    }
}
