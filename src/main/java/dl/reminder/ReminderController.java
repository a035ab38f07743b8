/*
 * Bridges an event to an SDK retrieval of APK entries and turns reminders into notifications. The
 * constructor registers the controller with EventDispatcher. An event with code 104 starts a
 * retrieval that wraps a callback pool in a TimedAd with a 24-hour span. When the SDK inserts into
 * that pool, the controller asks a lazily built ApkRetriever to check. That retriever is built
 * with this controller as its RemindListener, and remind shows the entry through the shared
 * ReminderNotifier.
 */
package dl.reminder;

import com.app.common.util.PackageUtils;
import com.privitro.AdCacheCleaner.CleanFile;
import com.privitro.sdk.AdPool;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.sdk.TimedAd;
import com.vallelia.cleaner.StringDecryptor;

import dl.message.EventMessage;
import dl.event.EventDispatcher;
import dl.function.Lazy;
import dl.lazy.LazyFactory;
import com.app.common.util.LazyValue;
import dl.internal.FunctionBase;
import dl.internal.Preconditions;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ReminderController implements ApkRetriever.RemindListener {

    /**
     * Holds the ApkRetriever, which HelperFactory builds only when resolveHelper first reads it.
     */
    private final LazyValue helperLazy;

    public ReminderController() {
        final HelperFactory helperFactory = new HelperFactory();
        this.helperLazy = LazyFactory.create(helperFactory);
        // Registering in the constructor makes onEventReceive reachable as soon as the controller
        // exists.
        EventDispatcher.register(this);
    }

    private final class HelperFactory extends FunctionBase implements Lazy<ApkRetriever> {

        HelperFactory() {
            super(0);
        }

        @Override
        public final ApkRetriever compute() {
            return new ApkRetriever(ReminderController.this);
        }

    }

    private final ApkRetriever resolveHelper() {
        return (ApkRetriever) helperLazy.get();
    }

    private final void scheduleRetrieval() {
        // The SDK reaches back through these pool callbacks. filter narrows a set and insertAll
        // triggers a check. clear does nothing, and removeById only checks its argument.
        PriviTroSdk.retrievalApksInInnerFile(new TimedAd(new AdPool() {

            @Override
            public void clear() {
            }

            @Override
            public void removeById(String id) {
                Preconditions.checkParameterNotNull(id, StringDecryptor.decrypt(""));
            }

            // Keeps only the entries whose package is still installed.
            @Override
            public Set<CleanFile> filter(Set<? extends CleanFile> set) {
                Preconditions.checkParameterNotNull(set, StringDecryptor.decrypt(""));
                // A new set is filled and returned, so the caller's set is left as it was. An
                // empty input gives an empty result.
                HashSet<CleanFile> hashSet = new HashSet<>();
                for (CleanFile file : set) {
                    if (PackageUtils.isPackageInstalled(file.getPackageName())) {
                        hashSet.add(file);
                    }
                }
                return hashSet;
            }

            @Override
            public boolean insertAll(Set<? extends CleanFile> set) {
                Preconditions.checkParameterNotNull(set, StringDecryptor.decrypt(""));
                // The inserted entries themselves are not used, and this pool reports false for
                // every insert.
                getHelper(ReminderController.this).checkNow();
                return false;
            }

        }, TimeUnit.HOURS.toMillis(24)));
    }

    /**
     * Static accessor that lets the anonymous pool reach the private lazy helper.
     */
    public static final ApkRetriever getHelper(ReminderController controller) {
        return controller.resolveHelper();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onEventReceive(EventMessage<Object> eventMessage) {
        Preconditions.checkParameterNotNull(eventMessage, StringDecryptor.decrypt(""));
        // Other event codes are ignored. Each 104 event schedules another retrieval.
        if (eventMessage.getCode() == 104) {
            scheduleRetrieval();
        }
    }

    @Override
    public void remind(CleanFile apkBean) {
        Preconditions.checkParameterNotNull(apkBean, StringDecryptor.decrypt(""));
        // Every reminder goes through the single shared notifier, so it replaces whatever reminder
        // is currently shown.
        ReminderNotifier.holder.getInstance().show(apkBean);
    }
}
