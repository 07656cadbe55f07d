/*
 * Shows one image of the pager full-screen with pinch zoom, taken either from the network through
 * the universal image loader or from a local file path. newInstance puts the URL into the
 * arguments, onCreate reads it back, and onCreateView builds the views, the loader options and the
 * zoom attacher before calling loadData. loadData acts only when the view exists, the page is
 * visible (a flag from LazyFragment) and no image has been loaded yet. Network results come back
 * through ImageLoadingCallback, which fills the views and sets imageLoaded. A tap closes the
 * activity and a long press offers to save the image.
 */
package com.dormelin.Share.picRead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormelin.util.CommonUtils;
import com.dormelin.ble.R;
import com.dormelin.util.LazyFragment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @describe: 图片浏览详情页面的Fragment
 */
public final class ImageDetailFragment extends LazyFragment {
    ImageView imageView;
    PhotoViewAttacher photoViewAttacher;
    private String imageUrl;
    private DisplayImageOptions displayOptions;
    private boolean viewCreated;
    /**
     * Set only by ImageLoadingCallback when a network load completes. The local-file branch never
     * sets it.
     */
    boolean imageLoaded = false;
    ProgressBar progressBar;
    /**
     * Stays empty until loadData rewrites a network URL. onResume reloads only when it is
     * non-empty.
     */
    private String loadedUrl = "";

    /**
     * @describe: 是否为网络图片，如果为网络图片那么前缀为"http" 否则为本地图片的路径
     */
    @Override
    protected final void loadData() {
        if (viewCreated && visible
                && !imageLoaded) {
            // imageUrl must be non-null and at least four characters long after trimming. It
            // counts as a network URL when those first four characters are http, in any case.
            if (imageUrl.trim().substring(0, 4).equalsIgnoreCase("http")) {
                String ext = "";
                int pos = imageUrl.lastIndexOf(".");
                if (pos != -1) ext = imageUrl.substring(pos + 1).toLowerCase();
                // A URL whose extension is this marker string has the marker suffix removed and is
                // loaded without the _big variant.
                if (ext.equalsIgnoreCase("thisismyinmotionhead"))
                    imageUrl = imageUrl.replace(".thisismyinmotionhead", "");
                else
                    imageUrl = imageUrl.replace("." + ext, "_big" + "." + ext);
                // Remembering the rewritten URL lets onResume load it again without rewriting it a
                // second time.
                loadedUrl = imageUrl;
                displayScaledImage();
            } else {
                // Local paths are decoded here and shown at once. imageLoaded stays false, so a
                // later call to loadData decodes the file again.
                Bitmap bmp = decodeLocalBitmap(getActivity(), imageUrl);
                progressBar.setVisibility(View.GONE);
                imageView.setImageBitmap(bmp);
            }
        }
    }

    public ImageDetailFragment() {
    }

    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        // The URL travels in the arguments bundle under the key url, so it is still there when the
        // system recreates the fragment.
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imageUrl is null when the fragment was built without arguments.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four, and power-of-two sampling decodes at a
        // reduced size; both limit memory. cacheOnDisc keeps downloaded files on disc.
        displayOptions = new DisplayImageOptions.Builder().considerExifParams(false).resetViewBeforeLoading().cacheOnDisc().imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).decodingOptions(opt).build();
        photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher.setOnViewTapListener(new ViewTapFinisher(this));
        photoViewAttacher.setOnLongClickListener(new LongClickSaveListener(this));
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        // This must be set before the call to loadData, which does nothing until it is true.
        viewCreated = true;
        if (!imageLoaded) progressBar.setVisibility(View.VISIBLE);
        loadData();
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void displayScaledImage() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The target is 60% of the screen on each axis, so 1080x1920 gives 648x1152. It is used
        // both as the view's maximum size and as the decode size passed to the loader.
        int widthPixels = (int) (dm.widthPixels * 0.6);
        int heightPixels = (int) (dm.heightPixels * 0.6);
        imageView.setMaxHeight(heightPixels);
        imageView.setMaxWidth(widthPixels);
        com.nostra13.universalimageloader.core.assist.ImageSize s = new com.nostra13.universalimageloader.core.assist.ImageSize(widthPixels, heightPixels);
        // loadImage is not bound to the view, so ImageLoadingCallback places the bitmap into
        // imageView itself.
        ImageLoader.getInstance().loadImage(imageUrl, s, displayOptions, new ImageLoadingCallback(this));
    }


    /**
     * @describe: 保存图片的方法
     */
    public final void saveImage() {
        // 动态计算图片的尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = (int) (dm.widthPixels * 0.6);
        int heightPixels = (int) (dm.heightPixels * 0.6);
        imageView.setMaxHeight(heightPixels);
        imageView.setMaxWidth(widthPixels);
        com.nostra13.universalimageloader.core.assist.ImageSize s = new com.nostra13.universalimageloader.core.assist.ImageSize(widthPixels, heightPixels);
        // The same URL, size and options as displayScaledImage are used, so the saved JPEG is the
        // decoded, possibly downsampled bitmap and not the original file bytes.
        ImageLoader.getInstance().loadImage(imageUrl, s, displayOptions, new BitmapSaveCallback(this));
    }

    /**
     * @describe: 加载本地图片资源的方法
     */
    private static Bitmap decodeLocalBitmap(Activity activity, String imageUrl) {
        Bitmap bmp = null;
        try {
            // The stream is opened first so that a missing file ends in FileNotFoundException and
            // a null bitmap.
            new FileInputStream(imageUrl);
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Unlike network images, local files are decoded against the full screen size rather
            // than 60% of it.
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            int square = CommonUtils.fileSize(imageUrl);
            bmp = CommonUtils.decodeScaledPicture(imageUrl, square, widthPixels, heightPixels);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        // Null when the file could not be opened, in which case setImageBitmap clears the view.
        return bmp;
    }


    /**
     * Pause, stop and destroy each cancel any display task tied to imageView.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }

    @Override
    public final void onStop() {
        super.onStop();
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }

    @Override
    public final void onResume() {
        super.onResume();
        imageView.setDrawingCacheEnabled(true);
        // The drawing cache is turned on only for this check. A null cache is taken to mean
        // nothing is drawn, and the remembered network URL is loaded again. Local images never set
        // loadedUrl, so they are not reloaded here.
        if (loadedUrl != null && !loadedUrl.equals("") && imageView.getDrawingCache() == null)
            displayScaledImage();
        imageView.setDrawingCacheEnabled(false);
    }
}
