/*
 * Adds only the club id to what RequestBean carries; clubId stays null until setClubId is called.
 */
package com.dormelin.JavaBean.Club;

import com.dormelin.JavaBean.RequestBean;

/** Body of the club detail request (ApiUrls.CLUB_DETAIL). */
public class ClubDetailRequest extends RequestBean {

    private String clubId;

    public ClubDetailRequest() { super(); }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getClubId() {
        return clubId;
    }
}
