// Stand-in for xckevin AndroidDownloader's DownloadTaskIDCreator: createId gives the id of a
// task.
package com.xckevin.download;

public interface DownloadTaskIDCreator {
    String createId(DownloadTask task);
}
