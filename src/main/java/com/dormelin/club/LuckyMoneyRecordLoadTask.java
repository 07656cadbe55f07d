package com.dormelin.club;

import android.os.AsyncTask;

import com.dormelin.JavaBean.Club.ClubLuckyMoneyHistoryRecord;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的红包 记录 有记录时，加载更多
 * 
 */
final class LuckyMoneyRecordLoadTask extends AsyncTask<Void, Void, List<ClubLuckyMoneyHistoryRecord>> {
    /** 我的红包记录 界面 */
    final MyLuckyMoneyRecordActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 我的红包记录 界面
     */
    LuckyMoneyRecordLoadTask(MyLuckyMoneyRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * 在后台线程执行
     * 
     * @param params params
     * @return 新数据
     */
    protected List<ClubLuckyMoneyHistoryRecord> doInBackground(Void... params) {
        // Runs on a background thread. Returns null when no page is left.
        return loadRecords();
    }

    /**
     * 加载完一页数据，执行
     * 
     * @param result 我的 红包 记录 集合
     */
    protected void onPostExecute(List<ClubLuckyMoneyHistoryRecord> result) {
        // recordList.onRefreshComplete() is called whether or not a page was requested.
        if (result == null) {
            activity.recordList.onRefreshComplete();
        } else {
            activity.records.addAll(result);
            activity.adapter.notifyDataSetChanged();
            activity.recordList.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * 加载下一页记录
     * 
     * @return 更多记录，没有更多页时为 null
     */
    private List<ClubLuckyMoneyHistoryRecord> loadRecords() {
        List<ClubLuckyMoneyHistoryRecord> records = null;
        // pageIndex is advanced before the request, so it names the page asked for. With pageIndex
        // 1 and totalCount 3, page 2 is requested at 30 records per page.
        if (activity.pageIndex >= activity.totalCount) {
            records = null;
        } else {
            activity.pageIndex++;
            records = new ArrayList<ClubLuckyMoneyHistoryRecord>();// 新集合
            DeviceInfo deviceInfo = new DeviceInfo();
            RequestParams requestParams = new RequestParams();
            JSONObject jsonObject = new JSONObject();
            try {
                // The token is encoded from TOKEN_KEY and the device id, joined by "@".
                requestParams.put("token", TokenEncoder.encode(AppConfig.token + "@"
                        + DeviceInfo.getDeviceId()));
                jsonObject.put("pageIndex", activity.pageIndex);
                jsonObject.put("pageSize", 30);
                requestParams.put("data", jsonObject.toString());
                // The reply lands after onPostExecute, so LuckyMoneyRecordCallback adds the parsed
                // entries to the shown list itself.
                HttpUtils.postWithTag(activity, activity.requestUrl, requestParams,
                        new LuckyMoneyRecordCallback(this, activity.records));
            } catch (Exception e) {
                // On failure the list is still returned and pageIndex stays advanced.
                new StringBuilder("出错").append(e);
                e.printStackTrace();
            }
        }
        return records;
    }
}
