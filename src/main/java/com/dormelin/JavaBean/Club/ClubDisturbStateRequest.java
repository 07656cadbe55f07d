/*
 * Request payload naming a club by clubId together with an int isDisturb flag.
 */
package com.dormelin.JavaBean.Club;

import com.dormelin.JavaBean.RequestBean;

public class ClubDisturbStateRequest extends RequestBean {

    private String clubId;
    /**
     * Plain int, so it is sent as 0 when setIsDisturb is never called.
     */
    private int isDisturb;

    public ClubDisturbStateRequest() { super(); }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getClubId() {
        return clubId;
    }

    public void setIsDisturb(int isDisturb) {
        this.isDisturb = isDisturb;
    }

    public int getIsDisturb() {
        return isDisturb;
    }

}
