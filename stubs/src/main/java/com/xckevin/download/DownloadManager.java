// Stand-in for xckevin AndroidDownloader's DownloadManager: keeps the tasks of this process and
// downloads each over HTTP (okhttp 3) into the save folder, resuming from the bytes already
// there, and tells each task's listener on the main thread.
package com.xckevin.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    private static DownloadManager instance;
    /**
     * Tasks live only in this list and are gone when the process ends, while the library's manager
     * keeps its tasks in a database.
     */
    private final List<DownloadTask> tasks = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    private File saveDir = new File(Environment.getExternalStorageDirectory(), "Download");

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** Sets the folder later downloads are saved in. */
    public void init(DownloadConfig config) {
        // Only the config's save path is used here; the library also takes its thread count and
        // task ID creator from the config, whereas this stub always runs two threads and never
        // creates ids.
        if (config.getDownloadSavePath() != null) {
            saveDir = new File(config.getDownloadSavePath());
        }
    }

    public synchronized List<DownloadTask> getAllTasks() {
        return new ArrayList<>(tasks);
    }

    public synchronized DownloadTask getTask(String id) {
        for (DownloadTask task : tasks) {
            if (id != null && id.equals(task.getId())) return task;
        }
        return null;
    }

    /** Stores a task's changed fields (kept in memory; the task is added if new). */
    public synchronized void updateTask(DownloadTask task) {
        if (!tasks.contains(task)) tasks.add(task);
    }

    public void bindListener(DownloadTask task, DownloadListener listener) {
        task.listener = listener;
    }

    /** Unbinds every listener; tasks keep downloading. */
    public synchronized void release() {
        for (DownloadTask task : tasks) task.listener = null;
    }

    public void cancelTask(DownloadTask task) {
        synchronized (this) {
            tasks.remove(task);
        }
        task.setState(DownloadTask.STATE_CANCELED);
    }

    public void startDownload(DownloadTask task, DownloadListener listener) {
        task.setDownloadedSize(0);
        run(task, listener);
    }

    public void resumeDownload(DownloadTask task, DownloadListener listener) {
        run(task, listener);
    }

    private void run(final DownloadTask task, DownloadListener listener) {
        task.listener = listener;
        synchronized (this) {
            for (DownloadTask other : new ArrayList<>(tasks)) {
                if (other != task && task.getId() != null && task.getId().equals(other.getId())) tasks.remove(other);
            }
            if (!tasks.contains(task)) tasks.add(task);
        }
        if (task.getFilePath() == null) {
            String file = task.getUrl().substring(task.getUrl().lastIndexOf('/') + 1);
            task.setFilePath(new File(saveDir, file.isEmpty() ? String.valueOf(task.getId()) : file).getPath());
        }
        if (task.getTotalSize() <= 0) task.setTotalSize(-1); // unknown until the server answers
        task.setState(DownloadTask.STATE_DOWNLOADING);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    private void download(DownloadTask task) {
        File file = new File(task.getFilePath());
        long from = file.exists() ? Math.min(file.length(), task.getDownloadedSize()) : 0;
        Request.Builder request = new Request.Builder().url(task.getUrl());
        if (from > 0) request.header("Range", "bytes=" + from + "-");
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            if (response.code() != 206) from = 0;
            file.getParentFile().mkdirs();
            long length = response.body().contentLength();
            task.setTotalSize(length < 0 ? -1 : from + length);
            notify(task, 0); // started, once its size is known (a downloading row shows its percent)
            try (RandomAccessFile out = new RandomAccessFile(file, "rw"); InputStream in = response.body().byteStream()) {
                out.setLength(from);
                out.seek(from);
                byte[] buffer = new byte[8192];
                long done = from, told = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (task.getState() != DownloadTask.STATE_DOWNLOADING) {
                        notify(task, task.getState() == DownloadTask.STATE_PAUSED ? 3 : 4);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    task.setDownloadedSize(done);
                    if (done - told >= 64 * 1024) {
                        told = done;
                        notify(task, 1);
                    }
                }
                if (task.getTotalSize() < 0) task.setTotalSize(done);
            }
            task.setState(DownloadTask.STATE_FINISHED);
            notify(task, 2);
        } catch (IOException e) {
            task.setState(DownloadTask.STATE_FAILED);
            notify(task, 4);
        }
    }

    /** 0 started, 1 progressed, 2 finished, 3 paused, 4 failed or cancelled. */
    private void notify(final DownloadTask task, final int event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = task.listener;
                if (listener == null) return;
                switch (event) {
                    case 0: listener.onDownloadStart(); break;
                    case 1: listener.onDownloadUpdated(task); break;
                    case 2: listener.onDownloadSuccessed(task); break;
                    case 3: listener.onDownloadPaused(); break;
                    default: listener.onDownloadFailed(); break;
                }
            }
        });
    }
}
