/*
 * Starts a new LuckyMoneyRecordLoadTask on each pull-to-refresh gesture of the record list. The
 * task decides whether another page exists, and its onPostExecute ends the refresh indicator in
 * both of its branches.
 */
package com.dormelin.club;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 上拉刷新监听类
 * 
 */
final class MyLuckyMoneyRefreshListener implements OnRefreshListener<ListView> {
    /** 我的 红包记录 界面 */
    private MyLuckyMoneyRecordActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 我的红包记录 界面
     */
    MyLuckyMoneyRefreshListener(MyLuckyMoneyRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // An AsyncTask instance can be executed only once, so each gesture needs a fresh task.
        new LuckyMoneyRecordLoadTask(activity).execute();
    }
}
