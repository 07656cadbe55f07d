package com.dormelin.Share.picRead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailFragmentTest {

    /** The pager shows a remote picture: UIL fetches the "_big" variant over HTTP and decodes it. */
    @Test
    public void pagerShowsTheBigVariantLoadedByUil() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        final List<String> paths = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pics/p1.png";
            // Joined as ImagePagerActivity joins them: a HackyViewPager with the app's adapter.
            FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
            HackyViewPager pager = new HackyViewPager(activity);
            pager.setId(View.generateViewId());
            activity.setContentView(pager);
            pager.setAdapter(new ImagePagerAdapter(activity.getSupportFragmentManager(), new String[]{url}));

            ImageDetailFragment page = null;
            for (int i = 0; i < 500 && (page == null || !page.imageLoaded); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (page == null && !activity.getSupportFragmentManager().getFragments().isEmpty()) {
                    page = (ImageDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
                }
                Thread.sleep(10);
            }
            assertNotNull(page);
            assertEquals(View.GONE, page.progressBar.getVisibility());
            BitmapDrawable shown = (BitmapDrawable) page.imageView.getDrawable();
            assertEquals(40, shown.getBitmap().getWidth());
            assertEquals("/pics/p1_big.png", paths.get(0));
        } finally {
            server.stop(0);
        }
    }
}
