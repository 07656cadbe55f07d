package com.dormelin.backend;

import java.util.concurrent.CountDownLatch;

/** Tests: a slow network; the stand-in takes the endpoint's requests only once the returned latch opens. */
public final class HeldReply {
    public static CountDownLatch hold(BackendServer server, String path) {
        CountDownLatch open = new CountDownLatch(1);
        BackendServer.Endpoint endpoint = server.endpoints.get(path);
        server.endpoints.put(path, call -> {
            try {
                open.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return endpoint.answer(call);
        });
        return open;
    }
}
