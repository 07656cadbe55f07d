/*
 * Response bean whose data field nests a ClubMemberList, so the members are reached through
 * getData().getData().
 */
package com.dormelin.JavaBean.recordroute;

import com.dormelin.JavaBean.ResponseBean;

public class GetClubMemberListResponse extends ResponseBean {

    private ClubMemberList data;

    public ClubMemberList getData() {
        return data;
    }

    public void setData(ClubMemberList data) {
        this.data = data;
    }

}
