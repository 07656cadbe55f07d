/*
 * Writes an image that the universal image loader has just loaded to external storage as a JPEG,
 * asks the media scanner to index it, and shows a toast naming the folder.
 * ImageDetailFragment.saveImage creates it when it starts the load, and the fragment supplies the
 * context and strings for every toast.
 */
package com.dormelin.Share.picRead;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dormelin.ble.R;
import com.dormelin.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

final class BitmapSaveCallback extends SimpleImageLoadingListener {
    private ImageDetailFragment fragment;

    BitmapSaveCallback(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @describe: 保存网络图片
     * @Parameter- bitmap :Bitmap 图片的源
     */
    @Override
    public final void onLoadingComplete(String imageUri, android.view.View targetView, Bitmap bitmap) {
        File file;
        FileOutputStream fos;
        if (AppUtils.isExternalStorageMounted()) {
            // The name is the current time formatted as yyyyMMddHHmmss plus .jpg. Two saves within
            // the same second get the same name, and the second one overwrites the first.
            String filename = Environment.getExternalStorageDirectory() + "/inmotion/"
                    + DateFormat.format("yyyyMMddHHmmss", new Date()).toString() + ".jpg";
            String filedir = Environment.getExternalStorageDirectory() + "/inmotion/";

            File dir = new File(filedir);
            // If the folder cannot be created, opening the stream below throws
            // FileNotFoundException, which is caught and printed.
            if (!dir.exists()) {
                dir.mkdir();
            }

            file = new File(filename);
            // A null bitmap ends the callback silently, with no file and no toast.
            if (bitmap != null) {
                try {
                    fos = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting; the stream is flushed and closed
                    // whether or not compress succeeds.
                    boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    try {
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    if (success) {

                    // With null MIME types the scanner takes the type from the .jpg extension, and
                    // no completion callback is given.
                    MediaScannerConnection.scanFile(fragment.getActivity(), new String[]{filename}, null, null);

                    // Shown only when compress succeeded.
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.src_storepath) + filedir, 4000).show();
                    }
                } catch (FileNotFoundException e) {
                    // Write failures are only printed, and the user sees no toast.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // When external storage is not mounted, nothing is written and the user gets a short
            // toast instead.
            Toast.makeText(fragment.getActivity(), R.string.src_cannotfindsdcard2, 1).show();
        }
    }
}
