/*
 * Opens the back camera once the preview surface exists, hands every preview frame to a zxing
 * reader and finishes with the decoded text as soon as a frame holds a code. surfaceCreated starts
 * the camera and registers this activity as its frame callback. onPreviewFrame then runs for each
 * frame until a decode succeeds. surfaceDestroyed stops and releases the camera, so the camera
 * field is set only between those two surface callbacks.
 */
package com.dormelin.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dormelin.ble.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans a bar or QR code with the back camera (decoded by zxing) and returns its text as the
 * "result" extra with RESULT_OK; without a camera it returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        ((SurfaceView) findViewById(R.id.capturePreview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If opening the camera or starting its preview throws, the activity ends with
            // RESULT_CANCELED instead of showing an empty preview.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            // Only the luminance plane is read: the frame is taken as a full-size greyscale image
            // from its top-left corner, not mirrored.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false))));
            // Unhooking the callback first stops later frames from decoding again and setting a
            // second result while the activity finishes.
            cam.setPreviewCallback(null);
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        } catch (Exception notFound) {
            // no code in this frame; the next one is tried
        } finally {
            // The reader is reset after every frame, found or not, so no state from one frame
            // carries into the next.
            reader.reset();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is removed before the preview stops and the camera is released, and the
            // field is cleared so a second call does nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
