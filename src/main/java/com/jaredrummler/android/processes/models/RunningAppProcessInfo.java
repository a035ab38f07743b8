package com.jaredrummler.android.processes.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A running (or installed) app as the boost, battery and cooling screens list it.
 */
public class RunningAppProcessInfo implements Parcelable {

    /** Package name. */
    public String OooO00o;

    /** Memory size. */
    public long OooO0Oo;

    /** Last update time of the package. */
    public long OooO0o;

    /** Checked for cleaning; false for apps on the auto-start block list. */
    public boolean OooO0oO = true;

    public RunningAppProcessInfo(String pkg, long size) {
        this.OooO00o = pkg;
        this.OooO0Oo = size;
    }

    protected RunningAppProcessInfo(Parcel in) {
        OooO00o = in.readString();
        OooO0Oo = in.readLong();
        OooO0o = in.readLong();
        OooO0oO = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(OooO00o);
        dest.writeLong(OooO0Oo);
        dest.writeLong(OooO0o);
        dest.writeByte((byte) (OooO0oO ? 1 : 0));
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
