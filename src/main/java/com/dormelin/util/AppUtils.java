/*
 * Validates and scans strings, and runs one shared loading dialog. The validators test a string
 * against a regular expression or a length and return a boolean; validatePassword chains three of
 * them and shows a message for the first that fails. Each find method runs one pattern over the
 * text and returns every match as a MediaItem holding its start offset. showLoading and
 * showProgressDialog share one static Dialog and rebuild it only when the Context changes;
 * showLoading also arms an eight-second timer that calls dismissLoading, and setProgress writes
 * into the label of the most recent progress layout.
 */
package com.dormelin.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {
    /**
     * Shared by showLoading and showProgressDialog, and kept after dismissLoading so the next call
     * with the same Context reuses it.
     */
    private static Dialog loadingDialog = null;
    /**
     * Replaced on every showLoading because a cancelled Timer cannot schedule again.
     */
    private static Timer timeoutTimer = new Timer();
    private static TimerTask timeoutTask = null;

    public static boolean isNotNullOrEmpty(String str) {
        // The trim check alone also catches "", so "  " and "" both give false; null is tested
        // first, so it gives false instead of throwing.
        if (str == null || str.equals("") || str.trim().isEmpty()) {
            return false;
        }
        return true;
    }

    public static boolean isEmail(String strEmail) {
        Pattern pattern = Pattern
                .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = pattern.matcher(strEmail);
        // The pattern is anchored with ^ and $, so find succeeds only when the whole string is one
        // address with a 2-4 letter or 1-3 digit ending.
        if (!matcher.find()) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否不少于6位
     */
    public static boolean hasMinLength6(String et) {
        boolean flag = false;
        // Counts UTF-16 chars, so "abc123" (6) passes and "abc12" (5) fails; a null argument
        // throws.
        int length = et.length();
        if (length >= 6) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 判断不能为空
     */
    public static boolean isNotBlank(String et) {
        boolean flag = false;
        // A null argument throws; "   " trims to empty and gives false.
        if (!et.trim().isEmpty()) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 判断是不是手机号
     */
    public static boolean isPhoneNumber(String et) {
        String quString = et;
        // Eleven digits in all: a leading 1, a digit 1-9, then nine more, so "13812345678" matches
        // and "10812345678" does not.
        Pattern pattern = Pattern.compile("^1[1-9]\\d{9}$");
        Matcher m = pattern.matcher(quString);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * 判断必须由字母、数字、下划线(标识符)组成
     */
    public static boolean isAlphanumeric(String excacc) {
        String excaccString = excacc;
        // The + needs at least one char, so "" gives false, and any space or symbol such as "-"
        // fails too.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_]+$");
        Matcher m = pattern.matcher(excaccString);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * 查找 [$...$] 形式的标签, 返回其中的内容
     */
    public static ArrayList<MediaItem> findBracketTags(String strValue) {
        // The reluctant .*? stops at the first "$]", so "[$a$][$b$]" yields two items instead of
        // one spanning both.
        String regex = "\\[\\$(.*?)\\$\\]";
        Pattern mPattern = Pattern.compile(regex);
        Matcher mMatcher = mPattern.matcher(strValue);
        ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
        while (mMatcher.find()) {
            int start = mMatcher.start();
            // Group 1 drops the markers: for "x[$smile$]" the item has start 1 (the "[") and text
            // "smile".
            mediaItems.add(new MediaItem(start, mMatcher.group(1)));
        }
        return mediaItems;
    }

    /**
     * 返回图片的尺寸
     */
    public static com.nostra13.universalimageloader.core.assist.ImageSize parseImageSize(String imageName) {
        com.nostra13.universalimageloader.core.assist.ImageSize size = new com.nostra13.universalimageloader.core.assist.ImageSize(0, 0);
        // Reads a size from names shaped like name_W_H.ext: for "pic_640_480.jpg", endIndex is 7,
        // beginIndex is 3, dotIndex is 11, giving width "640" and height "480".
        int dotIndex = imageName.lastIndexOf(".");
        int endIndex = imageName.lastIndexOf("_");
        int beginIndex = endIndex == -1 ? -1 : imageName.substring(0, endIndex).lastIndexOf("_");
        if (dotIndex != -1 && endIndex != -1 && beginIndex != -1) {
            try {
                int widthValue = Integer.parseInt(imageName.substring(beginIndex + 1, endIndex));
                int heightValue = Integer.parseInt(imageName.substring(endIndex + 1, dotIndex));
                size = new com.nostra13.universalimageloader.core.assist.ImageSize(widthValue, heightValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 裁剪图片的尺寸信息
     */
    public static String stripSizeSuffix(String imageName) {
        String filename = imageName;
        int dotIndex = filename.lastIndexOf(".");
        int endIndex = filename.lastIndexOf("_");
        int beginIndex = endIndex == -1 ? -1 : filename.substring(0, endIndex).lastIndexOf("_");
        if (dotIndex != -1 && endIndex != -1 && beginIndex != -1) {
            // For "pic_640_480.jpg" this removes "_640_480" and gives "pic.jpg"; replace removes
            // every copy of that text, not only the one located.
            filename = filename.replace(filename.substring(beginIndex, dotIndex), "");
        }
        return filename;
    }

    public static ArrayList<MediaItem> findHashTags(String strValue) {
        String regex = "#(.*?)#";
        Pattern mPattern = Pattern.compile(regex);
        Matcher mMatcher = mPattern.matcher(strValue);
        ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
        while (mMatcher.find()) {
            int start = mMatcher.start();
            // Group 0 keeps the # marks: "#a# and #b#" gives "#a#" at 0 and "#b#" at 8.
            mediaItems.add(new MediaItem(start, mMatcher.group(0)));
        }
        return mediaItems;
    }

    public static ArrayList<MediaItem> findEmails(String strValue) {
        // The ^ and $ anchors make the whole input one match or none, so the list holds at most
        // one item, always at start 0.
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(regex);
        Matcher mMatcher = pattern.matcher(strValue);
        ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
        while (mMatcher.find()) {
            int start = mMatcher.start();
            mediaItems.add(new MediaItem(start, mMatcher.group(0)));
        }
        return mediaItems;
    }

    public static ArrayList<MediaItem> findMentions(String strValue) {
        // Group 0 keeps the "@"; the name runs for 1-50 chars and stops at another "@", a colon or
        // whitespace, so "@bob: hi" yields "@bob".
        String regex = "@([^@:\\s\\u3000\\u0020\\r\\n]{1,50})";
        Pattern mPattern = Pattern.compile(regex);
        Matcher mMatcher = mPattern.matcher(strValue);
        ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
        while (mMatcher.find()) {
            int start = mMatcher.start();
            mediaItems.add(new MediaItem(start, mMatcher.group(0)));
        }
        return mediaItems;
    }

    public static ArrayList<MediaItem> findUrls(String strValue) {
        // The first branch needs an http, https or ftp scheme; the second catches addresses that
        // begin with www and no scheme.
        String regex = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        Pattern mPattern = Pattern.compile(regex);
        Matcher mMatcher = mPattern.matcher(strValue);
        ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
        while (mMatcher.find()) {
            int start = mMatcher.start();
            mediaItems.add(new MediaItem(start, mMatcher.group(0)));
        }
        return mediaItems;
    }

    public static ArrayList<MediaItem> findPhoneNumbers(String strValue) {
        // Alternatives are tried left to right at each position, so "010-12345678" is taken by the
        // first branch and "13812345678" by the 1+[1-9]+\d{9} branch before the shorter digit
        // runs.
        String regex = "\\d{3}-\\d{8}|\\d{3}-\\d{7}|\\d{4}-\\d{8}|\\d{4}-\\d{7}|1+[1-9]+\\d{9}|\\d{10}|\\d{8}|\\d{7}|\\d{4}-\\d{4}-\\d{2}";
        Pattern mPattern = Pattern.compile(regex);
        Matcher mMatcher = mPattern.matcher(strValue);
        ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
        while (mMatcher.find()) {
            int start = mMatcher.start();
            mediaItems.add(new MediaItem(start, mMatcher.group(0)));
        }
        return mediaItems;
    }

    public static void showLoading(Context context) {
        // A fresh view is inflated on every call but only used when a new Dialog is built below.
        View view = LayoutInflater.from(context).inflate(R.layout.probar, null);
        RelativeLayout loadingLayout = (RelativeLayout) view.findViewById(R.id.dialog_view);

        // With the same Context the existing Dialog keeps whatever content it last had, possibly
        // the progress layout.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.loading_dialogStyle);
            loadingDialog.setContentView(loadingLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else if (loadingDialog.getContext() != context) {
            loadingDialog = new Dialog(context, R.style.loading_dialogStyle);
            loadingDialog.setContentView(loadingLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // 8秒实现超时
        timeoutTimer.cancel();
        timeoutTimer = new Timer();
        timeoutTask = new AppUtilsLoadingTimeoutTask();
        // After 8000 ms, AppUtilsLoadingTimeoutTask calls dismissLoading on the timer thread.
        timeoutTimer.schedule(timeoutTask, 8000);
    }

    private static TextView progressText;

    public static void showProgressDialog(Context context) {
        // Unlike showLoading, no timeout is armed here, so the dialog stays until dismissLoading
        // is called.
        View view = LayoutInflater.from(context).inflate(R.layout.probarprogress,
                null);
        RelativeLayout loadingLayout = (RelativeLayout) view.findViewById(R.id.dialog_view);
        // Kept static so setProgress can reach the label of the layout inflated by this latest
        // call.
        progressText = (TextView) view.findViewById(R.id.ps);
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.loading_dialogStyle);
            loadingDialog.setContentView(loadingLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else if (loadingDialog.getContext() != context) {
            loadingDialog = new Dialog(context, R.style.loading_dialogStyle);
            loadingDialog.setContentView(loadingLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // The content is replaced even when the Dialog is reused, so a dialog first opened by
            // showLoading switches to the progress layout.
            loadingDialog.setContentView(loadingLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void setProgress(int ps) {
        if (progressText != null) {
            // 42 is shown as "42%"; before any showProgressDialog call this does nothing.
            progressText.setText(ps + "%");
        }
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            // The reference is kept, so a later show call with the same Context shows this same
            // Dialog again.
            loadingDialog.cancel();
        }

        if (timeoutTimer != null && timeoutTask != null) {
            timeoutTask.cancel();
            // Once cancelled, this Timer cannot take new tasks; showLoading therefore creates a
            // new one each time.
            timeoutTimer.cancel();
        }
    }

    /**
     * 判断外部存储器是否可用
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only gives false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /** Where the image loader keeps the picture of this address; the address itself when not cached. */
    public static String getCachePath(String url) {
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        return file != null ? file.getAbsolutePath() : url;
    }

    /** Closes every open screen of the app (before the main window starts afresh). */
    public static void finishAllActivities() {
        MyApplication.getInstance().finishActivities();
    }

    // 是否有中文
    public static boolean containsChinese(String str) {
        // 正则表达式
        String regex = "[\u4e00-\u9fa5]";
        // 编译
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        // find needs only one char in the range, so "abc中" gives true.
        return m.find();
    }

    public static boolean validatePassword(Context context, String password) {
        // Checks run in order and only the first failure shows a message: "ab" passes the first
        // two and fails the length check, while " abc" fails the alphanumeric check.
        if (!AppUtils.isNotBlank(password)) {
            Toast.makeText(context, context.getString(R.string.src_pwnull),
                    Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isAlphanumeric(password)) {
            Toast.makeText(context,
                    context.getString(R.string.src_pwmakeupwith),
                    Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.hasMinLength6(password)) {
            NetworkChecker.showPasswordLengthError(context);
        } else {
            return true;
        }
        return false;
    }
}
