// Stand-in for xckevin AndroidDownloader's download configuration (obfuscated com.xckevin.a.b_2
// in the app): a(String) sets the folder downloads are saved in, a() gives the configuration
// to hand to DownloadManager.init.
package com.xckevin.a;

public class b_2 {
    private String savePath;

    public void a(String savePath) {
        this.savePath = savePath;
    }

    public b_2 a() {
        return this;
    }

    public String getSavePath() {
        return savePath;
    }
}
