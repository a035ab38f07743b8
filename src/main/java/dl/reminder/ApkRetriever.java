/*
 * Finds APK files whose packages are not installed and posts a reminder about one of them to a
 * listener on the main thread. A background handler ticks every checkDelayMs while resumed and
 * calls checkNow once checkIntervalMs has passed since lastTouchTime. checkAndPost allows each key
 * one post per hour, using timestamps in PrefsHelper. saveApk persists APKs that have already been
 * reminded as JSON under CHECK_PREFIX, and these are reused when no new APK turns up. Call resume
 * to start ticking, stop to pause, and markTouched to push the next check back.
 */
package dl.reminder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.app.common.util.PackageUtils;
import com.privitro.AdCacheCleaner.CleanFile;
import com.privitro.sdk.PriviTroSdk;
import com.google.gson.Gson;
import com.vallelia.cleaner.StringDecryptor;
import com.tencent.bugly.crashreport.CrashReport;

import dl.event.EventTracker;
import kotlin.collections.CollectionsKt;
import dl.config.AppConfigHolder;
import dl.function.Lazy;
import dl.internal.ConstructorMarker;
import dl.internal.FunctionBase;
import dl.lazy.LazyFactory;
import com.app.common.util.LazyValue;
import dl.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ApkRetriever {
    public static final String LAST_CHECK_PREFIX;
    private final LazyValue gson;
    private final LazyValue checkTicker;
    /**
     * Starts at 0, so the first tick after resume always passes the interval test.
     */
    private long lastTouchTime;
    private long checkIntervalMs;
    private final LazyValue mainHandler;
    /**
     * Starts true, so the ticker does nothing until resume is called.
     */
    private boolean paused;
    private long checkDelayMs;
    /**
     * Head of the last list posted to the listener; onApkRemoved compares removals against it.
     */
    private CleanFile currentApk;
    private final RemindListener listener;
    public static final String CHECK_PREFIX;

    static {
        StringDecryptor.decrypt("");
        LAST_CHECK_PREFIX = StringDecryptor.decrypt("");
        CHECK_PREFIX = StringDecryptor.decrypt("");
        new Companion(null);
    }

    public ApkRetriever(RemindListener listener) {
        this.listener = listener;
        // These defaults of 10 s and 5 s are overwritten at once by refreshCheckInterval, which
        // reads the config.
        checkIntervalMs = 10000L;
        paused = true;
        checkDelayMs = 10000L / 2L;
        refreshCheckInterval();
        gson = LazyFactory.create(GsonHolder.INSTANCE);
        mainHandler = LazyFactory.create(MainHandlerHolder.INSTANCE);
        // Background handler that repeatedly runs a check once the interval has passed, unless paused
        final class CheckTickerFactory extends FunctionBase implements Lazy<Handler> {
            @Override
            public final Handler compute() {
                HandlerThread thread = new HandlerThread(StringDecryptor.decrypt(""));
                thread.start();
                return new Handler(thread.getLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        // A paused tick returns without rescheduling, which ends the loop.
                        if (ApkRetriever.isPaused(ApkRetriever.this)) {
                            return;
                        }
                        // Example: with a 60,000 ms interval and the last touch 50 s ago, no check
                        // runs and the next tick comes 30,000 ms later.
                        if (System.currentTimeMillis() - ApkRetriever.getLastTouchTime(ApkRetriever.this) >= ApkRetriever.this.getCheckInterval()) {
                            ApkRetriever.setLastTouchTime(ApkRetriever.this, System.currentTimeMillis());
                            ApkRetriever.this.checkNow();
                        }
                        // Re-sending to itself is what keeps the loop going while unpaused.
                        sendEmptyMessageDelayed(0, ApkRetriever.getCheckDelay(ApkRetriever.this));
                    }
                };
            }

            CheckTickerFactory() {
                super(0);
            }
        }
        checkTicker = LazyFactory.create(new CheckTickerFactory());
    }

    public static final long getLastTouchTime(ApkRetriever retriever) {
        return retriever.lastTouchTime;
    }

    public static final long getCheckDelay(ApkRetriever retriever) {
        return retriever.checkDelayMs;
    }

    public static final RemindListener getListener(ApkRetriever retriever) {
        return retriever.listener;
    }

    public static final boolean isPaused(ApkRetriever retriever) {
        return retriever.paused;
    }

    public static final void setLastTouchTime(ApkRetriever retriever, long time) {
        retriever.lastTouchTime = time;
    }

    /**
     * Clearing the queued messages ensures no tick already scheduled can still fire.
     */
    public final void stop() {
        paused = true;
        getCheckTicker().removeCallbacksAndMessages(null);
    }

    public final void resume() {
        // Stopping first keeps repeated resume calls from running two tick loops at once.
        stop();
        paused = false;
        getCheckTicker().sendEmptyMessageDelayed(0, checkDelayMs);
    }

    public final void checkNow() {
        checkAndPost(StringDecryptor.decrypt(""));
    }

    public final long getCheckInterval() {
        return checkIntervalMs;
    }

    public final void markTouched() {
        lastTouchTime = System.currentTimeMillis();
    }

    private final void refreshCheckInterval() {
        // The config value is in seconds and is re-read on every check. For example, 120 gives a
        // 120,000 ms interval and a 60,000 ms tick delay.
        checkIntervalMs = TimeUnit.SECONDS.toMillis(AppConfigHolder.INSTANCE.getConfig().getCommon().apkCheckInterval);
        checkDelayMs = checkIntervalMs / 2L;
    }

    /**
     * strength is the key suffix for the hourly limit. The timestamp is written only when
     * something is posted, so a check that finds nothing does not start the hour.
     */
    private final void checkAndPost(final String strength) {
        refreshCheckInterval();
        final long lastTimestamp = PrefsHelper.getLong(LAST_CHECK_PREFIX + strength);
        final long timeDiff = System.currentTimeMillis() - lastTimestamp;
        if (timeDiff < TimeUnit.HOURS.toMillis(1L)) {
            return;
        }
        // A null set skips everything: no post and no timestamp update.
        Set<CleanFile> apkSet = PriviTroSdk.getNewRetrievalApksSet();
        ArrayList<CleanFile> apkList = new ArrayList<>();
        ArrayList<CleanFile> cachedApks = loadCachedApks();
        if (cachedApks == null) {
            cachedApks = new ArrayList<>();
        }
        if (apkSet != null) {
            for (final CleanFile apkFile : apkSet) {
                // A new candidate must be uninstalled and must not match any cached entry by
                // package name.
                if (!PackageUtils.isPackageInstalled(apkFile.getPackageName()) && !containsSameApk(apkFile, cachedApks)) {
                    apkList.add(apkFile);
                }
            }
            if (apkList.size() > 1) {
                // Newest first, so index 0 is the most recently modified new APK.
                CollectionsKt.sortWith(apkList, new ApkDescComparator<>());
            }
            // Fall back to the already reminded apks only when no new one was found
            if (!apkList.isEmpty()) {
                cachedApks = null;
            }
            if (cachedApks != null) {
                // Cached entries stay in their stored order, which saveApk keeps oldest-first.
                apkList.addAll(cachedApks);
            }

            apkList = !apkList.isEmpty() ? apkList : null;
            if (apkList != null) {
                // The head is the newest new APK, or the oldest cached one when falling back.
                this.currentApk = apkList.get(0);
                // Posting to the main looper makes the listener run on the UI thread, even when
                // the check ran on the ticker thread.
                getMainHandler().post(new RemindRunnable(apkList, this, strength));
                PrefsHelper.putLong(LAST_CHECK_PREFIX + strength, System.currentTimeMillis());
            }

        }
    }

    public final void checkNowAll() {
        checkAndPost(StringDecryptor.decrypt(""));
    }

    /**
     * Matches by package name only; TextUtils.equals treats two null names as equal.
     */
    private final boolean containsSameApk(final CleanFile apkBean, final ArrayList<CleanFile> cachedApks) {
        for (final CleanFile cached : cachedApks) {
            if (TextUtils.equals(apkBean.getPackageName(), cached.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gson returns null for an absent string, and any parse failure is reported to CrashReport and
     * also yields null; callers replace null with an empty list.
     */
    private final ArrayList<CleanFile> loadCachedApks() {
        final String jsonString = PrefsHelper.getString(CHECK_PREFIX);
        ArrayList<CleanFile> apkList;
        try {
            apkList = getGson().fromJson(jsonString, new ApkListTypeToken().getType());
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            apkList = null;
        }
        return apkList;
    }

    /**
     * Stamps the APK with the current time and keeps cached entries that are still uninstalled and
     * have a different package. It then sorts the list oldest-first, so the new entry ends up
     * last. Example: cached A(t=1) and B(t=2), saving C at t=3, stores [A,B,C].
     */
    public final void saveApk(final CleanFile apkBean) {
        apkBean.setLastModified(System.currentTimeMillis());
        ArrayList<CleanFile> cachedApks = loadCachedApks();
        if (cachedApks == null) {
            cachedApks = new ArrayList<>();
        }
        final ArrayList<CleanFile> savedApks = CollectionsKt.arrayListOf(new CleanFile[]{apkBean});
        for (final CleanFile cached : cachedApks) {
            if (!PackageUtils.isPackageInstalled(cached.getPackageName())
                    && !TextUtils.equals(cached.getPackageName(), apkBean.getPackageName())) {
                savedApks.add(cached);
            }
        }
        if (savedApks.size() > 1) {
            CollectionsKt.sortWith(savedApks, new ApkAscComparator<>());
        }
        final String json = getGson().toJson(savedApks);
        PrefsHelper.putStringValue(CHECK_PREFIX, json);
    }

    /**
     * The event is tracked only when the removed package matches the last reminded APK. With no
     * current APK and a null packageName, the two nulls compare as equal.
     */
    public final void onApkRemoved(final String packageName) {
        final CleanFile apkBean = this.currentApk;
        if (TextUtils.equals(packageName, (apkBean != null) ? apkBean.getPackageName() : null)) {
            EventTracker.trackEvent(StringDecryptor.decrypt(""));
        }
    }

    private final Handler getMainHandler() {
        return (Handler) this.mainHandler.get();
    }

    private final Gson getGson() {
        return (Gson) this.gson.get();
    }

    private final Handler getCheckTicker() {
        return (Handler) this.checkTicker.get();
    }

    public interface RemindListener {
        void remind(CleanFile apkBean);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
