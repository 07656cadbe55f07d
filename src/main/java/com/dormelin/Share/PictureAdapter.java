/*
 * Backs the picture grid of the share screen and uploads its items one at a time. Each item is a
 * HashMap with keys such as "state", "type", "path", "mBitmap" and "isupload". getView draws an
 * item from its state and, for state "1", may start uploadPicture. Its PictureUploadCallback then
 * writes the result back into the same map and calls notifyDataSetChanged, which redraws the grid
 * and lets the next item start. setItems stores the caller's list itself, so ShareMessageHandler's
 * edits to itemList show after a notify.
 */
package com.dormelin.Share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppUtils;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public final class PictureAdapter extends BaseAdapter {
    /**
     * Package visible so PictureUploadCallback can build its failure toast from it.
     */
    Context context;
    private ArrayList<HashMap<String, Object>> items;

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public PictureAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
    }
    /**
     * Every position reports id 0, so callers cannot tell items apart by id.
     */
    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        PictureViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item, null);
            viewHolder = new PictureViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.successIcon = (ImageView) convertView.findViewById(R.id.success);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb);
            viewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.video);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PictureViewHolder) convertView.getTag();
        }
        HashMap<String, Object> hashMap = this.items.get(position);
        // Visibility values are the View constants: 0 is VISIBLE, 4 INVISIBLE and 8 GONE. Type "2"
        // shows the video icon.
        if (hashMap.containsKey("type")) {
            if (hashMap.get("type").toString().equals("2")) {
                viewHolder.videoIcon.setVisibility(0);
            } else {
                viewHolder.videoIcon.setVisibility(8);
            }
        }
        switch (hashMap.get("state").toString()) {
            case "0":
                viewHolder.successIcon.setVisibility(8);
                viewHolder.progressBar.setVisibility(8);
                break;
            case "1":
                viewHolder.successIcon.setVisibility(4);
                viewHolder.progressBar.setVisibility(0);
                // Uploads run in order: an item in state "1" starts only if it is first or the
                // item before it is in state "3". For example, with states ["3","1","1"] only
                // position 1 uploads now. Position 2 waits until position 1's success sets "3" and
                // the redraw reaches it again. A predecessor in state "2" holds later items back.
                if (position - 1 < 0) {
                    uploadPicture(hashMap);
                    break;
                } else if (this.items.get(position - 1).get("state").toString().equals("3")) {
                    uploadPicture(hashMap);
                    break;
                }
                break;
            case "2":
                viewHolder.progressBar.setVisibility(4);
                viewHolder.successIcon.setImageResource(R.drawable.icon_error);
                viewHolder.successIcon.setVisibility(0);
                break;
            case "3":
                viewHolder.successIcon.setImageResource(R.drawable.icon_sure);
                viewHolder.successIcon.setVisibility(0);
                viewHolder.progressBar.setVisibility(8);
                break;
        }
        viewHolder.imageView.setImageBitmap((Bitmap) hashMap.get("mBitmap"));
        return convertView;
    }

    /**
     * Synchronized and guarded by "isupload" == "1", so repeated getView calls for the same item
     * post it only once. Each failure path here sets the flag back to "0" and the state to "2".
     */
    private synchronized void uploadPicture(HashMap<String, Object> item) {
        if (!item.get("isupload").equals("1")) 
        {
            item.put("isupload", "1");
            File file = new File(item.get("path").toString());
            RequestParams params = new RequestParams();
            file.getAbsolutePath();
            try {
                String[] paramNames = {"attachment"};
                File[] files = {file};
                // Video items (type "2") also send their bitmap as a thumbnail, written first to
                // videoTn.jpg at the root of external storage. If storage is not mounted or the
                // save fails, only the attachment part is sent.
                if (item.get("type").toString().equals("2") && AppUtils.isExternalStorageMounted() && com.dormelin.util.CommonUtils.saveJpegToStorage((Bitmap) item.get("mBitmap"), "videoTn.jpg")) {
                    paramNames = new String[]{"attachment", "thumbImage"};
                    files = new File[]{file, new File(Environment.getExternalStorageDirectory() + "/videoTn.jpg")};
                }
                String appKey = AppConfig.token;
                new DeviceInfo();
                // The token field is TokenEncoder.encode of AppConfig.token, "@" and the device
                // id.
                params.put("token", TokenEncoder.encode(appKey + "@" + DeviceInfo.getDeviceId()));
                HttpUtils.postFiles(ApiUrls.uploadUrl, params, paramNames, files, new PictureUploadCallback(this, item));
            } catch (FileNotFoundException e) {
                item.put("state", "2");
                item.put("isupload", "0");
                notifyDataSetChanged();
            } catch (Exception e2) {
                e2.printStackTrace();
                item.put("state", "2");
                item.put("isupload", "0");
                notifyDataSetChanged();
            }
        }
    }
}
