package com.dormelin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import com.dormelin.ble.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * The app's own helpers for text, pictures and files: user-type badges, links in text, video play,
 * colours, empty checks, picture decode, rotate, compress, save and blur, place text and car-type
 * names.
 */
public final class CommonUtils {

    /** Shows the badge of a user type: 2 owner, 3 coach, 4 official; other types show none. */
    public static void showUserTypeBadge(int userType, ImageView view) {
        int badge = userType == 2 ? R.drawable.user_type_owner : userType == 3 ? R.drawable.user_type_coach
                : userType == 4 ? R.drawable.user_type_official : 0;
        if (badge == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(badge);
        }
    }

    /**
     * The prompt for a car that the server or the car reports as not activated: tells the user
     * so, and answers whether it was shown.
     */
    public static boolean promptCarNotActivated(Activity activity) {
        android.widget.Toast.makeText(activity, R.string.car_not_activated, android.widget.Toast.LENGTH_LONG).show();
        return true;
    }

    /** Plays the video at the address in the phone's video player. */
    public static void playVideo(Context context, String videoUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/*");
        context.startActivity(intent);
    }

    /** Car gate of the car screens: true with a car chosen; without one, asks to add a car. */
    public static boolean checkCarChosen(Context context, com.dormelin.MyCars.CarData car) {
        if (car == null) {
            android.widget.Toast.makeText(context, R.string.no_car_yet, android.widget.Toast.LENGTH_SHORT).show();
        }
        return car != null;
    }

    /** Opens a car feature's screen: 3 the route list; 2, the electronic fence, has no screen. */
    public static void openCarFeature(Activity activity, int feature) {
        if (feature == 3) {
            activity.startActivity(new Intent(activity, com.dormelin.Recordroute.RecordListActivity.class));
        } else {
            android.widget.Toast.makeText(activity, R.string.mycar_function_no_support, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** The text with each web address in it made a link that opens it, and each "#topic#" one that opens its topic. */
    public static CharSequence linkify(Context context, String text) {
        SpannableString spans = new SpannableString(text == null ? "" : text);
        for (com.dormelin.util.MediaItem tag : com.dormelin.util.AppUtils.findHashTags(spans.toString())) {
            Intent intent = new Intent(context, com.dormelin.Share.TopicActivity.class).putExtra("topic", tag.getText());
            spans.setSpan(new IntentSpan(intent), tag.getStart(), tag.getStart() + tag.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher m = Patterns.WEB_URL.matcher(spans);
        while (m.find()) {
            String url = m.group();
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            spans.setSpan(new IntentSpan(intent), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spans;
    }

    /** The colour the server names ("#rrggbb", "rrggbb" or "#aarrggbb"); black when it names none. */
    public static int parseColor(String color) {
        if (isBlank(color)) {
            return Color.BLACK;
        }
        String c = color.trim();
        try {
            return Color.parseColor(c.startsWith("#") ? c : "#" + c);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    /** True for null and for text that is empty or only blanks. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True when the file exists. */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The file's size in bytes. */
    public static int fileSize(String path) {
        return (int) new File(path).length();
    }

    /** Size in bytes of the file, or of all files under the folder. */
    public static double totalSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        double size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += totalSize(child);
            }
        }
        return size;
    }

    /** The folder of that name on external storage, or in the app's cache when none is mounted. */
    public static File storageFolder(Context context, String name) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getCacheDir();
        return new File(root, name);
    }

    /** The picture, decoded whole. */
    public static Bitmap decodePicture(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The picture decoded at the largest power-of-two reduction that still covers width x height. */
    public static Bitmap decodeScaledPicture(String path, long size, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** How far the camera turned the picture, from its EXIF orientation: 0, 90, 180 or 270. */
    public static int pictureRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned clockwise by the degrees. */
    public static Bitmap rotatePicture(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A frame of the video to show for it. */
    public static Bitmap videoThumbnail(String videoPath) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** Saves the bitmap as a JPEG at the path, making its folder if needed. */
    public static void saveJpeg(Bitmap bitmap, String path) {
        saveJpeg(bitmap, new File(path));
    }

    /** Saves the bitmap as a JPEG of that name on external storage; false if it could not. */
    public static boolean saveJpegToStorage(Bitmap bitmap, String name) {
        return bitmap != null && saveJpeg(bitmap, new File(Environment.getExternalStorageDirectory(), name));
    }

    private static boolean saveJpeg(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A copy of the picture for upload: scaled to the screen, turned upright and saved as a JPEG
     * under "inmotion" on external storage. Returns its path, or "" when the picture could not be
     * read.
     */
    public static String copyForUpload(Activity activity, String imagePath) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Bitmap bitmap = decodeScaledPicture(imagePath, fileSize(imagePath), dm.widthPixels, dm.heightPixels);
        if (bitmap == null) {
            return "";
        }
        int degrees = pictureRotation(imagePath);
        if (degrees != 0) {
            bitmap = rotatePicture(degrees, bitmap);
        }
        String path = Environment.getExternalStorageDirectory() + "/inmotion/"
                + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS", Locale.US).format(new Date()) + ".jpg";
        return saveJpeg(bitmap, new File(path)) ? path : "";
    }

    /** A blurred copy of the bitmap: a box blur of the radius in pixels, across then down. */
    public static Bitmap blur(Activity activity, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = blur(blur(pixels, w, h, radius, 1, w), h, w, radius, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each pixel with its neighbours along one direction (step), line by line. */
    private static int[] blur(int[] in, int length, int lines, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int x = 0; x < length; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, x - radius); k <= Math.min(length - 1, x + radius); k++) {
                    int p = in[line * lineStep + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[line * lineStep + x * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    /** The place as one line: the parts that are given, joined by spaces. */
    public static String placeText(Context context, String country, String province, String city, String area) {
        StringBuilder place = new StringBuilder();
        for (String part : new String[]{country, province, city, area}) {
            if (!isBlank(part)) {
                place.append(place.length() == 0 ? "" : " ").append(part.trim());
            }
        }
        return place.toString();
    }

    /** The place of a geocoded province and city, with the two as its one-line address. */
    public static com.dormelin.club.selectplace.PlaceData placeData(Context context, String province, String city) {
        return new com.dormelin.club.selectplace.PlaceData(province, city, placeText(context, null, province, city, null));
    }

    /** Opens the picture pager on the pictures at the given paths or urls, at index. */
    public static void openPicturePager(Context context, int index, String[] urls) {
        Intent intent = new Intent(context, com.dormelin.Share.picRead.ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

    /** The model name of a car-type code, as the car list shows it; "" for an unknown code. */
    public static String carTypeName(int carType) {
        switch (carType) {
            case 0: return "R1N";
            case 1: return "R1S";
            case 2: return "R1CF";
            case 3: return "R1AP";
            case 4: return "R1EX";
            case 5: return "R1SAMPLE";
            case 6: return "R1T";
            case 7: return "R10";
            case 10: return "V3";
            case 11: return "V3C";
            case 12: return "V3PRO";
            case 13: return "V3S";
            case 30: return "V0";
            case 50: return "V5";
            case 51: return "V5+";
            case 21: return "R2";
            case 24: return "R2EX";
            case 60: return "L6";
            case 61:
            case 63: return "Lively";
            case 62: return "L8";
            case 64: return "L8F";
            case 70: return "P1";
            case 90: return "C1";
            case 91: return "C2";
            default: return "";
        }
    }
}
