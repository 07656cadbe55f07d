package com.dormelin.HttpConnect;

import rx.f_2;

/**
 * Desc:网络请求
 */

public class HttpRequest {
    //请求标识和观察者
    private String identify;
    /**
     * Pairs an identifier string with its observable; both stay null until set.
     */
    private f_2 observable;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public f_2 getObservable() {
        return observable;
    }

    public void setObservable(f_2 observable) {
        this.observable = observable;
    }

}
