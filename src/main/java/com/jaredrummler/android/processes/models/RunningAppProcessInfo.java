package com.jaredrummler.android.processes.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running (or installed) app as the boost, battery and cooling screens list it.
 */
public class RunningAppProcessInfo implements Parcelable {

    /** Package name. */
    public String packageName;

    /** Memory size. */
    public long size;

    /** Last update time of the package. */
    public long lastUpdateTime;

    /** Checked for cleaning; false for apps on the auto-start block list. */
    public boolean checked = true;

    public RunningAppProcessInfo(String pkg, long size) {
        this.packageName = pkg;
        this.size = size;
    }

    protected RunningAppProcessInfo(Parcel in) {
        packageName = in.readString();
        size = in.readLong();
        lastUpdateTime = in.readLong();
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeLong(size);
        dest.writeLong(lastUpdateTime);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RunningAppProcessInfo> CREATOR = new Creator<RunningAppProcessInfo>() {
        @Override
        public RunningAppProcessInfo createFromParcel(Parcel in) {
            return new RunningAppProcessInfo(in);
        }

        @Override
        public RunningAppProcessInfo[] newArray(int size) {
            return new RunningAppProcessInfo[size];
        }
    };
}
