// Stand-in for xckevin AndroidDownloader's DownloadTask: what to fetch (id, name, url, extra,
// hint) and how far it got. States: 1 new, 2 downloading, 4 paused, 8 cancelled, 16 finished,
// 32 failed.
package com.xckevin.download;

public class DownloadTask {
    public static final int STATE_NEW = 1, STATE_DOWNLOADING = 2, STATE_PAUSED = 4, STATE_CANCELED = 8,
            STATE_FINISHED = 16, STATE_FAILED = 32;

    private String id;
    private String name;
    private String url;
    private String extra;
    private String hint;
    private String filePath;
    private volatile long downloadedSize;
    private volatile long totalSize;
    private volatile int state = STATE_NEW;
    DownloadListener listener;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public String getFilePath() { return filePath; }
    void setFilePath(String filePath) { this.filePath = filePath; }
    public long getDownloadedSize() { return downloadedSize; }
    void setDownloadedSize(long size) { downloadedSize = size; }
    public long getTotalSize() { return totalSize; }
    void setTotalSize(long size) { totalSize = size; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}
