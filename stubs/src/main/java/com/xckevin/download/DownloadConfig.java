// Stand-in for xckevin AndroidDownloader's DownloadConfig and its Builder: the Builder's
// setDownloadSavePath sets the folder downloads are saved in, build() gives the configuration
// to hand to DownloadManager.init.
package com.xckevin.download;

public class DownloadConfig {
    private String downloadSavePath;

    public String getDownloadSavePath() {
        return downloadSavePath;
    }

    public static class Builder {
        private final DownloadConfig config = new DownloadConfig();

        public void setDownloadSavePath(String savePath) {
            config.downloadSavePath = savePath;
        }

        public DownloadConfig build() {
            return config;
        }
    }
}
