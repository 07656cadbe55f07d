// Stand-in for the Baidu Map SDK's BitmapDescriptor (com.baidu.mapapi.map): holds a marker image; the map draws nothing.
package com.baidu.mapapi.map;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && resourceId != 0) {
            bitmap = BitmapFactory.decodeResource(ActivityThread.currentApplication().getResources(), resourceId);
        }
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null && resourceId == 0) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
