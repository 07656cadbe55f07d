/*
 * Stores club chat messages through a greenDAO session over the named SQLite database. The
 * constructor opens the database and keeps the ClubMessageDao and a query builder, and saveMessage
 * writes one ClubMessage.
 */
package com.dormelin.club;

import android.content.Context;

import com.dormelin.ble.dao.ClubMessage;
import com.dormelin.ble.dao.ClubMessageDao;
import com.dormelin.ble.dao.DaoMaster;
import com.dormelin.ble.dao.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * 俱乐部消息 数据存储类
 * 
 */
public final class ClubMessageStore {
    private DaoMaster.OpenHelper openHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private ClubMessageDao clubMessageDao;
    QueryBuilder<ClubMessage> queryBuilder;

    /**
     * 构造函数
     * 
     * @param context context
     * @param dbName dbName
     */
    public ClubMessageStore(Context context, String dbName) {
        // greenDAO's DevOpenHelper drops and recreates its tables when the schema version rises,
        // so stored messages do not survive such an upgrade.
        openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        // getWritableDatabase opens or creates the database file on the calling thread, so
        // constructing this store does disk work.
        daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        clubMessageDao = daoSession.getClubMessageDao();
        queryBuilder = clubMessageDao.queryBuilder();
    }

    /**
     * 保存聊天信息
     * 
     * @param message ClubMessage
     */
    public void saveMessage(ClubMessage message) {
        new StringBuilder().append(message.getClubMessageId());
        // A message whose primary key matches a stored row replaces that row instead of adding a
        // duplicate.
        clubMessageDao.insertOrReplace(message);
    }
}
