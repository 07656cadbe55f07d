package com.dormelin.util;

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
 * The app's own picture helper: the corner radius of rounded pictures, the screen width, the side
 * of a picture cell in the three-column share grids, and rounded corners.
 */
public final class PictureHelper {
    /** Corner radius in pixels of the rounded pictures in events and notes (5 dp). */
    public static int cornerRadius;
    /** Screen width in pixels. */
    public static int screenWidth;
    /** Side of one picture cell: a quarter of the screen, so three cells leave room for the avatar column. */
    public static int cellSize;

    static {
        readSizes(Resources.getSystem().getDisplayMetrics());
    }

    private static void readSizes(DisplayMetrics metrics) {
        cornerRadius = (int) (5 * metrics.density);
        screenWidth = metrics.widthPixels;
        cellSize = screenWidth / 4;
    }

    /** Takes the sizes from this context's display. */
    public static void readSizes(Context context) {
        readSizes(context.getResources().getDisplayMetrics());
    }

    /** A copy of the bitmap with its corners rounded to the given radius in pixels; none for none (a picture that did not load). */
    public static Bitmap roundCorners(Bitmap bitmap, int roundPx) {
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
