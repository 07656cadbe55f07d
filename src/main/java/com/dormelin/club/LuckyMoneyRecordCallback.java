package com.dormelin.club;

import okhttp3.Request;
import com.dormelin.JavaBean.Club.ClubLuckyMoneyHistoryRecord;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.network.JsonResponseCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载下一页红包记录的返回处理
 */
final class LuckyMoneyRecordCallback extends JsonResponseCallback {
    /**
     * task gives access to the activity's receiveMode, pageIndex and totalCount. records is the
     * activity's shown list.
     */
    private LuckyMoneyRecordLoadTask task;
    private List records;
    /** The tab the page was asked for; a reply that arrives after a tab switch is dropped. */
    private final boolean receiveMode;

    /**
     * @param luckyMoneyRecordLoadTask 发起请求的加载任务
     * @param records 接收新记录的集合
     */
    LuckyMoneyRecordCallback(LuckyMoneyRecordLoadTask luckyMoneyRecordLoadTask, List records) {
        this.task = luckyMoneyRecordLoadTask;
        this.records = records;
        this.receiveMode = luckyMoneyRecordLoadTask.activity.receiveMode;
    }

    /**
     * On failure the page index already advanced by the task is rolled back.
     */
    @Override
    public void onError(Request request, Exception exception) {
        if (receiveMode != task.activity.receiveMode) return;
        task.activity.pageIndex--;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (receiveMode != task.activity.receiveMode) return;
        // Only JSON and date errors are caught. Any other exception propagates.
        try {
            String success = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // Same format as the first-page parser: an unparsable createTime stops the loop and
            // keeps entries already added.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            jsonObject.toString();
            if (success.equals(AppConfig.SUCCESS_CODE)) {// 获取服务器返回的 红包数据成功
                // Only the record array is read. Totals and counts from the first page stay as
                // they are.
                JSONObject data = jsonObject.getJSONObject("data");
                // 我的红包 记录集合
                JSONArray luckyMoneyRecords = data.getJSONObject((task.activity.receiveMode ? "pageRedPacketHistoryList" : "pageRedPacketList"))
                        .getJSONArray("data");

                // 封装到Model
                JSONObject jsonRecordObject;
                for (int i = 0; i < luckyMoneyRecords.length(); i++) {
                    jsonRecordObject = luckyMoneyRecords.getJSONObject(i);
                    Date createTime = simpleDateFormat.parse(jsonRecordObject.optString("createTime"));
                    records.add(new ClubLuckyMoneyHistoryRecord(jsonRecordObject.optString("avatar"), jsonRecordObject.optString("userName"),
                            DeviceInfo.formatDate(createTime, "MM-dd HH:mm"),
                            jsonRecordObject.optInt("money"), jsonRecordObject.optInt("packetStatus")));
                }
                task.activity.adapter.notifyDataSetChanged();
                // 当前页数不小于总页数
                if (task.activity.pageIndex >= task.activity.totalCount) {
                    // 加载完毕
                    task.activity.recordList.onRefreshComplete();
                }
            } else {
                // A refused page is asked for again by the next load, as after a failure.
                task.activity.pageIndex--;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
