/*
 * Request bean adding one routePictureId string to the fields inherited from RequestBean; the id
 * stays null until setRoutePictureId is called.
 */
package com.dormelin.JavaBean.recordroute;

import com.dormelin.JavaBean.RequestBean;

/**
 * 根据routePictureId删除图片
 */

public class DeletePicRequest extends RequestBean {

    private String  routePictureId;

    public String getRoutePictureId() {
        return routePictureId;
    }

    public void setRoutePictureId(String routePictureId) {
        this.routePictureId = routePictureId;
    }

}
