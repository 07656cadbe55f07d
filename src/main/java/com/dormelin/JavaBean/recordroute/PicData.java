package com.dormelin.JavaBean.recordroute;

/**
 * A picture of a route: its id on the server, the picture and its thumbnail addresses, and its
 * size.
 */
public class PicData {
    private String routePictureId;
    private String url;
    private String thumbImage;
    private int width;
    private int height;

    public String getRoutePictureId() {
        return routePictureId;
    }

    public void setRoutePictureId(String routePictureId) {
        this.routePictureId = routePictureId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
