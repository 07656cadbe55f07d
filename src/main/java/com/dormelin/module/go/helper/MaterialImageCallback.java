/*
 * Receives image-loader events for one material and publishes its icon into the AppConfig slot for
 * material ids 1 to 5. When loading starts, the icon given by the caller is stored. On success,
 * the downloaded image scaled to 28 by 28 dp replaces it. A failed or cancelled load leaves the
 * first icon in place, and ids outside 1 to 5 are ignored throughout.
 */
package com.dormelin.module.go.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DensityUtil;

final class MaterialImageCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    /**
     * The icon supplied by applyMaterialStyle, published as soon as loading starts.
     */
    private Bitmap bitmap;
    private GameMaterialData material;

    MaterialImageCallback(GameMaterialData materialData, Bitmap icon) {
        this.material = materialData;
        this.bitmap = icon;
    }

    @Override
    public final void onLoadingStarted(String imageUri, android.view.View targetView) {
        switch (material.getMaterialId()) {
            case 1:
                AppConfig.materialIcon1 = bitmap;
                break;
            case 2:
                AppConfig.materialIcon2 = bitmap;
                break;
            case 3:
                AppConfig.materialIcon3 = bitmap;
                break;
            case 4:
                AppConfig.materialIcon4 = bitmap;
                break;
            case 5:
                AppConfig.materialIcon5 = bitmap;
                break;
            default:
                break;
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, android.view.View targetView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap bitmap) {
        // No image at the address (an empty one): the icon given stays.
        if (bitmap == null) return;
        // Width and height are scaled independently, so the aspect ratio is not kept. Where 28 dp
        // is 56 px, a 112 by 56 px image gets scales 0.5 and 1.0 and ends at 56 by 56. The filter
        // flag passed as true smooths the result.
        int scaledWidth  = DensityUtil.dpToPx(28f);
        int scaledHeight = DensityUtil.dpToPx(28f);
        int width        = bitmap.getWidth();
        int height       = bitmap.getHeight();
        Matrix matrix    = new Matrix();
        // CALCULATE THE SCALE
        float scaleWidth  = ((float) scaledWidth  / width);
        float scaleHeight = ((float) scaledHeight / height);
        // THE SCALE
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, width, height, matrix, true);
        // This overwrites any bitmap that onLoadingStarted stored for the same id.
        switch (material.getMaterialId()) {
            case 1:
                AppConfig.materialIcon1 = resizedBitmap;
                break;
            case 2:
                AppConfig.materialIcon2 = resizedBitmap;
                break;
            case 3:
                AppConfig.materialIcon3 = resizedBitmap;
                break;
            case 4:
                AppConfig.materialIcon4 = resizedBitmap;
                break;
            case 5:
                AppConfig.materialIcon5 = resizedBitmap;
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, android.view.View targetView) {
    }
}
