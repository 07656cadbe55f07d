/*
 * Request payload that carries an sn string, an activation address with longitude and latitude, a
 * phone and a password, all set and read through paired accessors.
 */
package com.dormelin.JavaBean.Activate;

import com.dormelin.JavaBean.RequestBean;

public class ActivateCarRequest extends RequestBean {
    private String sn;
    private String activeAddress;
    private double activeLongitude;
    private double activeLatitude;
    private String phone;
    private String password;
    //register from
    private String registerFrom = "2";
    public ActivateCarRequest() { super(); }
    
    public void setSn(String s) { sn = s; }
    public String getSn() { return sn; }

    public void setActiveAddress(String s) { activeAddress = s; }
    public String getActiveAddress() { return activeAddress; }

    public void setActiveLongitude(double d) { activeLongitude = d; }
    public double getActiveLongitude() { return activeLongitude; }

    public void setActiveLatitude(double d) { activeLatitude = d; }
    public double getActiveLatitude() { return activeLatitude; }

    public void setPhone(String s) { phone = s; }
    public String getPhone() { return phone; }

    public void setPassword(String s) { password = s; }
    public String getPassword() { return password; }

    public void setRegisterFrom(String s) { registerFrom = s; }
    public String getRegisterFrom() { return registerFrom; }
}
