package com.dormelin.Share.pictureSelect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for the post being composed, shared by the compose screen, its gallery
 * picker and its loader: selectedPaths in pick order (at most MAX), bitmaps loaded for the first
 * loadIndex of them, in the same order.
 */
public class PictureSelectState {
    public static final int MAX = 9;
    /** Longest side, in pixels, of a loaded preview. */
    private static final int MAX_SIDE = 1000;

    public static List<String> selectedPaths = new ArrayList<String>();
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public static int loadIndex = 0;

    /** Decodes the picture at path, halved until its longest side is at most MAX_SIDE. */
    public static Bitmap loadBitmap(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = new BufferedInputStream(new FileInputStream(path));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    public static void clear() {
        selectedPaths.clear();
        bitmaps.clear();
        loadIndex = 0;
    }
}
