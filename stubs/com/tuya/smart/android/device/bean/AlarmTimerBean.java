// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.android.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One alarm timer as the timer screens edit it: its id, the timer id it maps to (groupId), loops
 * (seven 0/1 days; all 0, once, until set), time "HH:mm", value (dps JSON), status 1 on / 0 off,
 * alias and push flag.
 */
public class AlarmTimerBean implements Parcelable, Serializable {
    private long id;
    private String groupId;
    private String loops = "0000000";
    private String time;
    private String value;
    private int status;
    private String aliasName;
    private boolean isAppPush;
    private String timezoneId;

    public AlarmTimerBean() {
    }

    protected AlarmTimerBean(Parcel in) {
        id = in.readLong();
        groupId = in.readString();
        loops = in.readString();
        time = in.readString();
        value = in.readString();
        status = in.readInt();
        aliasName = in.readString();
        isAppPush = in.readByte() != 0;
        timezoneId = in.readString();
    }

    public static final Creator<AlarmTimerBean> CREATOR = new Creator<AlarmTimerBean>() {
        @Override
        public AlarmTimerBean createFromParcel(Parcel in) {
            return new AlarmTimerBean(in);
        }

        @Override
        public AlarmTimerBean[] newArray(int size) {
            return new AlarmTimerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(groupId);
        dest.writeString(loops);
        dest.writeString(time);
        dest.writeString(value);
        dest.writeInt(status);
        dest.writeString(aliasName);
        dest.writeByte((byte) (isAppPush ? 1 : 0));
        dest.writeString(timezoneId);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public boolean isIsAppPush() {
        return isAppPush;
    }

    public void setIsAppPush(boolean isAppPush) {
        this.isAppPush = isAppPush;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
