/*
 * Groups a list of FramsBean frames, started empty, with a float timeInterval value.
 */
package com.dormelin.JavaBean;

import java.util.ArrayList;

public class FrameDataList {
    public ArrayList<FramsBean> frames = new ArrayList<>();
    public float timeInterval;
}
