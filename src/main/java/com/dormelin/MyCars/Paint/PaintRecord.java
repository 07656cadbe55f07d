/*
 * Serializable holder for one drawing record from the server list: name, id, command string, image
 * URL and creation time. Only getCreateTime does any work; it reformats the stored time on every
 * call and never changes the field.
 */
package com.dormelin.MyCars.Paint;

import com.dormelin.util.DeviceInfo;

import java.io.Serializable;
import java.text.ParseException;

/**
 * Paint记录
 */
public final class PaintRecord implements Serializable {

    /**
     * record的名字
     */
    private String name;

    /**
     * record的Id
     */
    private String drawId;

    /**
     * 绘图的那串命令字符串
     */
    private String drawCommand;

    /**
     * 图片的URL
     */
    private String imageUrl;

    /**
     * Raw time string from the server; it must be set before getCreateTime is called, because that
     * method calls equals on it.
     */
    private String createTime;

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public final String getDrawId() {
        return drawId;
    }

    public final void setDrawCommand(String drawCommand) {
        this.drawCommand = drawCommand;
    }

    public final String getDrawCommand() {
        return drawCommand;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getCreateTime() {

        String time = "";
        // An empty value is returned as it is; any other value is reformatted through DeviceInfo
        // each time.
        if (!this.createTime.equals("")) {
            try {
                time = DeviceInfo.formatServerTime(createTime);
            } catch (ParseException e1) {
                e1.printStackTrace();
                // If the server time cannot be parsed, the current time is returned in its place.
                time = DeviceInfo.currentTime();
            }
        } else {
            time = this.createTime;
        }

        return time;
    }
}
