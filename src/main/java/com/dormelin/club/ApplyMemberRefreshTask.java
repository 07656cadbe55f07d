package com.dormelin.club;

import android.os.AsyncTask;

/**
 * 申请人列表刷新
 *
 */
final class ApplyMemberRefreshTask extends AsyncTask {
    /**
     * Waits one second off the UI thread, then reloads the applicants on the UI thread and calls
     * onRefreshComplete() on the list.
     */
    private ClubApplyMemberActivity activity;

    private ApplyMemberRefreshTask(ClubApplyMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    ApplyMemberRefreshTask(ClubApplyMemberActivity activity, byte marker) {
        this(activity);
    }

    /**
     * 延迟一秒
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        return "Added after refresh...I add";
    }

    @Override
    protected final void onPostExecute(Object result) {
        String s = (String)result;
        ClubApplyMemberActivity.requestApplyMembers(activity);
        activity.listView.onRefreshComplete();
        super.onPostExecute(s);
    }
}
