/*
 * Extends a library running-process record with a start time that travels in a Parcel after the
 * superclass fields. The Parcel constructor calls super(in) before reading the long, and
 * writeToParcel writes the superclass fields before appending it, so both sides keep the same
 * order.
 */
package com.zallaren.lib.checker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

public class RunningJunkAppProcessInfo extends RunningAppProcessInfo {

    private long startTime;

    protected RunningJunkAppProcessInfo(Parcel in) {
        super(in);
        startTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(startTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared here so unparceling yields this subclass, start time included, rather than the
     * parent type.
     */
    public static final Parcelable.Creator<RunningJunkAppProcessInfo> CREATOR = new Parcelable.Creator<RunningJunkAppProcessInfo>() {
        @Override
        public RunningJunkAppProcessInfo createFromParcel(Parcel in) {
            return new RunningJunkAppProcessInfo(in);
        }

        @Override
        public RunningJunkAppProcessInfo[] newArray(int size) {
            return new RunningJunkAppProcessInfo[size];
        }
    };
}
