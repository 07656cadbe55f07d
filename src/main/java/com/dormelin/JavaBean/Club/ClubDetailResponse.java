/*
 * Response wrapper pairing the ResponseBean base with a single ClubDetail in data, null until
 * setData assigns it.
 */
package com.dormelin.JavaBean.Club;

import com.dormelin.JavaBean.ResponseBean;

public class ClubDetailResponse extends ResponseBean {
    private ClubDetail data;

    public ClubDetailResponse() {
        super();
    }

    public ClubDetail getData() {
        return data;
    }

    public void setData(ClubDetail data) {
        this.data = data;
    }
}
