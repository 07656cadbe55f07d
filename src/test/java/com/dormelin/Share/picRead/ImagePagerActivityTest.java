/*
 * Serves a generated 40×30 PNG from a local HTTP server and opens the viewer on the first of two
 * addresses on it, then checks the page indicator, the shown bitmap and the first path the loader
 * asked for. The server answers every path with the same bytes and records each requested path in
 * order. Loading runs off the main thread, so the test alternates main-looper idles with short
 * sleeps until the first page fragment reports its image loaded.
 */
package com.dormelin.Share.picRead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    /** The picture viewer shows a remote picture: UIL fetches its "_big" variant over HTTP and decodes it. */
    @Test
    public void viewerShowsTheBigVariantLoadedByUil() throws Exception {
        // A real encoded PNG, so decoding succeeds; the width 40 later tells this bitmap apart
        // from any placeholder.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        final List<String> paths = new ArrayList<>();
        // Port 0 lets the system pick a free port, read back below to build both addresses.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler for "/" takes every path, so whichever variant is requested gets the PNG.
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pics/p1.png";
            String second = "http://127.0.0.1:" + server.getAddress().getPort() + "/pics/p2.png";
            // Started with the extras that ShareAdapter.openImagePager puts.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                    .putExtra("image_urls", new String[]{url, second}).putExtra("image_index", 0);
            ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
            // Index 0 is shown counting from one, out of the two addresses passed.
            assertEquals("1/2", activity.indicatorView.getText().toString());

            ImageDetailFragment page = null;
            // At most 500 rounds of at least 10 ms each, about 5 s; the fragment is picked up once
            // the activity has added it, and the loop ends when its image is loaded.
            for (int i = 0; i < 500 && (page == null || !page.imageLoaded); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (page == null && !activity.getSupportFragmentManager().getFragments().isEmpty()) {
                    page = (ImageDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
                }
                Thread.sleep(10);
            }
            assertNotNull(page);
            // The progress bar is hidden once loading has finished.
            assertEquals(View.GONE, page.progressBar.getVisibility());
            BitmapDrawable shown = (BitmapDrawable) page.imageView.getDrawable();
            assertEquals(40, shown.getBitmap().getWidth());
            // The first request is for p1.png with "_big" put before the extension.
            assertEquals("/pics/p1_big.png", paths.get(0));
        } finally {
            // In finally, so the port is released even when an assertion fails; 0 means no delay
            // for open exchanges.
            server.stop(0);
        }
    }
}
