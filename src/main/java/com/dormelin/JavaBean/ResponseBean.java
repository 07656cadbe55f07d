package com.dormelin.JavaBean;

/**
 * The code and message every backend reply carries; the reply beans with data extend it.
 */
public class ResponseBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
