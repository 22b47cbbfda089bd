/*
 * Holds one captured message (source package, text or file path, sender, group, times and flags)
 * and passes it between Android components as a Parcelable. writeToParcel, the Parcel constructor
 * and readFromParcel all use the same field order, so a written message reads back through either
 * path. followName and baseMessage are not written to the parcel, so a copy read from a parcel has
 * them null. The integer constants below name the values messageType takes.
 */
package com.talmevo.antiwithdraw.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AntiWithdrawMessage implements Parcelable {
    public long id;
    public int messageType;
    public String packageName;
    public String content;
    public String path;
    public boolean isFollow = false;
    public String userId;
    public String receiveTime;
    public String sender;
    public String groupName;
    public long saveTime;
    public boolean isAntiWithdraw = false;
    public String followName;
    public BaseMessage baseMessage;
    public boolean isGroup = false;

    /**
     * messageType holds one of these codes; for example, an image message has messageType 2 and a
     * video has 4.
     */
    public static final int MESSAGE_TYPE_TEXT = 1;
    public static final int MESSAGE_TYPE_IMAGE = 2;
    public static final int MESSAGE_TYPE_VOICE = 3;
    public static final int MESSAGE_TYPE_VIDEO = 4;
    public static final int MESSAGE_TYPE_TIME = 5;

    @Override
    public String toString() {
        // followName and baseMessage are left out of this string.
        return "AntiWithdrawMessage{" +
                "id=" + id +
                ", messageType=" + messageType +
                ", packageName='" + packageName + '\'' +
                ", content='" + content + '\'' +
                ", path='" + path + '\'' +
                ", isFollow=" + isFollow +
                ", userId='" + userId + '\'' +
                ", receiveTime='" + receiveTime + '\'' +
                ", sender='" + sender + '\'' +
                ", groupName='" + groupName + '\'' +
                ", saveTime=" + saveTime +
                ", isAntiWithdraw=" + isAntiWithdraw +
                ", isGroup=" + isGroup +
                '}';
    }

    public AntiWithdrawMessage() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: long, int, three strings, byte,
     * three strings and so on. Changing one side without the other shifts every later read onto
     * the wrong bytes.
     */
    public AntiWithdrawMessage(Parcel in) {
        id = in.readLong();
        messageType = in.readInt();
        packageName = in.readString();
        content = in.readString();
        path = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        isFollow = in.readByte() != 0;
        userId = in.readString();
        receiveTime = in.readString();
        sender = in.readString();
        groupName = in.readString();
        saveTime = in.readLong();
        isAntiWithdraw = in.readByte() != 0;
        isGroup = in.readByte() != 0;
    }

    public static final Creator<AntiWithdrawMessage> CREATOR = new Creator<AntiWithdrawMessage>() {
        @Override
        public AntiWithdrawMessage createFromParcel(Parcel in) {
            return new AntiWithdrawMessage(in);
        }

        @Override
        public AntiWithdrawMessage[] newArray(int size) {
            return new AntiWithdrawMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fills an existing instance using the same order as the Parcel constructor, so the two
     * readers and writeToParcel must be changed together.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        messageType = in.readInt();
        packageName = in.readString();
        content = in.readString();
        path = in.readString();
        isFollow = in.readByte() != 0;
        userId = in.readString();
        receiveTime = in.readString();
        sender = in.readString();
        groupName = in.readString();
        saveTime = in.readLong();
        isAntiWithdraw = in.readByte() != 0;
        isGroup = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(messageType);
        dest.writeString(packageName);
        dest.writeString(content);
        dest.writeString(path);
        dest.writeByte((byte) (isFollow ? 1 : 0));
        dest.writeString(userId);
        dest.writeString(receiveTime);
        dest.writeString(sender);
        dest.writeString(groupName);
        dest.writeLong(saveTime);
        dest.writeByte((byte) (isAntiWithdraw ? 1 : 0));
        dest.writeByte((byte) (isGroup ? 1 : 0));
    }
}
