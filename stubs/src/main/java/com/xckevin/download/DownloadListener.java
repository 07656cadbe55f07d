// Stand-in for xckevin AndroidDownloader's DownloadListener, with the callback names the app
// overrides (their arguments were dropped in the cleaned code): a() a download started,
// a(task) it progressed, b(task) it finished, b() it was paused, c() it failed or was cancelled.
// All run on the main thread.
package com.xckevin.download;

public interface DownloadListener {
    void a();

    void a(DownloadTask task);

    void b(DownloadTask task);

    void b();

    void c();
}
