/*
 * Android service that uploads the queued attachments of a share one at a time and then posts the
 * share itself. startUpload loads pending items from CarDbHelper when the queue is empty.
 * processQueue uploads the first item that has no remote URL, and ShareUploadCallback stores the
 * URL and calls replaceItem, which runs processQueue again. Once every item has a URL, the share
 * is submitted, and ShareSubmitCallback deletes the rows and calls startUpload for the next batch.
 * The fields busy and pendingItems are shared with those callbacks and with clearQueue, and
 * results go out as broadcasts with action "shareService".
 */
package com.dormelin.Share.BackStageShare;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dormelin.ble.R;
import com.dormelin.DBManager.CarDbHelper;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ShareService extends Service {
    /**
     管理后台分享上传，结果通过 "shareService" 广播通知界面
     */

    private final IBinder binder = new ShareServiceBinder(this);
    /**
     * True while a file upload is in flight, so startUpload returns without doing anything; the
     * callbacks, clearQueue and processQueue reset it.
     */
    boolean busy = false;
    /**
     * Items of the current batch; null after clearQueue and emptied after a successful submit, and
     * either state makes startUpload reload from the database.
     */
    ArrayList<ShareItem> pendingItems;
    /** The service while it runs, whose queue a sign-out empties. */
    private static ShareService running;

    @Override
    public void onCreate() {
        super.onCreate();
        // Lets the static clearQueue reach this instance.
        running = this;
    }

    /**
     * A sign-out (MyApplication.clearSession, which empties the table) also empties the running service's queue: an
     * upload still in flight is dropped (ShareUploadCallback) and the next user's shares start at once.
     */
    public static void clearQueue() {
        if (running != null) {
            running.pendingItems = null;
            running.busy = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    // external calls to this service to start upload
    public final void startUpload(){
        if (busy) return;
        // Reloading happens only when the queue is empty, so a partly processed batch keeps the
        // remote URLs held in memory.
        if (pendingItems == null || pendingItems.size()==0) {
            pendingItems = CarDbHelper.getInstance(this).getPendingItems();
        }
        if (pendingItems.size()==0){
            CarDbHelper.getInstance(this).clearPendingItems();
        }else {
            processQueue();
        }
    }

    /**
     * Scans in order and stops at the first item without a remote URL whose file exists, starting
     * its upload with result set to false; items whose file is gone are removed along the way.
     */
    private synchronized void processQueue(){
        boolean result = true;
        for (Iterator<ShareItem> it = pendingItems.iterator(); it.hasNext(); ) {
            ShareItem item = it.next();
            if (item.getRemoteUrl()==null || item.getRemoteUrl().equals("")) {
                if (fileExists(item.getPath().toString())) {
                    uploadItem(item);
                    result = false;
                    break;
                } else {
                    // The database row and the in-memory item are both removed.
                    CarDbHelper.getInstance(this).deleteByDbId(item.getDbId());
                    it.remove();
                }
            }
        }

        // If every item was removed because its file was missing, the queue is empty, so busy is
        // cleared and startUpload reloads from the database.
        if (pendingItems==null || pendingItems.size()==0){
            busy = false;
            startUpload();
            return;
        }
        // Still true only when every remaining item already has a remote URL, so the share can be
        // submitted.
        if (result) {
            // submit current info
            String content = "";
            String remoteUrlList = "";
            String articleTypeString = "";
            // Content and article type come from the first item only, and its local id becomes the
            // flag sent with every broadcast and used by ShareSubmitCallback.
            content = pendingItems.get(0).getContent();
            int articleType = pendingItems.get(0).getArticleType();
            int currentFlag = pendingItems.get(0).getLocalId();
            for (ShareItem item : pendingItems){
                // For example, URLs a and b give "a,b," with a trailing comma.
                remoteUrlList += item.getRemoteUrl() + ",";
            }
            articleTypeString = String.valueOf(articleType);
            String realContent = content;
            // Without a token no request is made, and a type 2 failure is broadcast.
            if (AppConfig.token == null) {
                Intent intent = new Intent();
                intent.setAction("shareService");
                intent.putExtra("type", 2);
                intent.putExtra("message", getString(R.string.sharefail));
                intent.putExtra("flag", currentFlag);
                sendBroadcast(intent);
            } else {
                DeviceInfo di = new DeviceInfo();
                RequestParams params = new RequestParams();
                JSONObject data = new JSONObject();
                try {
                    // The token sent is the encoding of the user token, "@", and the device id.
                    String token = TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId());
                    params.put("token", token);
                    data.put("shareContent", realContent);
                    data.put("attachmentList", remoteUrlList);
                    data.put("shareArticleType", articleTypeString);
                    params.put("data", data.toString());
                    // 1. 发送内容到服务器
                    HttpUtils.postWithTag(ShareService.this, ApiUrls.SHARE_ARTICLE, params, new ShareSubmitCallback(ShareService.this, currentFlag));
                } catch (Exception e) {
                    // 1.1 通知用户发送失败
                    Intent intent = new Intent();
                    intent.setAction("shareService");
                    intent.putExtra("type", 2);
                    intent.putExtra("message", getString(R.string.sharefail));
                    intent.putExtra("flag", currentFlag);
                    sendBroadcast(intent);
                    e.printStackTrace();
                }
            }
            // Cleared once the submit has been sent; ShareSubmitCallback clears it again on
            // success before starting the next batch.
            busy = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = null;
        // Cancels pending requests tagged with this service, such as the share submit.
        HttpUtils.cancelRequests(this);
    }

    /*
    * 替换当前队列中的分享项
    *
    * 该方法为回调函数
    * 当分享项文件上传完成后，会传至本处
    * 本处负责替换该项并继续处理上传队列
    *
    * */
    public final void replaceItem(ShareItem item){
        // Every item with a matching dbId is replaced, and processQueue then moves on to the next
        // item that still lacks a URL.
        for (int i=0; i<pendingItems.size(); i++){
            if (pendingItems.get(i).getDbId()==item.getDbId()){
                pendingItems.set(i, item);
            }
        }
        processQueue();
    }

    /**
     * 上传单个分享项的文件
     * @param item
     */
    private synchronized void uploadItem(final ShareItem item){
        // Set before the request so that calls to startUpload made meanwhile return early.
        busy = true;
        final File file = new File(item.getPath().toString());
        RequestParams params = new RequestParams();
        String upheads[] = {"attachment"};
        File files[] = {file};
        try {
            // For mediaType 2 a thumbnail is sent as well, at the path with ".mp4" replaced by
            // "_tn.jpg", so /a/v.mp4 gives /a/v_tn.jpg.
            if (item.getMediaType()==2){ // addAttachment & addThumbImage
                upheads = new String[]{"attachment", "thumbImage"};
                files = new File[]{file, new File(file.getAbsolutePath().replace(".mp4", "_tn.jpg"))};
            }
            // 发起文件上传请求
            String userToken = AppConfig.token;
            new DeviceInfo();
            params.put("token", TokenEncoder.encode(userToken + "@" + DeviceInfo.getDeviceId()));
            HttpUtils.postFiles(ApiUrls.UPLOAD_ATTACHMENT, params, upheads, files, new ShareUploadCallback(ShareService.this ,item));

        }catch(FileNotFoundException ex){
            // A failure before sending clears busy, so the next startUpload tries this item again,
            // and a type 1 failure is broadcast.
            busy = false;
            sendUploadFailure(item.getLocalId());
        }catch(Exception e) {
            busy = false;
            sendUploadFailure(item.getLocalId());
            e.printStackTrace();
        }
    }

    private void sendUploadFailure(int flag){
        Intent intent = new Intent();
        intent.setAction("shareService");
        intent.putExtra("type", 1);
        intent.putExtra("message", getString(R.string.fileuploadfail));
        intent.putExtra("flag", flag);
        sendBroadcast(intent);
    }

    /**
     * Returns false on any exception as well as for a missing file.
     */
    private static boolean fileExists(String path){
        try {
            File f = new File(path);
            if (f!=null && f.exists())return true;
        } catch (Exception e) {
        }
        return false;
    }
}
