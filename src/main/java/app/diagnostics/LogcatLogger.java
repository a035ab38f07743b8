/*
 * The default LogDelegate writes to Android logcat; it never reports itself disabled and never
 * asks for caller information.
 */
package app.diagnostics;

import android.annotation.SuppressLint;
import android.util.Log;

public class LogcatLogger implements AppLog.LogDelegate {

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public boolean includeCallerInfo() {
        return false;
    }

    @Override
    @SuppressLint("LogTagMismatch")
    public void write(int priority, String tag, String content) {
        // Log.isLoggable rejects tags longer than 23 characters on older releases, so a
        // 30-character tag keeps only its first 23.
        if (tag.length() > 23) {
            tag = tag.substring(0, 23);
        }
        switch (priority) {
            case Log.VERBOSE: Log.v(tag, content); break;
            case Log.DEBUG:
                // Debug text whose tag is not loggable at debug level is written at info level
                // instead of being dropped. Priorities other than the five listed are ignored.
                if (Log.isLoggable(tag, Log.DEBUG)) {
                    Log.d(tag, content);
                } else {
                    Log.i(tag, content);
                }
                break;
            case Log.INFO: Log.i(tag, content); break;
            case Log.WARN: Log.w(tag, content); break;
            case Log.ERROR: Log.e(tag, content); break;
            default: break;
        }
    }
}
