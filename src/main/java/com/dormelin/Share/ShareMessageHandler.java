/*
 * Handles ShareActivity's messages and turns them into grid and UI changes. Picture loading posts
 * 123, 1, 2 and 321 in that order, and 2 merges newly decoded pictures into itemList. Codes 1044,
 * 1048 and 1408 drive the video compression overlay: progress, failure and the finished item.
 * Several cases edit activity.itemList, the list the adapter shows, and take out the add
 * placeholder (addItem) once nine entries are reached.
 */
package com.dormelin.Share;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dormelin.Share.pictureSelect.PictureSelectState;
import com.dormelin.ble.R;
import com.dormelin.util.AppUtils;

import java.util.HashMap;

final class ShareMessageHandler extends Handler {
	
	private ShareActivity activity;
	
	ShareMessageHandler(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.adapter.notifyDataSetChanged();
                return;
            case 2:
                try {
                    int add = 0;
                    // rel2 counts the grid items minus one trailing item whose state is "0". For
                    // example, 3 pictures plus such an item give 4 - 1 = 3, so with 5 selected
                    // paths new items are built starting at pathList.size(). On an empty list,
                    // get(size - 1) throws and control lands in the catch below.
                    int rel = this.activity.itemList.size();
                    if (((HashMap) this.activity.itemList.get(this.activity.itemList.size() - 1)).get("state").equals("0")) {
                        add = 1;
                    }
                    int rel2 = rel - add;
                    if (rel2 < PictureSelectState.selectedPaths.size()) {
                        String img_path;
                        String tn_path;
                        // The placeholder is taken out before new items are appended and added
                        // again after the loop, so it ends up last.
                        this.activity.itemList.remove(this.activity.addItem);
                        this.activity.hasPicture = true;

                        boolean failed = false;
                        // pathList holds the paths already turned into grid items, so the loop
                        // starts at its size and handles only the new selections.
                        for (int i = this.activity.pathList.size(); i < PictureSelectState.selectedPaths.size(); i++) {
                            try {
                                img_path = this.activity.saveCompressedImage(PictureSelectState.selectedPaths.get(i));
                            } catch (Exception e1) {
                                img_path = null;
                            }
                            if (img_path == null) {
                                // Drops the picture from the selection so the lists keep sharing indices.
                                PictureSelectState.selectedPaths.remove(i);
                                PictureSelectState.bitmaps.remove(i);
                                // After the removal, index i names the next path, so i steps back.
                                // loadIndex drops by one because PictureLoader already counted
                                // this picture.
                                PictureSelectState.loadIndex--;
                                i--;
                                failed = true;
                                continue;
                            }
                            // The thumbnail sits next to the compressed file, e.g. "/x/p1.jpg"
                            // becomes "/x/p1_tn.jpg".
                            tn_path = img_path.replace(".jpg", "_tn.jpg");
                            this.activity.pathList.add(PictureSelectState.selectedPaths.get(i));
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("mBitmap", PictureSelectState.bitmaps.get(i));
                            map.put("state", "3");
                            map.put("type", "1");
                            map.put("path", img_path);
                            map.put("picId", "");
                            // New items start in state "3", so the adapter shows them as done and
                            // does not call uploadPicture for them.
                            map.put("isupload", "2");
                            this.activity.itemList.add(map);
                            com.dormelin.util.CommonUtils.saveJpeg(PictureSelectState.bitmaps.get(i), tn_path);
                        }
                        this.activity.addButton.setTextColor(this.activity.textColor);
                        this.activity.addButton.setClickable(true);
                        this.activity.itemList.add(this.activity.addItem);
                        if (failed) {
                            Toast.makeText(this.activity, "Some pictures could not be added", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // At nine or more selected paths the placeholder is removed from the grid.
                    if (PictureSelectState.selectedPaths.size() >= 9) {
                        this.activity.itemList.remove(this.activity.addItem);
                    }
                    this.activity.adapter.notifyDataSetChanged();
                    return;
                } catch (Exception e) {
                    e.toString();
                    // The placeholder taken out before the loop goes back, so the grid never ends empty.
                    if (!this.activity.itemList.contains(this.activity.addItem) && this.activity.itemList.size() < 9) {
                        this.activity.itemList.add(this.activity.addItem);
                    }
                    this.activity.adapter.notifyDataSetChanged();
                    // pendingPath is cleared on this path and after a video item is handled in
                    // case 1408.
                    this.activity.pendingPath = null;
                    return;
                }
            case 123:
                AppUtils.showLoading(this.activity);
                return;
            case 321:
                AppUtils.dismissLoading();
                return;
            case 777:
                ((HashMap) this.activity.itemList.get(0)).put("isupload", "0");
                this.activity.adapter.setItems(this.activity.itemList);
                this.activity.adapter.notifyDataSetChanged();
                return;
            case 1044:
                // msg.obj is treated as a fraction; e.g. 0.456 shows as 45%, since the int cast
                // truncates 45.6.
                double percent = ((Double) msg.obj).doubleValue();
                new StringBuilder().append(percent);
                this.activity.videoLayout.setVisibility(View.VISIBLE);
                this.activity.hintText.setText(this.activity.getString(R.string.video_under_compression) + ((int) (100.0d * percent)) + "%");
                return;
            case 1048:
                this.activity.videoLayout.setVisibility(View.GONE);
                ShareActivity.clearVideoFlag(this.activity);
                this.activity.addButton.setClickable(true);
                Toast.makeText(this.activity, this.activity.getString(R.string.src_videotransfail), Toast.LENGTH_SHORT).show();
                return;
            case 1408:
                this.activity.videoLayout.setVisibility(View.GONE);
                // msg.obj is the path stored as the item's "path". The thumbnail JPEG goes to that
                // path with ".mp4" replaced by "_tn.jpg".
                String thumbnailPath = (String) msg.obj;
                try {
                    Bitmap bitmap = com.dormelin.util.CommonUtils.videoThumbnail(thumbnailPath);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("mBitmap", bitmap);
                    map.put("state", "3");
                    map.put("type", "2");
                    map.put("path", thumbnailPath);
                    map.put("picId", "");
                    map.put("isupload", "2");
                    com.dormelin.util.CommonUtils.saveJpeg(bitmap, thumbnailPath.replace(".mp4", "_tn.jpg"));
                    this.activity.itemList.add(map);
                    this.activity.itemList.remove(this.activity.addItem);
                    this.activity.addButton.setTextColor(this.activity.textColor);
                    this.activity.addButton.setClickable(true);
                } catch (OutOfMemoryError e2) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.src_memorynotenough), Toast.LENGTH_SHORT).show();
                }
                // This check uses pathList, whereas case 2 checks selectedPaths.
                if (this.activity.pathList.size() >= 9) {
                    this.activity.itemList.remove(this.activity.addItem);
                }
                this.activity.adapter.setItems(this.activity.itemList);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.pendingPath = null;
                return;
            default:
                return;
        }
    }

}
