/*
 * Lists official robot actions for download, showing each one's name, play time and download
 * state, and gives each row a click listener that starts downloads. That listener, and the confirm
 * callback it installs, read context, dialog and downloadListener from this adapter, so downloads
 * started before setDownloadListener get a null listener. The single YesNoDialog is shared by
 * every row. setItems swaps the list reference without notifying RecyclerView.
 */
package com.dormelin.module.Robot.ActionList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormelin.JavaBean.Robot.ActionOfficial;
import com.dormelin.ble.R;
import com.dormelin.bluetooth.BleManager;
import com.dormelin.bluetooth.FileTransfer;
import com.dormelin.util.YesNoDialog;

import java.util.ArrayList;

/**
 * 官方动作列表适配器
 */
public final class DownloadActionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private for the row listener's toasts.
     */
    Context context;
    private LayoutInflater inflater;

    private ArrayList<ActionOfficial> items;

    // 与下载后台交互
    com.xckevin.download.DownloadListener downloadListener;

    // 二次确认下载提示弹窗
    YesNoDialog dialog;

    public DownloadActionListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        BleManager.getInstance();
        new FileTransfer();
        dialog = new YesNoDialog(context);
    }

    public void setItems(ArrayList<ActionOfficial> items) {
        this.items = items;
    }

    public void setDownloadListener(com.xckevin.download.DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadItemViewHolder(inflater.inflate(R.layout.recyclerview_item_robot_download_action_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DownloadItemViewHolder vh = (DownloadItemViewHolder) holder;

        final ActionOfficial official = items.get(position);

        /* 动作名 */
        vh.nameView.setText(official.getName());

        /* 动作完整演示时间，秒，分，时 */
        int d = (int) official.getContinuousTime();
        // d, taken from the continuous time with an int cast, is used directly as seconds, with no
        // division by 1000 as in ActionFileAdapter. For example 125 gives m = 2, s = 5 and shows
        // "02:05", and 3600 gives m = 60, then h = 1, m = 0, s = 0, shown as "1:00:00".
        int h, m, s, temp;
        temp = d;
        if (d < 60) {
            s = temp;
            if (s < 10) {
                vh.timeView.setText("00" + ":" + "0" + s);
            } else {
                vh.timeView.setText("00" + ":" + s);
            }
        } else {
            m = temp / 60;
            s = temp % 60;
            if (m < 60) {
                if (m < 10 && s < 10) {
                    vh.timeView.setText("0" + m + ":" + "0" + s);
                } else if (m >= 10 && s < 10) {
                    vh.timeView.setText(m + ":" + "0" + s);
                } else if (m < 10 && s >= 10) {
                    vh.timeView.setText("0" + m + ":" + s);
                } else {
                    vh.timeView.setText(m + ":" + s);
                }
            } else {
                h = m / 60;
                m = m % 60;
                if (m < 10 && s < 10) {
                    vh.timeView.setText(h + ":" + "0" + m + ":" + "0" + s);
                } else if (m < 10 && s >= 10) {
                    vh.timeView.setText(h + ":" + "0" + m + ":" + s);
                } else if (m >= 10 && s < 10) {
                    vh.timeView.setText(h + ":" + m + ":" + "0" + s);
                } else {
                    vh.timeView.setText(h + ":" + m + ":" + s);
                }
            }
        }

        /* 动作对应的下载任务 */
        com.xckevin.download.DownloadTask downloadTask = official.getDownloadTask();
        if (downloadTask != null) {
            switch (downloadTask.getState()) {

                // States 1, 4, 8, 16 and 32 all fall through to one branch, which shows the
                // finished text when the action is marked downloaded and the download icon
                // otherwise.
                case 1:

                case 4:

                case 8:

                case 16:

                case 32:

                    if (official.isDownLoad()) {
                        vh.statusView.setVisibility(View.VISIBLE);
                        vh.downloadIcon.setVisibility(View.GONE);
                        vh.statusView.setText(R.string.robot_download_finish);
                    } else {
                        vh.statusView.setVisibility(View.GONE);
                        vh.downloadIcon.setVisibility(View.VISIBLE);
                    }

                    break;

                // State 2 shows a percentage in place of the icon.
                case 2:

                    vh.statusView.setVisibility(View.VISIBLE);
                    vh.downloadIcon.setVisibility(View.GONE);
                    // Multiplying by 100L does the arithmetic in long before dividing, and the
                    // division truncates: 1023 of 2048 gives 102300 / 2048 = 49%.
                    int progress = (int) (downloadTask.getDownloadedSize() * 100L / downloadTask.getTotalSize());
                    vh.statusView.setText(progress + "%");

                    break;

            }
        } else {
            // Without a task the row falls back to the downloaded flag alone, giving the same
            // display as the shared state branch above.
            if (official.isDownLoad()) {
                vh.statusView.setVisibility(View.VISIBLE);
                vh.downloadIcon.setVisibility(View.GONE);
                vh.statusView.setText(R.string.robot_download_finish);
            } else {
                vh.statusView.setVisibility(View.GONE);
                vh.downloadIcon.setVisibility(View.VISIBLE);
            }
        }

        /* 触发动作下载的监听器 */
        vh.container.setOnClickListener(new DownloadItemClickListener(DownloadActionListAdapter.this, official));

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

}
