package android.support.c;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * The app's own picture helper (it stands in a library package under a short name): the corner
 * radius a of rounded pictures, the screen width b, the side c of a picture cell in the
 * three-column share grids, and rounded corners.
 */
public final class ah {
    /** Corner radius in pixels of the rounded pictures in events and notes (5 dp). */
    public static int a;
    /** Screen width in pixels. */
    public static int b;
    /** Side of one picture cell: a quarter of the screen, so three cells leave room for the avatar column. */
    public static int c;

    static {
        a(Resources.getSystem().getDisplayMetrics());
    }

    private static void a(DisplayMetrics metrics) {
        a = (int) (5 * metrics.density);
        b = metrics.widthPixels;
        c = b / 4;
    }

    /** Takes the sizes from this context's display. */
    public static void a(Context context) {
        a(context.getResources().getDisplayMetrics());
    }

    /** A copy of the bitmap with its corners rounded to the given radius in pixels; none for none (a picture that did not load). */
    public static Bitmap a(Bitmap bitmap, int roundPx) {
        if (bitmap == null) return null;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
