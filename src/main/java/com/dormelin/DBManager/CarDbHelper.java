package com.dormelin.DBManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormelin.Share.BackStageShare.ShareItem;

import java.util.ArrayList;

/**
 * The queue of shares waiting for upload: one row per picture or video, rows of one share sharing
 * a localId. ShareActivity queues them, ShareService uploads the oldest share first and deletes its
 * rows once it is posted.
 */
public class CarDbHelper {
    private static final String TABLE = "share_queue";
    private static CarDbHelper instance;
    private final SQLiteDatabase db;

    private CarDbHelper(Context context) {
        db = context.getApplicationContext().openOrCreateDatabase("share_queue.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized CarDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CarDbHelper(context);
        }
        return instance;
    }

    public void createTable() {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " localId INTEGER, path TEXT, mediaType INTEGER, remoteUrl TEXT, uploadStatus INTEGER,"
                + " content TEXT, remark TEXT, articleType INTEGER)");
    }

    public void insertShare(ShareItem item) {
        ContentValues values = new ContentValues();
        values.put("localId", item.getLocalId());
        values.put("path", item.getPath());
        values.put("mediaType", item.getMediaType());
        values.put("remoteUrl", item.getRemoteUrl());
        values.put("uploadStatus", item.getUploadStatus());
        values.put("content", item.getContent());
        values.put("remark", item.getRemark());
        values.put("articleType", item.getArticleType());
        item.setDbId((int) db.insert(TABLE, null, values));
    }

    /** Saves what an upload changed: the remote URL and the upload status. */
    public void updateItem(ShareItem item) {
        ContentValues values = new ContentValues();
        values.put("remoteUrl", item.getRemoteUrl());
        values.put("uploadStatus", item.getUploadStatus());
        db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(item.getDbId())});
    }

    /** The rows of the oldest queued share (lowest localId), in the order they were queued. */
    public ArrayList<ShareItem> getPendingItems() {
        ArrayList<ShareItem> items = new ArrayList<ShareItem>();
        Cursor cursor = db.rawQuery("SELECT _id, localId, path, mediaType, remoteUrl, uploadStatus, content, remark,"
                + " articleType FROM " + TABLE + " WHERE localId = (SELECT MIN(localId) FROM " + TABLE + ") ORDER BY _id", null);
        try {
            while (cursor.moveToNext()) {
                ShareItem item = new ShareItem();
                item.setDbId(cursor.getInt(0));
                item.setLocalId(cursor.getInt(1));
                item.setPath(cursor.getString(2));
                item.setMediaType(cursor.getInt(3));
                item.setRemoteUrl(cursor.getString(4));
                item.setUploadStatus(cursor.getInt(5));
                item.setContent(cursor.getString(6));
                item.setRemark(cursor.getString(7));
                item.setArticleType(cursor.getInt(8));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** Empties the queue. */
    public void clearPendingItems() {
        db.delete(TABLE, null, null);
    }

    public void deleteByLocalId(int localId) {
        db.delete(TABLE, "localId = ?", new String[]{String.valueOf(localId)});
    }

    public void deleteByDbId(int dbId) {
        db.delete(TABLE, "_id = ?", new String[]{String.valueOf(dbId)});
    }

    /** The highest localId queued, 0 when the queue is empty. */
    public int getMaxLocalId() {
        Cursor cursor = db.rawQuery("SELECT MAX(localId) FROM " + TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
