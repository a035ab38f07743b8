/*
 * Routes app analytics to three SDKs through one singleton: AppLog for named events, Tracking for
 * attribution events, and BuglyLog and CrashReport for logs and caught exceptions. The public
 * record and reyun calls only wrap their data in an EventRecord and post it to a private worker
 * Handler, so sending and disk buffering run one message at a time on that thread. An event whose
 * SDK is not yet initialised is appended to a buffer file for its type. initFinderAndTracking
 * initialises both SDKs and then posts a flush, which reads those files back into the queue. An
 * activity lifecycle callback records a launch event whenever an activity is created while no
 * tracked activity is alive.
 */
package com.rallebex.lib.app_proxy.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.app.common.util.ChannelUtils;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.google.gson.Gson;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import app.diagnostics.DeviceInfo;
import app.prefs.PrefsManager;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import lombok.val;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppAnalytics implements IAnalytics {

    /**
     * Created lazily by getInstance. The constructor is public as well, and each construction
     * starts its own worker thread and registers another lifecycle callback.
     */
    private static AppAnalytics instance;

    public static synchronized AppAnalytics getInstance() {
        if (instance == null) {
            instance = new AppAnalytics();
        }
        return instance;
    }

    /**
     * Preferences key under which getUUid stores the generated id; it is assigned once, when the
     * class loads.
     */
    private static final String uuidKey;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        uuidKey = StringDecryptor.decrypt("");
        new Gson();
    }

    /**
     * Serialises EventRecord to and from the buffer files and encodes attribute maps for Tracking.
     * getUUid also locks on it, so only one thread creates and stores an id.
     */
    private final Gson gson = new Gson();

    /**
     * Set by enable when not in debug, or after BuglyLog or CrashReport turns out to be missing;
     * it gates both log and onThrowable.
     */
    private boolean logDisabled;
    /**
     * When true, the launch callback skips the retention call. It is set after that call throws
     * NoSuchMethodError.
     */
    private boolean recordDisabled;
    /**
     * Blocks AppLog.onEventV3 in both logEvent methods; set by enable or after AppLog's classes
     * turn out to be missing. It does not stop events from being queued or buffered.
     */
    private boolean appLogDisabled;

    /**
     * True until an activity is created, and reset to true once every tracked activity is
     * destroyed, so the next creation counts as a new launch.
     */
    private boolean firstLaunch = true;

    private Handler handler;
    /**
     * Written on the caller's thread by initAppLog and read on the worker. While it is false,
     * type-1 events go to disk instead of AppLog.
     */
    private boolean appLogInitialized;
    /**
     * Plays the same role for Tracking and type-2 events; the launch callback also reads it on the
     * main thread.
     */
    private volatile boolean trackingInitialized;

    /**
     * Message codes for the worker Handler: process one event, or replay both buffer files.
     */
    private final int recordWhat = 1;
    private final int flushWhat = 2;

    /**
     * Event types stored in EventRecord.type: type 1 goes to AppLog and type 2 to Tracking. They
     * share numeric values with the message codes but are compared against a different field.
     */
    private final int recordType = 1;
    private final int cacheType = 2;

    /**
     * Subdirectory names for the two buffer files, one for each event type.
     */
    private final String recordDirName = StringDecryptor.decrypt("");
    private final String cacheDirName = StringDecryptor.decrypt("");

    /**
     * Sets up the worker thread and the lifecycle callback. Instance field initialisers such as
     * trackingClassPresent and eventMapCache run before this body, so the callback can already
     * read them.
     */
    public AppAnalytics() {

        val workerThread = new HandlerThread(StringDecryptor.decrypt(""));
        workerThread.start();

        // Events that arrive before their SDK is initialised are buffered to disk and replayed on flush.
        this.handler = new Handler(workerThread.getLooper(), msg -> {

            // Per-event path: buffer to disk if the target SDK is not ready, otherwise dispatch by
            // type. Messages run one at a time, so a flush posted after initialisation sees the
            // updated flags.
            if (msg.what == this.recordWhat) {

                val obj = msg.obj;
                // A record message that carries no event throws here instead of being skipped.
                if (obj == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                } else {

                    EventRecord event = (EventRecord) obj;

                    // Both checks are per type, so type-1 events can reach AppLog while type-2
                    // events are still being buffered, and the other way round.
                    if (!this.appLogInitialized && event.getType() == this.recordType) {
                        writeEventToFile(event, this.recordType);
                        return true;
                    }

                    if (!this.trackingInitialized && event.getType() == this.cacheType) {
                        writeEventToFile(event, this.cacheType);
                        return true;
                    }

                    // Any exception from dispatch is swallowed, so one bad event does not stop the
                    // worker from handling later messages.
                    try {
                        if (event.getType() == this.recordType) {
                            // The map form wins when both fields are present. Events from
                            // recordEvent(name) carry an empty pair array and take the second
                            // branch.
                            if (event.getProperties() != null) {
                                logEventMap(event.getName(), event.getProperties());
                            } else if (event.getEvents() != null) {
                                logEventArray(event.getName(), Arrays.copyOf(event.getEvents(), event.getEvents().length));
                            } else {
                                // Reached when neither field is set, for instance a record read
                                // back from disk without them; an event with no parameters is
                                // logged.
                                logEventArray(event.getName(), new Pair[0]);
                            }

                        } else if (event.getType() == this.cacheType) {
                            // The persist flag decides whether recordEventInternal also echoes the
                            // event to AppLog.
                            recordEventInternal(event.getName(), event.getProperties(), event.isPersist());
                        }
                    } catch (Exception e) {
                    }
                }

            } else if (msg.what == this.flushWhat) {
                // The record file is replayed first, then the tracking file. Each file is deleted
                // after its events are re-posted, and those events queue behind this message. If
                // an SDK is still uninitialised when they run, they are written to a new buffer
                // file.
                loadEventsFromFile(recordDirName);
                loadEventsFromFile(cacheDirName);
            }
            return true;
        });

        // Runs on the main thread. It only tracks which activities exist and fires the launch
        // event, and the AppLog part of that work is posted to the worker.
        AppProxy.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Live activities, used only to tell when the last one is destroyed.
            private final HashSet<Activity> activities = new HashSet<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
                this.activities.add(activity);
                // Only the first creation since start, or since the set last became empty, gets
                // past this point.
                if (!firstLaunch) {
                    return;
                }
                firstLaunch = false;

                // Launch event for AppLog carrying two flags: whether the Tracking class exists
                // and whether retention is disabled.
                recordEvent(StringDecryptor.decrypt(""),
                        TuplesKt.to(StringDecryptor.decrypt(""), Boolean.valueOf(trackingClassPresent)),
                        TuplesKt.to(StringDecryptor.decrypt(""), Boolean.valueOf(recordDisabled))
                );

                if (trackingClassPresent && !recordDisabled) {
                    try {
                        // If Tracking is ready, the retention call is made directly on this
                        // thread. Otherwise a type-2 event with an empty map is queued, and it
                        // stays buffered until Tracking starts.
                        if (trackingInitialized) {
                            Tracking.setRetentioon();
                        } else {
                            enqueueEvent(StringDecryptor.decrypt(""), new HashMap<String, Object>(), false);
                        }
                    } catch (NoSuchMethodError error) {
                        // A Tracking build without this method disables the retention step for all
                        // later launches.
                        recordDisabled = true;
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
                Intrinsics.checkNotNullParameter(bundle, StringDecryptor.decrypt(""));
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
                this.activities.remove(activity);
                // Removing an activity that was never added does no harm; firstLaunch is reset
                // only when the set becomes empty.
                if (this.activities.isEmpty() && !firstLaunch) {
                    firstLaunch = true;
                }
            }
        });
        new LinkedHashMap<>();
        SystemClock.elapsedRealtime();
    }

    /**
     * isDebug false turns off BuglyLog and crash reporting, and result false turns off AppLog
     * event sending. SDK errors can set these flags to disabled, but only another call here clears
     * them.
     */
    @Override
    public void enable(boolean result, boolean isDebug) {
        this.logDisabled = !isDebug;
        this.appLogDisabled = !result;
    }

    @Override
    public String getUUid() {
        // Fast path without the lock: a stored non-empty id is returned directly.
        val uuid = PrefsManager.getPrimary().getString(uuidKey, "");
        if (uuid == null || uuid.length() == 0) {
            // The value is checked again under the gson monitor, so two threads that both saw an
            // empty value create and store only one id.
            synchronized (gson) {
                String private_uuid;
                private_uuid = PrefsManager.getPrimary().getString(uuidKey, "");
                if (private_uuid == null || private_uuid.length() == 0) {
                    // A new id is a prefix string followed by a random UUID. It is saved in
                    // preferences, so later calls and later runs return the same value.
                    private_uuid = StringDecryptor.decrypt("") + UUID.randomUUID();
                    PrefsManager.getPrimary().putString(uuidKey, private_uuid);
                }
                // Never returns null; an absent value becomes an empty string.
                return private_uuid == null ? "" : private_uuid;
            }
        } else {
            return uuid == null ? "" : uuid;
        }
    }

    /**
     * Configures AppLog with the host and channel, then initialises it. Configuration errors are
     * ignored so that init still runs. An init failure is reported through onThrowable and leaves
     * appLogInitialized false, so type-1 events keep going to disk.
     */
    @Override
    public boolean initAppLog(String host, String channel) {
        Intrinsics.checkNotNullParameter(host, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(channel, StringDecryptor.decrypt(""));

        val proxy = new InitConfig(host, channel);
        try {
            proxy.setUriConfig(0);
            proxy.setVersion(DeviceInfo.getVersionName());
        } catch (Exception ignored) {
        }
        try {
            AppLog.init(AppProxy.getApplication(), proxy);
            this.appLogInitialized = true;
            return true;
        } catch (Throwable throwable) {
            onThrowable(throwable);
            return false;
        }
    }

    /**
     * Initialises Tracking with host and then AppLog with eventId, both under the resolved
     * channel, and posts a flush of the buffer files. Both inits run even if the first fails, and
     * the flush is posted in either case. The result is true only if both succeed.
     */
    @Override
    public boolean initFinderAndTracking(String host, String eventId) {
        Intrinsics.checkNotNullParameter(host, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(eventId, StringDecryptor.decrypt(""));
        val channel = ChannelUtils.resolveChannel(AppProxy.getApplication());
        Intrinsics.checkNotNullExpressionValue(channel, StringDecryptor.decrypt(""));
        // Tracking runs first, so initTracking reads AppLog's device and session ids as they stand
        // at this point.
        val syncTracking = initTracking(host, channel);
        val syncAppLog = initAppLog(eventId, channel);

        if (handler != null) {
            this.handler.sendEmptyMessage(this.flushWhat);
        }
        return syncTracking && syncAppLog;
    }

    /**
     * Passes Tracking a parameter map with the version code, channel, AppLog's device and session
     * ids, and getUUid. The same kinds of values are attached to each event sent in
     * recordEventInternal. Any throwable is reported and returns false, leaving
     * trackingInitialized unchanged.
     */
    @Override
    public boolean initTracking(String host, String channel) {
        Intrinsics.checkNotNullParameter(host, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(channel, StringDecryptor.decrypt(""));
        try {
            val param = new HashMap<String, Object>();
            param.put(StringDecryptor.decrypt(""), DeviceInfo.getVersionCode());
            param.put(StringDecryptor.decrypt(""), ChannelUtils.resolveChannel(AppProxy.getApplication()));
            param.put(StringDecryptor.decrypt(""), AppLog.getDid());
            param.put(StringDecryptor.decrypt(""), AppLog.getSsid());
            param.put(StringDecryptor.decrypt(""), getUUid());

            Tracking.initWithKeyAndChannelId(AppProxy.getApplication(), host, channel, param);
            this.trackingInitialized = true;
        } catch (Throwable throwable) {
            onThrowable(throwable);
            return false;
        }
        return true;
    }

    /**
     * Writes an info line to BuglyLog unless logging is disabled; a null message is dropped. A
     * missing Bugly class disables both this method and onThrowable for the rest of the run, while
     * other failures are swallowed each time.
     */
    @Override
    public void log(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        if (logDisabled) {
            return;
        }
        if (message == null) {
            return;
        }
        try {
            BuglyLog.i(tag, message);
        } catch (Throwable throwable) {
            if (
                    throwable instanceof ClassNotFoundException
                            ||
                            throwable instanceof NoClassDefFoundError
            ) {
                this.logDisabled = true;
            }
        }
    }

    /**
     * Sets the AppLog user id and the crash-report scene tag; each step fails silently on its own.
     */
    @Override
    public void onLogin(long uid) {
        try {
            AppLog.setUserUniqueID(String.valueOf(uid));
        } catch (Throwable throwable) {
        }
        try {
            val proxy = AppProxy.getDelegate();
            Intrinsics.checkNotNullExpressionValue(proxy, StringDecryptor.decrypt(""));
            val application = proxy.getApplication();
            // The long id is narrowed to int, which keeps only its low 32 bits: 4294967297 (2^32 +
            // 1) becomes 1.
            CrashReport.setUserSceneTag(application, (int) uid);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onLogout(long uid) {
    }

    /**
     * Reports a caught throwable to CrashReport. It shares logDisabled with log, so an enable call
     * with debug off suppresses these reports too.
     */
    @Override
    public void onThrowable(Throwable throwable) {
        if (logDisabled) {
            return;
        }
        try {
            CrashReport.postCatchedException(throwable);
        } catch (Throwable call) {
            if (
                    call instanceof ClassNotFoundException
                            ||
                            call instanceof NoClassDefFoundError
            ) {
                this.logDisabled = true;
            }
        }
    }

    /**
     * A null map falls back to the form without parameters instead of failing the non-null check
     * in recordEvent.
     */
    @Override
    public void record(String name, Map<String, ?> properties) {
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        if (properties != null) {
            recordEvent(name, properties);
        } else {
            recordEvent(name);
        }
    }

    @Override
    public void record(String name) {
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        recordEvent(name);
    }

    /**
     * Queues a type-1 event with the pairs as given. The varargs array itself is stored, and the
     * worker copies it later, just before logging.
     */
    @Override
    public void recordEvent(String name, Pair<String, ?>... events) {
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(events, StringDecryptor.decrypt(""));
        if (handler != null) {
            val message = this.handler.obtainMessage(this.recordWhat);
            if (message != null) {
                message.obj = new EventRecord(false, this.recordType, name, events, null);
                message.sendToTarget();
            }
        }
    }

    /**
     * Queues a type-1 event with a copy of the map, so changes the caller makes after this returns
     * do not reach the worker.
     */
    @Override
    public void recordEvent(String name, Map<String, ?> properties) {
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(properties, StringDecryptor.decrypt(""));
        if (handler != null) {
            val message = this.handler.obtainMessage(this.recordWhat);
            if (message != null) {
                val result = new HashMap<String, Object>();
                result.putAll(properties);
                message.obj = new EventRecord(false, this.recordType, name, null, result);
                message.sendToTarget();
            }
        }
    }

    /**
     * Like the other reyunKeyEvent methods, this queues a non-persisted type-2 event named by a
     * constant string and carrying the caller's map. The event reaches Tracking once Tracking is
     * initialised and is buffered until then.
     */
    @Override
    public void reyunKeyEvent1(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent2(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent3(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent4(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent9(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent10(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent11(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent12(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent13(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent14(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent15(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent16(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent17(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent18(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunKeyEvent19(Map<String, ?> attributes) {
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunPlacmentRequest(Map<String, ?> attributes) {
        Intrinsics.checkNotNullParameter(attributes, StringDecryptor.decrypt(""));
    }

    @Override
    public void reyunPlacmentFailed(Map<String, ?> attributes) {
        Intrinsics.checkNotNullParameter(attributes, StringDecryptor.decrypt(""));
    }

    @Override
    public void reyunLayerRequest(Map<String, ?> attributes) {
        Intrinsics.checkNotNullParameter(attributes, StringDecryptor.decrypt(""));
    }

    @Override
    public void reyunLayerFailed(Map<String, ?> attributes) {
        Intrinsics.checkNotNullParameter(attributes, StringDecryptor.decrypt(""));
    }

    @Override
    public void reyunAdIdRequest(Map<String, ?> attributes) {
        Intrinsics.checkNotNullParameter(attributes, StringDecryptor.decrypt(""));
    }

    @Override
    public void reyunAdIdShow(Map<String, ?> attributes) {
        Intrinsics.checkNotNullParameter(attributes, StringDecryptor.decrypt(""));
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunAdIdFill(Map<String, ?> attributes) {
        Intrinsics.checkNotNullParameter(attributes, StringDecryptor.decrypt(""));
    }

    @Override
    public void reyunAdIdFailed(Map<String, ?> attributes) {
        Intrinsics.checkNotNullParameter(attributes, StringDecryptor.decrypt(""));
    }

    @Override
    public void reyunAdIdClick(Map<String, ?> attributes) {
        Intrinsics.checkNotNullParameter(attributes, StringDecryptor.decrypt(""));
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    @Override
    public void reyunRelatedAdShow(String adsource, String adtype) {
        Intrinsics.checkNotNullParameter(adsource, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(adtype, StringDecryptor.decrypt(""));
    }

    @Override
    public void reyunRelatedAdClick(String adsource, String adtype) {
        Intrinsics.checkNotNullParameter(adsource, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(adtype, StringDecryptor.decrypt(""));
    }

    @Override
    public void reyunLifeAvailable(Map<String, ?> attributes) {
        Intrinsics.checkNotNullParameter(attributes, StringDecryptor.decrypt(""));
        enqueueEvent(StringDecryptor.decrypt(""), attributes, false);
    }

    // Replays buffered events from disk and deletes the buffer file afterwards.
    private void loadEventsFromFile(String childDir) {
        // Nothing happens when the external files directory is unavailable or the buffer file is
        // absent.
        val dir = AppProxy.getApplication().getExternalFilesDir("");
        if (dir != null && dir.exists()) {
            val path = dir.getPath() + "/" + childDir + StringDecryptor.decrypt("");
            val files = new File(path);
            if (!files.exists()) {
                return;
            }

            String data;
            // readLine drops line terminators while joining, so in the joined text the records are
            // separated only by the split string below. A read error leaves the file in place for
            // a later flush.
            try (BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(files), Charsets.UTF_8), 8192)) {
                val builder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
                data = builder.toString();
            } catch (Throwable throwable) {
                return;
            }

            try {
                // Empty pieces, such as one produced by a trailing separator, are skipped.
                for (val item : StringsKt.split(data, new String[]{StringDecryptor.decrypt("")}, false, 0)) {
                    if (item == null || item.length() == 0) {
                        continue;
                    }
                    // Each piece becomes an EventRecord and goes back through the worker as a
                    // normal record message.
                    val event = gson.fromJson(item, EventRecord.class);
                    if (handler != null) {
                        val message = this.handler.obtainMessage(this.recordWhat);
                        if (message != null) {
                            message.obj = event;
                            message.sendToTarget();
                        }
                    }
                }

                // If any piece fails to parse, the loop stops before this delete and the file
                // stays, although the pieces before it have already been posted.
                files.delete();
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Class.forName also loads and initialises the class. Only ClassNotFoundException maps to
     * false; other linkage errors propagate out of the instance initialiser.
     */
    private boolean isClassPresent(String path) {
        try {
            Class.forName(path);
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Checked once per instance, while the fields are initialised. It gates the retention call and
     * every Tracking.setEvent call.
     */
    private final boolean trackingClassPresent = isClassPresent(StringDecryptor.decrypt(""));

    private final EventMapCache eventMapCache = new EventMapCache();

    /**
     * Copies the map into a JSONObject key by key. A value that org.json rejects, such as NaN, is
     * logged and its key is left out while the rest are kept. A null value removes that key rather
     * than storing null.
     */
    private void logEventMap(String name, Map<String, ?> properties) {
        val jsonObj = new JSONObject();
        for (val item : properties.keySet()) {
            try {
                jsonObj.put(item, properties.get(item));
            } catch (JSONException e) {
                app.diagnostics.AppLog.error(StringDecryptor.decrypt(""), "", e);
            }
        }

        // The JSON is built even when AppLog is disabled; only the send is skipped.
        if (!appLogDisabled) {
            try {
                AppLog.onEventV3(name, jsonObj);
            } catch (Throwable t) {
                app.diagnostics.AppLog.error(StringDecryptor.decrypt(""), "", t);
                if (t instanceof ClassNotFoundException || t instanceof NoClassDefFoundError) {
                    appLogDisabled = true;
                }
            }
        }
    }

    /**
     * Builds the AppLog JSON from the pairs in order, so a repeated key keeps its last value:
     * (a,1),(a,2) sends a=2. The cached map is cleared first and filled alongside the JSON.
     */
    private void logEventArray(String name, Pair<String, ?>... pair) {
        // Falls back to a new map when the cache returns none.
        HashMap<String, Object> map = (HashMap<String, Object>) eventMapCache.get();
        if (map == null) {
            map = new HashMap<>();
        }
        map.clear();

        val jsonObj = new JSONObject();
        for (val item : pair) {
            map.put(item.getFirst(), item.getSecond());
            try {
                jsonObj.put(item.getFirst(), item.getSecond());
            } catch (JSONException e) {
                app.diagnostics.AppLog.error(StringDecryptor.decrypt(""), "", e);
            }
        }

        if (!appLogDisabled) {
            try {
                AppLog.onEventV3(name, jsonObj);
            } catch (Throwable t) {
                app.diagnostics.AppLog.error(StringDecryptor.decrypt(""), "", t);
                if (
                        t instanceof ClassNotFoundException
                                ||
                                t instanceof NoClassDefFoundError
                ) {
                    appLogDisabled = true;
                }
            }
        }
    }

    /**
     * Sends a type-2 event to Tracking. When trigger is set, the same data is first queued as a
     * type-1 event for AppLog under a prefixed name, through record and the worker.
     */
    private void recordEventInternal(String name, Map<String, ?> value, boolean trigger) {
        if (trigger) {
            val properties = new HashMap<String, Object>();
            if (value != null) {
                properties.putAll(value);
            }
            record(StringDecryptor.decrypt("") + name, properties);
        }

        // Skipped entirely if the Tracking class was not found when the instance was constructed.
        if (trackingClassPresent) {
            val attributes = new HashMap<String, Object>();
            // With a null value, only the shared fields below are sent. Otherwise the caller's
            // keys are sent flat, plus one entry holding the whole map as JSON.
            if (value != null) {
                attributes.putAll(value);
                attributes.put(StringDecryptor.decrypt(""), gson.toJson(value));
            }
            // These entries are written after the caller's keys, so they overwrite any caller key
            // with the same name.
            attributes.put(StringDecryptor.decrypt(""), DeviceInfo.getVersionCode());
            attributes.put(StringDecryptor.decrypt(""), ChannelUtils.resolveChannel(AppProxy.getApplication()));
            attributes.put(StringDecryptor.decrypt(""), AppLog.getDid());
            attributes.put(StringDecryptor.decrypt(""), AppLog.getSsid());
            attributes.put(StringDecryptor.decrypt(""), getUUid());
            Tracking.setEvent(name, attributes);
        }
    }

    /**
     * Queues a type-2 event. The map is stored as passed, without a copy, and may be null.
     */
    private void enqueueEvent(String name, Map<String, ?> value, boolean trigger) {
        if (handler != null) {
            val message = this.handler.obtainMessage(this.recordWhat);
            if (message != null) {
                message.obj = new EventRecord(trigger, this.cacheType, name, null, value);
                message.sendToTarget();
            }
        }
    }

    // Appends the event as JSON to the buffer file of its type; failures are ignored.
    private void writeEventToFile(EventRecord record, int type) {
        // Nothing is written when the external files directory is unavailable. mkdirs creates the
        // type's subdirectory on first use.
        val filePath = AppProxy.getApplication().getExternalFilesDir("");
        if (filePath != null && filePath.exists()) {
            try {
                val dirName = type == this.recordType ? this.recordDirName : this.cacheDirName;
                val findDir = new File(filePath, dirName);
                findDir.mkdirs();
                val filePathName = findDir.getPath();
                val file = new File(filePathName, StringDecryptor.decrypt(""));
                // Each record is serialised by Gson and followed by a suffix string before it is
                // appended.
                String json = gson.toJson(record) + StringDecryptor.decrypt("");
                // Append mode keeps earlier buffered events. Any I/O error drops this event
                // silently.
                try (FileOutputStream fos = new FileOutputStream(file, true)) {
                    if (json == null) {
                        throw new NullPointerException(StringDecryptor.decrypt(""));
                    } else {
                        val bytes = json.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes, StringDecryptor.decrypt(""));
                        fos.write(bytes);
                    }
                }
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Payload for both the queue and the buffer files. type picks the SDK, name is the event name,
     * either events (pairs) or properties carries the parameters, and persist requests the AppLog
     * echo in recordEventInternal. Gson writes and reads these private fields directly.
     */
    public static final class EventRecord {
        private final int type;

        private final String name;

        private final Map<String, Object> properties;

        private final Pair<String, Object>[] events;

        private final boolean persist;

        /**
         * The parameter order differs from the field order, with persist first. The casts do not
         * copy, so the record shares the caller's array and map.
         */
        public EventRecord(
                boolean persist, int type, String name, Pair<String, ?>[] objects, Map<String, ?> properties
        ) {
            Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
            this.persist = persist;
            this.type = type;
            this.name = name;
            this.events = (Pair<String, Object>[]) objects;
            this.properties = (Map<String, Object>) properties;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object instanceof EventRecord) {
                val that = (EventRecord) object;
                return
                        this.persist == (that.persist) &&
                                this.type == (that.type) &&
                                Intrinsics.areEqual((Object) this.name, (Object) that.name) &&
                                Intrinsics.areEqual(this.events, that.events) &&
                                Intrinsics.areEqual(this.properties, that.properties);

            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return ((((persist ? 1 : 0) * 31 + type) * 31 + (name != null ? name.hashCode() : 0)) * 31 + (events != null ? Arrays.hashCode(events) : 0)) * 31 + (properties != null ? properties.hashCode() : 0);
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + (persist) + StringDecryptor.decrypt("") + type + StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + Arrays.toString(events) + StringDecryptor.decrypt("") + properties + StringDecryptor.decrypt("");
        }

        public final int getType() {
            return type;
        }

        public final String getName() {
            return this.name;
        }

        public final Map<String, Object> getProperties() {
            return this.properties;
        }

        public final Pair<String, Object>[] getEvents() {
            return this.events;
        }

        public final boolean isPersist() {
            return this.persist;
        }
    }
}
