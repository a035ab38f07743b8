package dl.status;

/**
 * The battery as the system reports it: {@code status} is the level in percent, {@code mode} the
 * battery status of {@link android.os.BatteryManager} (2 charging, 5 full).
 */
public class StatusInfo {
    public int status;
    public int mode;

    public StatusInfo() {
    }

    public StatusInfo(int status, int mode) {
        this.status = status;
        this.mode = mode;
    }
}
