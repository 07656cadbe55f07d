/*
 * Plain holder of header values: an int packgeId, six byte fields and an int reversed.
 */
package com.dormelin.JavaBean;

public class LightHeadBean {
    public int packgeId;
    public byte rows;
    public byte columns;
    public byte channelNumbers;
    public byte speedAbout;
    public byte stepInterval;
    public byte totalSteps;
    public int reversed;
}
