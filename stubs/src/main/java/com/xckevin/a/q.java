// Stand-in for xckevin AndroidDownloader's task id creator (obfuscated com.xckevin.a.q in the
// app): gives the id of a task.
package com.xckevin.a;

import com.xckevin.download.DownloadTask;

public interface q {
    String a(DownloadTask task);
}
