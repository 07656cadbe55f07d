// Stand-in for xckevin AndroidDownloader's DownloadListener, with the callbacks the app
// overrides (some of their arguments were dropped in the cleaned code): onDownloadStart() a
// download started, onDownloadUpdated(task) it progressed, onDownloadSuccessed(task) it
// finished, onDownloadPaused() it was paused, onDownloadFailed() it failed or was cancelled.
// All run on the main thread.
package com.xckevin.download;

public interface DownloadListener {
    void onDownloadStart();

    void onDownloadUpdated(DownloadTask task);

    void onDownloadSuccessed(DownloadTask task);

    void onDownloadPaused();

    void onDownloadFailed();
}
