/*
 * Response wrapper whose data is a ClubMessageList, so the message list itself sits one level
 * deeper, at getData().getData().
 */
package com.dormelin.JavaBean.Club;

import com.dormelin.JavaBean.ResponseBean;

public class ClubNewMessageResponse extends ResponseBean {
    private ClubMessageList data;

    public ClubNewMessageResponse() {
        super();
    }

    public ClubMessageList getData() {
        return data;
    }

    public void setData(ClubMessageList data) {
        this.data = data;
    }
}
