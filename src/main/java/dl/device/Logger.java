/*
 * Logging contract with a nested implementation that sends verbose, debug and error messages, each
 * with an optional throwable, straight to Android logcat. The interface itself declares no
 * methods.
 */
package dl.device;

import android.util.Log;

public interface Logger {

    public class LogcatLogger implements Logger {
        public void verbose(String tag, String msg, Throwable tr) {
            Log.v(tag, msg, tr);
        }

        public void debug(String tag, String msg, Throwable tr) {
            Log.d(tag, msg, tr);
        }

        public void error(String tag, String msg, Throwable tr) {
            Log.e(tag, msg, tr);
        }
    }
} // end interface Logger
