/*
 * Decodes the selected pictures into bitmaps and reports progress to ShareActivity's handler. It
 * posts 123 first and 1 after each decoded picture. Once loadIndex reaches the end of
 * PictureSelectState.selectedPaths it posts 2 and 321. It resumes from the current loadIndex, so
 * only paths not yet decoded are read.
 */
package com.dormelin.Share;

import android.graphics.Bitmap;

import com.dormelin.Share.pictureSelect.PictureSelectState;

import java.io.IOException;

final class PictureLoader implements Runnable {
	
	private ShareActivity activity;
	
	PictureLoader(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        this.activity.handler.sendEmptyMessage(123);
        // The loop ends only when loadIndex equals the list size. A failed path is removed instead
        // of skipped, so the index stays put while the size shrinks.
        while (PictureSelectState.loadIndex != PictureSelectState.selectedPaths.size()) {
            new StringBuilder().append(PictureSelectState.loadIndex).append("2").append(PictureSelectState.selectedPaths.size());
            try {
                String imagePath = PictureSelectState.selectedPaths.get(PictureSelectState.loadIndex);
                System.out.println(imagePath);
                Bitmap bitmap = PictureSelectState.loadBitmap(imagePath);
                PictureSelectState.bitmaps.add(bitmap);
                PictureSelectState.loadIndex++;
                this.activity.handler.sendEmptyMessage(1);
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable picture leaves the selection, so selectedPaths and bitmaps keep
                // sharing indices.
                PictureSelectState.selectedPaths.remove(PictureSelectState.loadIndex);
            }
        }
        this.activity.handler.sendEmptyMessage(2);
        this.activity.handler.sendEmptyMessage(321);
	}

}
