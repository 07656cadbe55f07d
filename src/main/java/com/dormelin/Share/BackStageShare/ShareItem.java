/*
 * Holds one queued share attachment as a mutable bean. ShareService gets these from CarDbHelper,
 * uploads the file at path, writes the returned remoteUrl and uploadStatus back, and then submits
 * the content and articleType of the first item in the queue.
 */
package com.dormelin.Share.BackStageShare;

public final class ShareItem {
    private String path; // 照片或视频的路径
    /**
     * When this is 2, the uploader also sends a thumbnail file derived from the .mp4 path.
     */
    private int mediaType; // 照片或视频
    /**
     * A null or empty value makes processQueue upload this item's file; any other value counts as
     * done.
     */
    private String remoteUrl; // 如果已经上传, 保存其远程路径
    private int uploadStatus; // 2. 上传失败; 3. 上传成功
    private String content;
    /**
     * Groups the items of one share: the submit step deletes rows by this id, and broadcasts carry
     * it as "flag".
     */
    private int localId;
    private String remark;
    /**
     * replaceItem matches items on this id, and rows for missing files are deleted by it.
     */
    private int dbId; // 数据库中的记录id
    private int articleType;

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final int getMediaType() {
        return mediaType;
    }

    public final void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public final String getRemoteUrl() {
        return remoteUrl;
    }

    public final void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public final int getUploadStatus() {
        return uploadStatus;
    }

    public final void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final int getLocalId() {
        return localId;
    }

    public final void setLocalId(int localId) {
        this.localId = localId;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final int getDbId() {
        return dbId;
    }

    public final void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public final int getArticleType() {
        return articleType;
    }

    public final void setArticleType(int articleType) {
        this.articleType = articleType;
    }
}
