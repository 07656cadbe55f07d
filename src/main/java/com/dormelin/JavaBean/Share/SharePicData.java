package com.dormelin.JavaBean.Share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video attached to a share: the file's address and type ("mp4" for a video), and
 * its thumbnail with the thumbnail's size. It travels in bundles to the comment screen.
 */
public class SharePicData implements Parcelable {
    private String fileUrl;
    private String fileType;
    private String thumbImage;
    private int thumbWidth;
    private int thumbHeight;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileUrl);
        dest.writeString(fileType);
        dest.writeString(thumbImage);
        dest.writeInt(thumbWidth);
        dest.writeInt(thumbHeight);
    }

    public static final Creator<SharePicData> CREATOR = new Creator<SharePicData>() {
        @Override
        public SharePicData createFromParcel(Parcel in) {
            SharePicData data = new SharePicData();
            data.fileUrl = in.readString();
            data.fileType = in.readString();
            data.thumbImage = in.readString();
            data.thumbWidth = in.readInt();
            data.thumbHeight = in.readInt();
            return data;
        }

        @Override
        public SharePicData[] newArray(int size) {
            return new SharePicData[size];
        }
    };
}
