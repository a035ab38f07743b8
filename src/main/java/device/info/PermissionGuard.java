/*
 * A process-wide switch of bit flags for what may be collected. The mask has every bit set, so
 * each non-zero flag is allowed.
 */
package device.info;

import android.content.Context;

/**
 * 按位的信息采集开关（1 IMEI、8 IP、16 应用列表、64 基站、128 电话卡、256 音量、512 电池、4096 MEID …）。
 * 首次提交中没有设置开关的代码，全部放行；是否真能读取仍由 DeviceInfo 自己的权限检查决定。
 */
public class PermissionGuard {

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    private static volatile PermissionGuard instance;

    private final int allowedMask = -1;

    private PermissionGuard() {
    }

    public static PermissionGuard getInstance() {
        if (instance == null) {
            synchronized (PermissionGuard.class) {
                if (instance == null) {
                    instance = new PermissionGuard();
                }
            }
        }
        return instance;
    }

    public static PermissionGuard getInstance(Context context) {
        // The context is ignored; both overloads return the same singleton.
        return getInstance();
    }

    public boolean isAllowed(int flag) {
        // For example, flag 128 gives (-1 & 128) = 128, which is non-zero, so it is allowed. Only
        // flag 0 gives false.
        return (allowedMask & flag) != 0;
    }
}
