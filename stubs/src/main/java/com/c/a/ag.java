// Stand-in for the request type that okhttputils' callbacks hand to onError (okhttp 2's Request,
// obfuscated as com.c.a.ag in the app). The app never reads a member of it.
package com.c.a;

import okhttp3.Request;

public final class ag {
    final Request request;

    public ag(Request request) {
        this.request = request;
    }
}
