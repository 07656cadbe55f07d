/*
 * Parses a Volley string reply for the red-packet record screen into MyLuckyMoneyRecordActivity.
 * On a success code it stores the total amount, the page count and the record count in the
 * activity's fields and header views. It picks the received or the sent page object according to
 * receiveMode, appends each record to activity.records and refreshes the adapter. Any exception is
 * only logged, so records added before the failure stay in the list.
 */
package com.dormelin.club;

import com.android.volley.Response;
import com.dormelin.JavaBean.Club.ClubLuckyMoneyHistoryRecord;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的红包记录 返回数据监听类
 * 
 */
final class LuckyMoneyRecordResponseListener implements Response.Listener {
    /** MyLuckyMoneyRecordActivity */
    private MyLuckyMoneyRecordActivity activity;

    /**
     * 构造函数
     * 
     * @param activity MyLuckyMoneyRecordActivity
     */
    LuckyMoneyRecordResponseListener(MyLuckyMoneyRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * 红包数据获取成功
     */
    @Override
    public void onResponse(Object response) {
        // The cast sits outside the try, so a non-String reply throws ClassCastException to the
        // caller.
        String jsonString = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String success = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // The Z pattern parses offsets written like +0800.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            jsonObject.toString();
            if (success.equals(AppConfig.SUCCESS_CODE)) {// 获取服务器返回的 红包数据成功
                JSONObject data = jsonObject.getJSONObject("data");
                // 红包总金额
                activity.lastPage = data.optInt("totalMoney");
                activity.totalAmountView.setText("" + activity.lastPage);
                
                // 我是已收到红包，还是已发送红包
                JSONObject pageData = data.getJSONObject((activity.receiveMode ? "pageRedPacketHistoryList" :
                        "pageRedPacketList"));
                // totalCount receives totalPages, and LuckyMoneyRecordLoadTask compares pageIndex
                // against it. For example, totalPages 3 with pageIndex 1 leaves two pages to load.
                // firstPage receives the record count.
                activity.totalCount = pageData.optInt("totalPages"); // 一共多少页
                activity.firstPage = pageData.optInt("totalCount"); // 一共多少条数据
                // For example, receiveMode true with 12 records gives "共收到12个红包".
                activity.descriptionView.setText((activity.receiveMode ? "共收到" : "共发出") + activity.firstPage + "个红包");
                // 我的红包 记录集合
                JSONArray luckyMoneyRecords = pageData.getJSONArray("data");

                // 封装到Model
                JSONObject jsonRecordObject = null;
                for (int i = 0; i < luckyMoneyRecords.length(); i++) {
                    jsonRecordObject = luckyMoneyRecords.getJSONObject(i);
                    // optString returns "" for a missing createTime. parse then throws, the catch
                    // below ends the loop, and the adapter is not notified.
                    Date createTime = simpleDateFormat.parse(jsonRecordObject.optString("createTime"));
                    activity.records.add(new ClubLuckyMoneyHistoryRecord(
                            jsonRecordObject.optString("avatar"), jsonRecordObject.optString("userName"),
                            DeviceInfo.formatDate(createTime, "MM-dd HH:mm"), jsonRecordObject.optInt("money"), jsonRecordObject
                                    .optInt("packetStatus")));
                }
                // Runs only after every record parsed.
                activity.adapter.notifyDataSetChanged();
                // 当前页数不小于总页数
                if (activity.pageIndex >= activity.totalCount) {
                    // 加载完毕
                    activity.recordList.onRefreshComplete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
