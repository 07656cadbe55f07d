/*
 * Carries a coach application's name, gender, years, phone, ID card number, address and status as
 * mutable fields, each with its own getter and setter and no checks on the values.
 */
package com.dormelin.MyInformation.IamCoach;

public final class CoachApplicationInfo
{
    private String name;
    private int gender;
    private int years;
    private String phone;
    private String idCard;
    private String address;
    private int status;
    
    /**
     * Leaves the strings null and the ints 0 until they are set, so readers must handle null text
     * fields.
     */
    public CoachApplicationInfo() {
    }
    
    public final int getYears() {
        return this.years;
    }
    
    public final void setYears(final int years) {
        this.years = years;
    }
    
    public final int getGender() {
        return this.gender;
    }
    
    public final void setGender(final int gender) {
        this.gender = gender;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final void setName(final String name) {
        this.name = name;
    }
    
    public final String getPhone() {
        return this.phone;
    }
    
    public final void setPhone(final String phone) {
        this.phone = phone;
    }
    
    public final String getIdCard() {
        return this.idCard;
    }
    
    public final void setIdCard(final String idCard) {
        this.idCard = idCard;
    }
    
    public final String getAddress() {
        return this.address;
    }
    
    public final void setAddress(final String address) {
        this.address = address;
    }
    
    public final int getStatus() {
        return this.status;
    }
    
    public final void setStatus(final int status) {
        this.status = status;
    }
}
