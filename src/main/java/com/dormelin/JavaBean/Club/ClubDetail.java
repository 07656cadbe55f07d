/*
 * Read-only view of one club-detail reply. Gson sets the private fields by name, so each field
 * name must match the server's JSON key. An is-flag missing from the reply stays at the int
 * default 0, which reads as no.
 */
package com.dormelin.JavaBean.Club;

/**
 * A club's details as the server answers them (filled by Gson): the club's own fields, the
 * caller's flags (1 = yes) and the members.
 */
public class ClubDetail {
    private String clubId;
    private String clubName;
    private String logo;
    private int clubType;
    private String country;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * The member count is its own number from the server and is not computed from memberList.
     */
    private int memberCount;
    private String description;
    private int isCreator;
    private int isDisturb;
    private int isManager;
    private int isMember;
    /**
     * Arrives as a single MemberList object, not an array, and stays null when the reply has no
     * memberList key.
     */
    private MemberList memberList;

    public String getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public String getLogo() {
        return logo;
    }

    public int getClubType() {
        return clubType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getDescription() {
        return description;
    }

    public int getIsCreator() {
        return isCreator;
    }

    public int getIsDisturb() {
        return isDisturb;
    }

    public int getIsManager() {
        return isManager;
    }

    public int getIsMember() {
        return isMember;
    }

    public MemberList getMemberList() {
        return memberList;
    }
}
