package dl.status;

/**
 * Device readings the home screen shows and the notifications reuse.
 */
public final class DeviceStats {

    /** Number of apps found draining the battery. */
    public static int drainingAppCount;

    /** CPU temperature shown on the home screen, in degrees Celsius. */
    public static int cpuTemperature;

    private DeviceStats() {
    }
}
