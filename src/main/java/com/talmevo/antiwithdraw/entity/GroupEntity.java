/*
 * Holds one grouped message entry (package, group type, content, sender, path, receive time and a
 * withdraw count) and passes it between Android components as a Parcelable. The Parcel constructor
 * reads fields in the same order writeToParcel writes them. saveTime is left out of both the
 * parcel and toString, so a copy read from a parcel has saveTime 0.
 */
package com.talmevo.antiwithdraw.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class GroupEntity  implements Parcelable {

    public long saveTime;
    public long id;
    public String packageName;
    public int groupType;
    public String content;
    public String receiveTime;
    public String sender;
    public boolean isGroup;
    public String path;
    public int withdrawCount;

    @Override
    public String toString() {
        return "GroupEntity{" +
                "id=" + id +
                ", packageName='" + packageName + '\'' +
                ", groupType=" + groupType +
                ", content='" + content + '\'' +
                ", receiveTime='" + receiveTime + '\'' +
                ", sender='" + sender + '\'' +
                ", isGroup=" + isGroup +
                ", path='" + path + '\'' +
                ", withdrawCount=" + withdrawCount +
                '}';
    }

    public GroupEntity() {
    }

    /**
     * Reads must match writeToParcel field for field: long, string, int, three strings, byte,
     * string, int. If one read falls out of step, for example, groupType would be taken from the
     * bytes of a string.
     */
    public GroupEntity(Parcel in) {
        id = in.readLong();
        packageName = in.readString();
        groupType = in.readInt();
        content = in.readString();
        receiveTime = in.readString();
        sender = in.readString();
        // One byte per boolean, and any nonzero byte reads back as true.
        isGroup = in.readByte() != 0;
        path = in.readString();
        withdrawCount = in.readInt();
    }

    public static final Creator<GroupEntity> CREATOR = new Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel in) {
            return new GroupEntity(in);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(packageName);
        dest.writeInt(groupType);
        dest.writeString(content);
        dest.writeString(receiveTime);
        dest.writeString(sender);
        dest.writeByte((byte) (isGroup ? 1 : 0));
        dest.writeString(path);
        dest.writeInt(withdrawCount);
    }
}
