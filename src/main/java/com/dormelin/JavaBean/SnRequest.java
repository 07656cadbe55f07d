/*
 * Request payload carrying a single sn string, set and read through its accessors.
 */
package com.dormelin.JavaBean;

/**
 * Request data for Sn.
 *
 */

public class SnRequest extends RequestBean {
    private String sn;

    public SnRequest() { super(); }

    public void setSn(String s) { sn = s; }
    public String getSn() { return sn; }


}
