package dl.keepalive;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the keep-alive library's persistent service, named by its class.
 */
public final class KeepAliveStarter {

    private KeepAliveStarter() {
    }

    public static void start(Context context, String serviceClassName) {
        try {
            context.startService(new Intent().setClassName(context, serviceClassName));
        } catch (RuntimeException e) {
            // not allowed to start a service from the background (Android 8+)
        }
    }
}
