package com.dormelin.JavaBean.Socket;

/**
 * The body of the identify frame (infoType 100001): the encoded session token and the user id.
 */
public class IdentifyUserData {
    private String token;
    private String userId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
