/*
 * Carries one notification's id, title, text, package name, sub-text, type and extra value, and
 * moves them across Android Parcel boundaries. The Parcel constructor and writeToParcel use the
 * same field order (an int, four strings, an int, a string), so a change to one must be mirrored
 * in the other. A copy constructor and a full constructor build instances directly; after
 * construction only the type can be changed.
 */
package com.zallaren.lib.checker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallelia.cleaner.StringDecryptor;

public class NotificationInfo extends BaseNotificationInfo implements Parcelable {

    private int notifyId;
    private String title;
    private String text;
    private String packageName;
    private String subText;
    private int type;
    private String extra;

    /**
     * Reads in exactly the order writeToParcel writes; reading out of order would put values into
     * the wrong fields or misread the int and string slots.
     */
    protected NotificationInfo(Parcel in) {
        notifyId = in.readInt();
        title = in.readString();
        text = in.readString();
        packageName = in.readString();
        subText = in.readString();
        type = in.readInt();
        extra = in.readString();
    }

    /**
     * Android's Parcelable mechanism finds this static CREATOR by name to rebuild instances and to
     * size typed arrays.
     */
    public static final Creator<NotificationInfo> CREATOR = new Creator<NotificationInfo>() {
        @Override
        public NotificationInfo createFromParcel(Parcel in) {
            return new NotificationInfo(in);
        }

        @Override
        public NotificationInfo[] newArray(int size) {
            return new NotificationInfo[size];
        }
    };

    public String getPackageName() {
        return packageName;
    }

    public String getSubText() {
        return subText;
    }

    public String getText() {
        return text;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public int getType() {
        return type;
    }

    public void setTicker(String ticker) {

    }

    @Override
    public String toString() {
        // Appends every field in declaration order, each preceded by a separator produced by
        // StringDecryptor.decrypt.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        sb.append(notifyId);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(StringDecryptor.decrypt(""));
        sb.append(title);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(StringDecryptor.decrypt(""));
        sb.append(text);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(StringDecryptor.decrypt(""));
        sb.append(packageName);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(StringDecryptor.decrypt(""));
        sb.append(subText);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(StringDecryptor.decrypt(""));
        sb.append(type);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(StringDecryptor.decrypt(""));
        sb.append(extra);
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notifyId);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(packageName);
        dest.writeString(subText);
        dest.writeInt(type);
        dest.writeString(extra);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Copies field by field through the getters; a null argument throws NullPointerException on
     * the first getter call.
     */
    public NotificationInfo(NotificationInfo info) {
        notifyId = info.getNotifyId();
        title = info.getTitle();
        text = info.getText();
        packageName = info.getPackageName();
        subText = info.getSubText();
        type = info.getType();
        extra = info.getExtra();
    }

    public NotificationInfo(int notifyId, String title, String text,
                            String packageName, String subText, int type, String extra) {
        this.notifyId = notifyId;
        this.title = title;
        this.text = text;
        this.packageName = packageName;
        this.subText = subText;
        this.type = type;
        this.extra = extra;
    }
}
