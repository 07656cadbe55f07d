package com.dormelin.HttpConnect;

/**
 * A backend reply as the Retrofit APIs read it: the code, the message and the data of type T.
 */
public class HttpResponse<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
