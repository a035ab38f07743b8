/*
 * A lazily created singleton wraps a BroadcastReceiver that forwards matching broadcasts to the
 * listener from PackageListenerManager. start() registers the receiver on the context from
 * AppContext, using a filter with one data scheme and three actions. For each intent, the
 * scheme-specific part of its data URI goes into a StringHolder. The action is then mapped to type
 * 0, 1 or 2, which selects onValueRemoved, onValueAdded or onValueUpdated. A flag set only after
 * successful registration makes later start() calls do nothing.
 */
package dl.pkgwatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vallelia.cleaner.StringDecryptor;
import com.pl.packagelistener.PackageListenerManager;

import dl.context.AppContext;
import dl.holder.StringHolder;

public class PackageReceiver {
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // When the intent has no data URI the holder is left unset, yet it is still passed to
            // the listener.
            StringHolder holder = new StringHolder();
            if (intent.getData() != null) {
                holder.setValue(intent.getData().getSchemeSpecificPart());
            }

            String action = intent.getAction();
            // The extra defaults to false when absent; when true it suppresses the type 0 and type
            // 1 callbacks but never the type 2 one.
            boolean booleanExtra = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
            if (action != null) {
                // 先按 hashCode 匹配，再比较字符串，确定广播类型
                int type = -1;
                // The hash code narrows to one candidate and equals() confirms it, so a colliding
                // action is rejected; an unmatched action leaves type -1 and no listener call is
                // made.
                switch (action.hashCode()) {
                    case 1544582882:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                            type = 0;
                        }
                        break;
                    case 525384130:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                            type = 1;
                        }
                        break;
                    case -810471698:
                        if (action.equals(StringDecryptor.decrypt(""))) {
                            type = 2;
                        }
                        break;
                }
                switch (type) {
                    case 0:
                        if (!booleanExtra) {
                            PackageListenerManager.getListener().onValueRemoved(holder);
                        }
                        break;
                    case 1:
                        if (!booleanExtra) {
                            PackageListenerManager.getListener().onValueAdded(holder);
                        }
                        break;
                    case 2:
                        PackageListenerManager.getListener().onValueUpdated(holder);
                        break;
                }
            }
        }
    };

    private Context context;

    private static class Holder {
        /**
         * The nested holder class is initialized on the first getInstance() call, so
         * AppContext.getContext() must already return a usable context at that moment.
         */
        private static PackageReceiver INSTANCE = new PackageReceiver(AppContext.getContext());
    }

    public static PackageReceiver getInstance() {
        return PackageReceiver.Holder.INSTANCE;
    }

    private boolean registered;

    private void register() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addDataScheme(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        try {
            // If registerReceiver throws, the flag stays false and the next start() tries again.
            context.registerReceiver(receiver, filter);
            registered = true;
        } catch (Exception e) {
            registered = false;
        }
    }

    private void unregisterReceiver() {
        // A failed unregister is swallowed and leaves the flag true, so register() will still
        // skip.
        if (registered) {
            try {
                context.unregisterReceiver(receiver);
                registered = false;
            } catch (Exception e) {
            }
        }
    }

    public void start() {
        register();
    }

    private PackageReceiver(Context context) {
        this.context = context;
    }
}
