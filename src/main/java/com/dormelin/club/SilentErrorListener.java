/*
 * A Volley error listener that ignores every error, for requests whose failure needs no reaction.
 */
package com.dormelin.club;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 忽略请求错误的监听类
 * 
 */
final class SilentErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        // 不需要监听 返回结果
    }

}
