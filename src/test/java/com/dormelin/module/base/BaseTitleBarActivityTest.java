/*
 * Tests how BaseTitleBarActivity routes a reply by its code. The minimal Screen subclass records
 * whatever reaches onHttpResponse, and answer feeds it a canned HttpResponse parsed from JSON and
 * wrapped in an Observable. answer then pumps the main looper until either data arrives or a toast
 * appears, so each test can check which path the reply took.
 */
package com.dormelin.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.dormelin.HttpConnect.HttpRequest;
import com.dormelin.HttpConnect.HttpResponse;
import com.dormelin.util.ApiUrls;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;

/** A screen's request is answered by the server's code: success reaches onHttpResponse, a refusal is toasted. */
@RunWith(RobolectricTestRunner.class)
public class BaseTitleBarActivityTest {
    /**
     * initData and initView are left empty, so the base class's request handling is the only
     * behaviour under test.
     */
    public static class Screen extends BaseTitleBarActivity {
        Object data;

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        protected <T> void onHttpResponse(T response, String action) {
            // data stays null until a reply is delivered; answer's loop and the refusal test both
            // rely on that.
            data = response;
        }
    }

    private Screen answer(String reply) throws InterruptedException {
        // A fixed address is set before the activity is built; the reply itself never goes over
        // the network because it comes from Observable.just.
        ApiUrls.serverUrl = "http://127.0.0.1:8080/";
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        HttpRequest request = new HttpRequest();
        request.setIdentify("getGameInfo");
        // Observable.just emits the parsed reply once and completes, so the request finishes
        // without any server.
        request.setObservable(Observable.just(new Gson().fromJson(reply, HttpResponse.class)));
        screen.requestHttpResponse(request, true, true);
        // Polls at most 200 times with 10 ms sleeps, about 2 s in all. It idles the main looper on
        // each pass so posted callbacks run, and stops early once data is set or any toast has
        // been shown.
        for (int i = 0; i < 200 && screen.data == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void successCodeReachesTheScreen() throws Exception {
        // "N00000" is the code this test expects to count as success; the payload "story" must
        // arrive unchanged.
        assertEquals("story", answer("{\"code\":\"N00000\",\"data\":\"story\"}").data);
    }

    @Test
    public void refusalIsToastedAndNotDelivered() throws Exception {
        // A reply with code "E00012" carries a message; that text is what the toast must show, and
        // nothing may reach data.
        Screen screen = answer("{\"code\":\"E00012\",\"message\":\"no such land\"}");
        assertNull(screen.data);
        assertEquals("no such land", ShadowToast.getTextOfLatestToast());
    }
}
