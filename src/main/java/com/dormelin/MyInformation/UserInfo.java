/*
 * Plain holder for a user's name, phone, email, avatar and address strings. Each has a getter and
 * a setter with no checks, and each stays null until set.
 */
package com.dormelin.MyInformation;

/**
 * 这是用户的一个Bean
 */
public final class UserInfo {
    private String name;
    private String phone;
    private String email;
    private String avatar;
    private String address;

    public final void setName(String name) {
        this.name = name;
    }
    public final String getName() {
        return name;
    }
    public final void setPhone(String phone) {
        this.phone = phone;
    }
    public final String getPhone() {
        return phone;
    }
    public final void setEmail(String email) {
        this.email = email;
    }
    public final String getEmail() {
        return email;
    }
    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public final String getAvatar() {
        return avatar;
    }
    public final String getAddress() {
        return address;
    }
    public final void setAddress(String address) {
        this.address = address;
    }
}
