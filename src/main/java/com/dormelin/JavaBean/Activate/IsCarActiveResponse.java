package com.dormelin.JavaBean.Activate;

import com.dormelin.JavaBean.ResponseBean;

/**
 * Reply to the car-activation query: data is "1" for an activated car, "0" for one not yet
 * activated.
 */
public class IsCarActiveResponse extends ResponseBean {
    private String data;

    public String getData() {
        return data;
    }
}
