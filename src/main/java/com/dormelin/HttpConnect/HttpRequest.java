/*
 * Holds an identifying string together with an RxJava Observable so both can be passed around as
 * one object. It only has getters and setters.
 */
package com.dormelin.HttpConnect;

import rx.Observable;

/**
 * Desc:网络请求
 */

public class HttpRequest {
    //请求标识和观察者
    private String identify;
    private Observable observable;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public Observable getObservable() {
        return observable;
    }

    public void setObservable(Observable observable) {
        this.observable = observable;
    }

}
