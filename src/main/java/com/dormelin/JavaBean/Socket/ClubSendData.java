/*
 * Moves a sent club message through a Parcel. CREATOR reads the four fields back in the same order
 * writeToParcel writes them, and outside code reads them only through the getters.
 */
package com.dormelin.JavaBean.Socket;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sent club message as the server's reply gives it; relayed on the socket (infoType 110002) to
 * the club's members. Parcelable, as the lucky-money screen returns it in an Intent.
 */
public class ClubSendData implements Parcelable {
    private String clubId;
    private long clubMessageId;
    private String messageContent;
    /**
     * Boxed so that it can be null. It is written with writeValue, which records the value's type
     * along with the value.
     */
    private Integer messageType;

    public static final Creator<ClubSendData> CREATOR = new Creator<ClubSendData>() {
        @Override
        public ClubSendData createFromParcel(Parcel in) {
            ClubSendData data = new ClubSendData();
            data.clubId = in.readString();
            data.clubMessageId = in.readLong();
            data.messageContent = in.readString();
            // readValue returns null when writeValue wrote null, so a missing type comes back as
            // null instead of having to become a number.
            data.messageType = (Integer) in.readValue(Integer.class.getClassLoader());
            return data;
        }

        @Override
        public ClubSendData[] newArray(int size) {
            return new ClubSendData[size];
        }
    };

    public String getClubId() {
        return clubId;
    }

    public long getClubMessageId() {
        return clubMessageId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public Integer getMessageType() {
        return messageType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(clubId);
        // The id is a long written with writeLong, so the creator must read it with readLong at
        // this same position.
        out.writeLong(clubMessageId);
        out.writeString(messageContent);
        out.writeValue(messageType);
    }
}
