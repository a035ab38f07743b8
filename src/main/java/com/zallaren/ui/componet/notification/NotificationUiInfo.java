/*
 * Extends the notification item with a UI type and a UI code that travel with it through a Parcel,
 * as when CheckerNotifier puts it into a tap intent.
 */
package com.zallaren.ui.componet.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallelia.cleaner.StringDecryptor;
import com.zallaren.lib.checker.bean.NotificationInfo;

public class NotificationUiInfo extends NotificationInfo {
    private int uiType;
    private int uiCode;

    public void setUiCode(int uiCode) {
        this.uiCode = uiCode;
    }

    public int getUiType() {
        return uiType;
    }

    public int getUiCode() {
        return uiCode;
    }

    /**
     * Reads the parent's fields first, then uiType and uiCode, in the same order writeToParcel
     * writes them; the two methods must stay in step.
     */
    protected NotificationUiInfo(Parcel in) {
        super(in);
        uiType = in.readInt();
        uiCode = in.readInt();
    }

    @Override
    public String toString() {
        return super.toString() +
                StringDecryptor.decrypt("") + uiType +
                StringDecryptor.decrypt("") + uiCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(uiType);
        dest.writeInt(uiCode);
    }

    /**
     * Copies only the parent's fields; uiType and uiCode stay 0 until they are set.
     */
    public NotificationUiInfo(NotificationInfo bean) {
        super(bean);
    }

    /**
     * The super call passes title and content before packageName, which is a different order from
     * this constructor's parameters.
     */
    public NotificationUiInfo(int notifyId, String packageName, String title, String content, String type, int visibility, int uiType, String appName, int uiCode) {
        super(notifyId, title, content, packageName, type, visibility, appName);
        this.uiType = uiType;
        this.uiCode = uiCode;
    }

    /**
     * Declared for NotificationInfo but builds NotificationUiInfo objects, so reading from a
     * Parcel yields the subclass with both extra ints.
     */
    public static final Parcelable.Creator<NotificationInfo> CREATOR = new Parcelable.Creator<NotificationInfo>() {
        @Override
        public NotificationUiInfo createFromParcel(Parcel in) {
            return new NotificationUiInfo(in);
        }

        @Override
        public NotificationUiInfo[] newArray(int size) {
            return new NotificationUiInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
