/*
 * Writes tagged log lines to date-named files in an app-private folder, on one background thread,
 * and removes old files. log() wraps tag and message in a LogEntry and posts it to a Handler on a
 * dedicated HandlerThread. That handler runs writeEntry, which appends one timestamped line and
 * then calls cleanOldLogs. Cleanup runs at most once every five hours and deletes files whose name
 * parses to a time more than 24 hours from now. Because every write and cleanup runs on the one
 * looper, they happen in the order log() was called.
 */
package app.cache;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import app.diagnostics.AppLog;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CacheLogger {
    /**
     * Set by the first getLogDirPath call and reused afterwards, so the context passed in later
     * calls no longer matters.
     */
    private File cacheDir;
    private static CacheLogger instance;

    /**
     * Carries one call's tag and message from the calling thread to writeEntry on the handler
     * thread, as Message.obj.
     */
    private static class LogEntry {
        String tag;
        String message;

    }

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Builds the date part of each file name in writeEntry and parses it back in cleanOldLogs, so
     * both uses depend on the same pattern.
     */
    private static SimpleDateFormat fileNameFormat = new SimpleDateFormat(StringDecryptor
            .decrypt(""));
    private static SimpleDateFormat logFormat = new SimpleDateFormat(StringDecryptor.decrypt(
            ""));
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the age past which a log file counts as old.
     */
    private static final long cleanLogConfig24 = 24 * 60 * 60 * 1000;
    /**
     * Starts at 0, so the first write after process start always runs a cleanup pass.
     */
    private static long lastCleanTime = 0;

    private void cleanOldLogs(final Context applicationContext) {
        long currentTimeMillis = System.currentTimeMillis();
        // At most one cleanup pass every five hours
        if (Math.abs(lastCleanTime - currentTimeMillis) > 18000000L) {
            try {
                File file = new File(getLogDirPath(applicationContext));
                if (file.isDirectory() && file.exists()) {
                    // Keeps only names with the expected prefix whose date part, after two
                    // fragments are removed, parses with fileNameFormat; names that fail to parse
                    // are logged and kept.
                    String[] list = file.list(new FilenameFilter() {
                        public boolean accept(File file, String name) {
                            if (!TextUtils.isEmpty(name) && name.startsWith(StringDecryptor.decrypt(""))) {
                                try {
                                    long time = fileNameFormat.parse(name.replace(StringDecryptor.decrypt(""), "").replace(StringDecryptor.decrypt(""), "")).getTime();
                                    // Example: a file stamped 30 hours ago gives 108,000,000 >
                                    // 86,400,000, so it is deleted; one stamped 10 hours ago is
                                    // kept.
                                    return Math.abs(currentTimeMillis - time) > cleanLogConfig24;
                                } catch (Exception e) {
                                    AppLog.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                                }
                            }
                            return false;
                        }
                    });

                    if (list != null) {
                        for (String name : list) {
                            try {
                                new File(file, name).delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Updated even when listing or deleting failed, so the next attempt still waits five
            // hours.
            lastCleanTime = currentTimeMillis;
        }
    }

    /**
     * Bound to the looper of the thread started in the constructor; every posted entry is handled
     * there, one at a time.
     */
    private Handler handler;

    private String getLogDirPath(Context context) {
        if (cacheDir != null) {
            return cacheDir.getAbsolutePath();
        }
        File filesDir = context.getFilesDir();
        cacheDir = new File(filesDir, StringDecryptor.decrypt(""));
        return cacheDir.getAbsolutePath();
    }

    /**
     * Runs on the handler thread and stamps the entry with the time of writing, not the time of
     * the log() call; the append flag makes entries that map to the same file name accumulate in
     * one file.
     */
    private void writeEntry(LogEntry entry) {
        Date date = new Date();
        Application application = AppProxy.getApplication();
        FileIOUtils.writeFileFromString(getLogDirPath(application) + File.separator + StringDecryptor
                        .decrypt("") + fileNameFormat.format(date) +
                        StringDecryptor.decrypt(""),
                logFormat.format(date) + StringDecryptor
                        .decrypt("") + entry.tag +
                        StringDecryptor.decrypt(
                        "") + entry.message + "\n",
                true);
        // Runs after every write, but the five-hour check inside cleanOldLogs makes most calls
        // return at once.
        cleanOldLogs(application);

    }

    private CacheLogger() {
        HandlerThread handlerThread = new HandlerThread(StringDecryptor.decrypt(
                ""));
        // The thread must be started before getLooper, which otherwise returns no looper for the
        // Handler.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Code 1 is the only what value log() sends; any other message is ignored.
                if (message.what == 1) {
                    Object objectTag = message.obj;
                    if (objectTag != null && objectTag instanceof LogEntry) {
                        writeEntry((LogEntry) objectTag);
                    }
                }
            }
        };
    }

    /**
     * Double-checked locking, so only the first callers pay for the lock and only one instance,
     * and one background thread, is created.
     */
    public static CacheLogger getInstance() {
        if (instance == null) {
            synchronized (CacheLogger.class) {
                if (instance == null) instance = new CacheLogger();
            }
        }
        return instance;
    }

    /**
     * Returns at once from any thread; the file write happens later on the handler thread, and
     * null tag or message are written as the text null.
     */
    public void log(String tag, String message) {
        LogEntry logEntry = new LogEntry();
        logEntry.tag = tag;
        logEntry.message = message;
        Message obtainMessage = handler.obtainMessage();
        obtainMessage.what = 1;
        obtainMessage.obj = logEntry;
        handler.sendMessage(obtainMessage);
    }


}
