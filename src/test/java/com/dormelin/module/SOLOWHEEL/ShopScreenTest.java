/*
 * Checks that the shop screen loads its web page from the backend server's own address. It starts
 * a BackendServer, points ApiUrls at it, opens ShopActivity and reads the WebView's last loaded
 * URL through Robolectric's shadow.
 */
package com.dormelin.module.SOLOWHEEL;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dormelin.backend.BackendServer;
import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop, started by its manifest entry: its page comes from the backend's address. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest {
    @Test
    public void theShopLoadsItsPageFromTheBackend() throws Exception {
        BackendServer server = new BackendServer().start(0, 0);
        try {
            // baseUrl() is read only after start, so the expected address is the one the running
            // server actually has.
            ApiUrls.serverUrl = server.baseUrl();
            // init runs after serverUrl is assigned, so anything it builds from the address sees
            // this server rather than an earlier value.
            ApiUrls.init();
            ShopActivity screen = Robolectric.buildActivity(ShopActivity.class).setup().get();
            WebView shop = (WebView) screen.findViewById(R.id.wv_shop);
            assertEquals(server.baseUrl() + "shop", shadowOf(shop).getLastLoadedUrl());
        } finally {
            // Runs even when the assertion fails, so the server is always stopped before the next
            // test.
            server.stop();
        }
    }
}
