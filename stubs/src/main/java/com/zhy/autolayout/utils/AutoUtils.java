// Stand-in for zhy AutoLayout's AutoUtils: autoSize fits a view's pixel sizes, given for a design
// screen width (the application's "design_width" meta-data), to the real screen width. Without
// that meta-data the sizes stay as given.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {

    public static void autoSize(View view) {
        float scale = scale(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (scale == 1f || params == null) {
            return;
        }
        if (params.width > 0) params.width = Math.round(params.width * scale);
        if (params.height > 0) params.height = Math.round(params.height * scale);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(Math.round(margins.leftMargin * scale), Math.round(margins.topMargin * scale),
                    Math.round(margins.rightMargin * scale), Math.round(margins.bottomMargin * scale));
        }
        view.setLayoutParams(params);
    }

    private static float scale(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            int designWidth = info.metaData == null ? 0 : info.metaData.getInt("design_width", 0);
            return designWidth > 0 ? context.getResources().getDisplayMetrics().widthPixels / (float) designWidth : 1f;
        } catch (PackageManager.NameNotFoundException e) {
            return 1f;
        }
    }
}
