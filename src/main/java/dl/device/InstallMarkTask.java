/*
 * Runnable that marks in shared preferences that installation has started by setting a boolean
 * flag to true.
 */
package dl.device;

import android.content.Context;

public final class InstallMarkTask implements Runnable {
    public final Context context;

    @Override
    public void run() {
        // apply writes asynchronously, so run returns before the flag reaches disk.
        PermissionChecker.SharedPrefsHolder.getPrefs(this.context).edit().putBoolean("_install_started_v2", true).apply();
    }

    public InstallMarkTask(Context context) {
        this.context = context;
    }
}
