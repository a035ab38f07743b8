/*
 * Runs ad creation requests one at a time for each queue key. enqueue wraps its arguments in an
 * AdRequest, appends it to a static list held under this instance's key, and calls processNext.
 * processNext takes the head, marks the queue busy and starts it with a completion callback that
 * clears busy and pulls the next request. An AdRequest drives an AdCreator through loader, scene,
 * ad and prepare, and reports at most one outcome through its listener wrapper. Because fail and
 * succeed both fire the completion callback, they are what lets the queue advance. sdkInitializer
 * must be set before any request starts.
 */
package com.privitro.sdk;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vallelia.cleaner.StringDecryptor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import dl.event.EventTracker;

class AdRequestQueue<LOADER, SCENE, IAD extends IDoAd> {

    /**
     * Assigned by PriviTroSdk.initSdk and null until then; AdRequest.start calls startAds on it,
     * so requests must not start before initialisation.
     */
    public static SdkIniter sdkInitializer = null;

    /**
     * Shared across all instances and keyed by queueKey; entries are stored with wildcard types
     * and cast back to this instance's type parameters in getQueue.
     */
    private static HashMap<Integer, LinkedList<AdRequest<?, ?, ?>>> queues = new HashMap<>();

    private int queueKey;

    /**
     * Per instance: true from the moment processNext starts a request until that request's
     * completion callback runs. While it is true, enqueue only appends.
     */
    private boolean busy = false;

    /**
     * put replaces any list already held under this key, so building a second instance with the
     * same key gives both a fresh empty list.
     */
    public AdRequestQueue(int queueKey) {
        this.queueKey = queueKey;
        queues.put(queueKey, new LinkedList<AdRequest<?, ?, ?>>());
    }

    /**
     * The cast goes through LinkedList<?> because Java rejects a direct cast between lists with
     * different type arguments.
     */
    private LinkedList<AdRequest<LOADER, SCENE, IAD>> getQueue() {
        //noinspection unchecked
        return (LinkedList<AdRequest<LOADER, SCENE, IAD>>) (LinkedList<?>) queues.get(queueKey);
    }

    protected void enqueue(String adName, String position, DoAdCreateListenerAdapter<IAD> listener, AdCreator<LOADER, SCENE, IAD> creator) {
        AdRequest<LOADER, SCENE, IAD> request = new AdRequest<>(adName, position, listener, creator);
        LinkedList<AdRequest<LOADER, SCENE, IAD>> queue = getQueue();
        queue.add(request);
        processNext();
    }

    private void processNext() {
        // A busy queue keeps the new request waiting; the finishing request's callback calls
        // processNext again.
        if (busy) return;
        LinkedList<AdRequest<LOADER, SCENE, IAD>> queue = getQueue();
        if (queue.isEmpty()) return;

        final AdRequest<LOADER, SCENE, IAD> request = queue.removeFirst();
        final WeakReference<?> weakRef = new WeakReference<>(request);
        busy = true;
        // The callback clears busy before recursing, so the busy guard at the top of processNext
        // lets the next request through.
        request.start(new CompletionCallback() {
            @Override
            public void onFinished() {
                busy = false;
                if (!getQueue().isEmpty()) {
                    processNext();
                }
            }
        });
    }

    /**
     * Returns null for a null controller; otherwise parses the numeric id from the name of the
     * controller's item bean.
     */
    protected Integer parseSceneId(com.privitro.new1.AdController controller) {
        if (controller == null) return null;
        String name = controller.getItemBean().getName();
        return parseIdFromName(name);
    }

    /**
     * Looks for the last occurrence of the decrypted separator and parses the text that starts one
     * character after it. For example, a separator found at index 5 of an 8-character name leaves
     * the last two characters to parse. The method returns null for an empty name, a missing
     * separator or a non-numeric suffix.
     */
    private Integer parseIdFromName(String name) {
        if (!TextUtils.isEmpty(name)) {
            int index = name.lastIndexOf(StringDecryptor.decrypt(""));
            if (index >= 0) {
                try {
                    return Integer.parseInt(name.substring(index + 1));
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    // ==================== Inner Interfaces ====================

    private interface CompletionCallback {
        void onFinished();
    }

    /**
     * createAd calls these in order: createLoader, createScene, create, prepare. A prepare result
     * of 0 means success, and any other value is treated as an error code.
     */
    public interface AdCreator<LOADER, SCENE, IAD extends IDoAd> {
        LOADER createLoader();
        SCENE createScene(LOADER loader, AdListenerWrapper<IAD> listener);
        IAD create(LOADER loader, SCENE scene);
        int prepare(LOADER loader, SCENE scene);
    }

    // ==================== Inner Class ====================

    private static class AdRequest<LOADER, SCENE, IAD extends IDoAd> {

        String adName;
        String position;
        /**
         * Wraps the caller's listener so that failure and prepared events from the scene drive
         * this request's state flags.
         */
        private AdListenerWrapper<IAD> listener;
        private IAD ad;
        private AdCreator<LOADER, SCENE, IAD> creator;
        /**
         * The three flags make the outcome one-shot: fail and succeed act only when started is
         * true and neither failed nor succeeded is set.
         */
        private boolean started = false;
        private boolean failed = false;
        private boolean succeeded = false;
        private CompletionCallback callback = null;

        public AdRequest(String adName, String position, DoAdCreateListenerAdapter<IAD> listener, AdCreator<LOADER, SCENE, IAD> creator) {
            this.adName = adName;
            this.position = position;
            this.creator = creator;
            this.listener = new AdListenerWrapper<IAD>(adName, position, listener) {
                @Override
                public void onAdFailed(int errorCode, @Nullable Object source) {
                    // Failure is recorded before the wrapped listener is told, so the
                    // create-failed report and queue advance come first.
                    fail(errorCode, source);
                    super.onAdFailed(errorCode, source);
                }

                @Override
                public void onAdPrepared() {
                    super.onAdPrepared();
                    // ad is still null if the scene reports prepared before creator.create has
                    // returned. In that case the request records a state snapshot with
                    // EventTracker and fails with code -2 instead of succeeding.
                    if (ad != null) {
                        succeed();
                    } else {
                        try {
                            List<String> context = new ArrayList<>();
                            context.add(StringDecryptor.decrypt("") + (AdRequest.this.listener != null));
                            context.add(StringDecryptor.decrypt("") + (callback != null));
                            context.add(StringDecryptor.decrypt("") + started);
                            context.add(StringDecryptor.decrypt("") + failed);
                            context.add(StringDecryptor.decrypt("") + succeeded);
                            context.add(StringDecryptor.decrypt("") + adName);
                            context.add(StringDecryptor.decrypt("") + position);
                            context.add(StringDecryptor.decrypt("") + Thread.currentThread().getName());
                            EventTracker.track(StringDecryptor.decrypt(""), context.toArray(new String[0]));
                        } catch (Exception e) {
                        }
                        fail(-2, null);
                    }
                }
            };
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt("")).append(adName).append('\'');
            sb.append(StringDecryptor.decrypt("")).append(position).append('\'');
            sb.append(StringDecryptor.decrypt("")).append(hashCode()).append('\'');
            sb.append('}');
            return sb.toString();
        }

        /**
         * The wrapper listener is handed to createScene, so every later scene event flows through
         * it. A non-zero prepare code destroys the already created ad and fails the request with
         * that code.
         */
        private void createAd() {
            LOADER loader = creator.createLoader();
            SCENE scene = creator.createScene(loader, listener);
            ad = creator.create(loader, scene);
            int code = creator.prepare(loader, scene);
            if (code != 0) {
                ad.onDestroy();
                fail(code, null);
            }
        }

        /**
         * A repeated start, or one without a listener or callback, only logs a state snapshot and
         * returns. It never invokes the callback.
         */
        public void start(CompletionCallback callback) {
            if (started || listener == null || callback == null) {
                try {
                    List<String> context = new ArrayList<>();
                    context.add(StringDecryptor.decrypt("") + (listener != null));
                    context.add(StringDecryptor.decrypt("") + (callback != null));
                    context.add(StringDecryptor.decrypt("") + started);
                    context.add(StringDecryptor.decrypt("") + failed);
                    context.add(StringDecryptor.decrypt("") + succeeded);
                    context.add(StringDecryptor.decrypt("") + adName);
                    context.add(StringDecryptor.decrypt("") + position);
                    context.add(StringDecryptor.decrypt("") + Thread.currentThread().getName());
                    EventTracker.track(StringDecryptor.decrypt(""), context.toArray(new String[0]));
                } catch (Exception e) {
                }
                return;
            }
            // The callback is stored and started is set before any creation work, because createAd
            // can reach fail or succeed synchronously and both need these.
            this.callback = callback;
            started = true;
            listener.onAdCreateStart();
            sdkInitializer.startAds();
            createAd();
        }

        /**
         * Calls that come before start or after either outcome are ignored, so onAdCreateFailed
         * and the completion callback fire at most once.
         */
        public void fail(int errorCode, Object source) {
            if (started && !failed && !succeeded) {
                failed = true;
                listener.onAdCreateFailed(errorCode, source);
                callback.onFinished();
            }
        }

        /**
         * Silently returns without a listener or callback. An out-of-order call is only logged,
         * which keeps a late success from reporting after a failure.
         */
        public void succeed() {
            if (listener == null || callback == null) {
                return;
            }
            if (!started || failed || succeeded) {
                try {
                    List<String> context = new ArrayList<>();
                    context.add(StringDecryptor.decrypt("") + (listener != null));
                    context.add(StringDecryptor.decrypt("") + (callback != null));
                    context.add(StringDecryptor.decrypt("") + started);
                    context.add(StringDecryptor.decrypt("") + failed);
                    context.add(StringDecryptor.decrypt("") + succeeded);
                    context.add(StringDecryptor.decrypt("") + adName);
                    context.add(StringDecryptor.decrypt("") + position);
                    context.add(StringDecryptor.decrypt("") + Thread.currentThread().getName());
                    EventTracker.track(StringDecryptor.decrypt(""), context.toArray(new String[0]));
                } catch (Exception e) {
                }
                return;
            }
            succeeded = true;
            listener.onAdCreateSucc(ad);
            callback.onFinished();
        }
    }
}
