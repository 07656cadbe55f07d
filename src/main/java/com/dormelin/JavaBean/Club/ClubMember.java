package com.dormelin.JavaBean.Club;

/**
 * A member of a club, or a user found by the user search: name, avatar, type, age and sex.
 */
public class ClubMember {
    private String userName;
    private String avatar;
    private int userType;
    private int age;
    private int sex;
    private int clubMemberId;

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUserType() {
        return userType;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getClubMemberId() {
        return clubMemberId;
    }
}
