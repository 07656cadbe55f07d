/*
 * Request payload selecting messages for one club by clubId, with a pageSize and an isNew flag,
 * both ints.
 */
package com.dormelin.JavaBean.Club;

import com.dormelin.JavaBean.RequestBean;

public class ClubNewMessageRequest extends RequestBean {
    private String clubId;
    /**
     * Both int fields default to 0 if their setters are not called.
     */
    private int pageSize;
    private int isNew;

    public ClubNewMessageRequest() {
        super();
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
