package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallelia.cleaner.StringDecryptor;

import dl.dispatch.NotificationDispatcher;
import dl.scanevent.ProcessStats;

public class RefreshReceiver extends BroadcastReceiver {
    private static RefreshReceiver instance;

    /**
     * 动态注册广播接收者
     */
    public static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt("KAFXIQcoGSEn"));
        if(instance == null) {
            instance = new RefreshReceiver();
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(instance, intentFilter);
    }

    public static void unregisterReceiver(Context context) {
        if (instance != null)
        {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(instance);
            instance = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String actionStr = intent.getAction();
            if (StringDecryptor.decrypt("KAFXIQcoGSEn").equals(actionStr)) {
                int ramLeave = new ProcessStats().getProcessCount();
                NotificationDispatcher.INSTANCE.dispatch(ramLeave);
            }
        }
    }
}
