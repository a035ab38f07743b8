/*
 * Read-only contract for device identifiers, hardware details, OS level and app build metadata.
 * getCreateTime is kept but marked deprecated.
 */
package dl.device;

public interface DeviceInfo {
    String getDeviceId();
    String getImei();
    String getMeid();
    String getAndroidId();
    int getDeviceType();
    String getSerialNumber();
    String getMacAddress();

    int getOsApiLevel();
    int getVersionCode();
    String getVersionName();
    String getChannel();
    @Deprecated
    long getCreateTime();
    int getAppId();
}
