package com.dormelin.MyInformation;

import android.os.AsyncTask;

import com.dormelin.JavaBean.newApp.UserHonorListBean;
import com.dormelin.JavaBean.newApp.UserTaskListBean;
import com.dormelin.util.AppConfig;
import com.dormelin.util.GamePreferences;

import java.util.ArrayList;

/**
 * Loads cached honor and task JSON from GamePreferences off the main thread, selects up to four
 * tasks, then refreshes both adapters on the main thread.
 */
final class LoadDataTask extends AsyncTask<Void, Void, Void> {
    private NewInformationFragment fragment;

    LoadDataTask(NewInformationFragment fragment1) {
        super();
        this.fragment = fragment1;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Void doInBackground(Void[] params) {
        // fragment.userData is assigned here, from AppConfig.userData.
        fragment.userData = AppConfig.userData;
        // If the fragment is detached, nothing is loaded, but onPostExecute still notifies both
        // adapters.
        if (fragment.getActivity() != null) {
            String honorMsg = new GamePreferences(fragment.getActivity(), AppConfig.userName).getUserHonorList();
            // An empty cache leaves the previous AppConfig list in place.
            if (!honorMsg.equals("")) {
                AppConfig.userHonorList = fragment.gson.fromJson(honorMsg, UserHonorListBean.class);
            } else {
                fragment.handler.sendEmptyMessage(3);
            }
            fragment.honors = AppConfig.userHonorList.data;
            String taskMsg = new GamePreferences(fragment.getActivity(), AppConfig.userName).getUserTaskList();
            if (!taskMsg.equals("")) {
                AppConfig.userTaskList = fragment.gson.fromJson(taskMsg, UserTaskListBean.class);
            } else {
                fragment.handler.sendEmptyMessage(4);
            }
            ArrayList<UserTaskListBean.Data> taskAll = AppConfig.userTaskList.data;
            fragment.tasks = new ArrayList<UserTaskListBean.Data>();
            // Same selection rule as onEventMainThread: unfinished tasks first, then finished
            // ones, four at most.
            for (int i = 0; i < taskAll.size(); i++) {
                UserTaskListBean.Data task = taskAll.get(i);
                if (task.isFinished.equals("0")) {
                    fragment.tasks.add(task);
                    if (fragment.tasks.size() == 4)
                        break;
                }
            }
            if (fragment.tasks.size() < 4)
                for (int i = 0; i < taskAll.size(); i++) {
                    UserTaskListBean.Data task = taskAll.get(i);
                    if (task.isFinished.equals("1")) {
                        fragment.tasks.add(task);
                        if (fragment.tasks.size() == 4)
                            break;
                    }
                }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        fragment.taskAdapter.notifyDataSetChanged();
        fragment.gloryAdapter.notifyDataSetChanged();
        super.onPostExecute(result);
    }
}
