/*
 * Routes log calls at four priorities to a pluggable LogDelegate, which starts as a LogcatLogger.
 * Each entry point returns early when the delegate is null or reports itself disabled. warn and
 * error then append the throwable's stack trace, and withCallerInfo may add a caller prefix built
 * from the current stack. The delegate's write finally receives the Log priority, tag and text.
 * The short methods forward to their *At variants with stack offset 4.
 */
package app.diagnostics;

import android.text.TextUtils;
import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;


public class AppLog {
    /**
     * Shared by every logging method; setting it to null through setDelegate silences all of them.
     */
    private static LogDelegate delegate = new LogcatLogger();

    public static void setDelegate(LogDelegate _delegate) {
        if (_delegate != delegate) {
            delegate = _delegate;
        }
    }

    public static void info(String tag, String content) {
        // Offset 4 reaches the code that called info: frame 0 is buildCallerInfo, 1
        // withCallerInfo, 2 infoAt, 3 info, 4 the caller. A caller that uses infoAt directly
        // passes 3 to name itself.
        infoAt(tag, content, 4);
    }

    public static void infoAt(String tag, String content, int stackOffset) {
        if (delegate == null || delegate.isDisabled())
            return;
        content = withCallerInfo(content, stackOffset);
        delegate.write(Log.INFO, tag, content);
    }

    public static void debug(String tag, String content) {
        debugAt(tag, content, 4);
    }

    public static void debugAt(String tag, String content, int stackOffset) {
        if (delegate == null || delegate.isDisabled())
            return;
        content = withCallerInfo(content, stackOffset);
        delegate.write(Log.DEBUG, tag, content);
    }

    public static void warn(String tag, String content, Throwable throwable) {
        warnAt(tag, content, throwable, 4);
    }

    public static void warnAt(String tag, String content, Throwable throwable, int stackOffset) {
        if (delegate == null || delegate.isDisabled())
            return;
        if (throwable != null) {
            // The stack trace joins the message before withCallerInfo runs, so any caller prefix
            // still comes first in the final text.
            content += ("\n" + android.util.Log.getStackTraceString(throwable));
        }
        content = withCallerInfo(content, stackOffset);
        delegate.write(Log.WARN, tag, content);
    }

    public static void error(String tag, String content, Throwable throwable) {
        errorAt(tag, content, throwable, 4);
    }

    public static void errorAt(String tag, String content, Throwable throwable, int stackOffset) {
        if (delegate == null || delegate.isDisabled())
            return;
        if (throwable != null) {
            content += ("\n" + android.util.Log.getStackTraceString(throwable));
        }
        content = withCallerInfo(content, stackOffset);
        delegate.write(Log.ERROR, tag, content);
    }

    public static void errorMessage(String tag, String content) {
        errorAt(tag, content, null, 4);
    }

    private static String withCallerInfo(String content, int stackOffset) {
        // Only delegates that ask for it pay for the stack walk and file read in buildCallerInfo;
        // LogcatLogger answers false here.
        if (delegate != null && delegate.includeCallerInfo()) {
            return buildCallerInfo(stackOffset) + StringDecryptor.decrypt("") + content;
        } else {
            return content;
        }
    }

    private static String buildCallerInfo(int stackOffset) {
        StackTraceElement ste = new Exception().getStackTrace()[stackOffset];
        String baseDir = SmallFileReader.readSmallFile();
        if (baseDir != null) {
            // When the marker is found, text from one character past its start is kept. A match at
            // index 5 in a 12-character string leaves substring(6), the last 6 characters, and
            // Math.min keeps the index within the length.
            int prefixPos = baseDir.indexOf(StringDecryptor.decrypt(""));
            if (prefixPos > -1) {
                prefixPos += 1;
                baseDir = baseDir.substring(Math.min(prefixPos, baseDir.length()));
            }
        }
        if (TextUtils.isEmpty(baseDir)) {
            baseDir = StringDecryptor.decrypt("");
        }
        return new StringBuffer(StringDecryptor.decrypt("")).append(baseDir)
                .append(StringDecryptor.decrypt("")).append(Thread.currentThread().getName())
                .append(StringDecryptor.decrypt("")).append(ste.getFileName())
                .append(StringDecryptor.decrypt("")).append(ste.getMethodName())
                .append(StringDecryptor.decrypt("")).append(ste.getLineNumber())
                .append(StringDecryptor.decrypt("")).toString();
    }

    public interface LogDelegate {
        public boolean isDisabled();

        public boolean includeCallerInfo();

        public void write(int priority, String tag, String content);
    }
}
