/*
 * Lazily builds one process-wide DeviceParams with double-checked locking on a volatile field. In
 * new-user mode, which requires the local_test channel and a flag in CustomParamsStore, it first
 * resets custom parameters when needed and tries a provider class loaded by reflection. If that is
 * skipped or fails, it falls back to DefaultDeviceParams, sharing the same lazily created
 * AccountStore.
 */
package dl.device;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class DeviceRegisterFactory {
    /**
     * Volatile so a thread that skips the lock still sees a fully built instance.
     */
    public static volatile DeviceParams mInstance;
    @Nullable
    public static AppConfig mAppConfig;
    public static String mChannel;
    public static Account mAccount;
    public static AccountStore mDeviceParams;
    public static DeviceParams getInstance(Context sContext,AppConfig iConfig) {
        if (mInstance == null) {
            synchronized (DeviceRegisterFactory.class) {
                if (mInstance == null) {
                    // The context is checked only on first creation; later calls return the cached
                    // instance even with a null context.
                    if (sContext == null){throw new IllegalArgumentException("context == null");}
                    mAppConfig=iConfig;
                    if (mDeviceParams == null){mDeviceParams=new AccountStore(sContext);}
                    if (isNewUserMode(sContext)){
                        if (CustomParamsStore.getInstance(sContext).needsReset){CustomParamsStore.getInstance(sContext).reset();}
                        try {
                            // The reflective constructor takes the context, AccountStore and
                            // AppConfig in that order; any failure is logged and leaves mInstance
                            // null.
                            mInstance = (DeviceParams) Class.forName("com.bytedance.applog.manager.newuser.DeviceParamsProvider").getConstructor(new Class[]{Context.class, AccountStore.class, AppConfig.class}).newInstance(new Object[]{sContext, mDeviceParams, iConfig});
                            ErrorLogger.log("DeviceRegisterParameterFactory create new user device param provider success", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorLogger.log("DeviceRegisterParameterFactoryclass com.bytedance.applog.manager.newuser.DeviceParamsProvider not found", e);
                        }

                    }
                    if (mInstance == null) {
                        mInstance = new DefaultDeviceParams(sContext, iConfig, mDeviceParams);
                        // The account is applied only at creation time, and only to the default
                        // implementation.
                        if (mAccount != null) {
                            ((DefaultDeviceParams) mInstance).setAccount(mAccount);
                        }
                    }
                }
            }
        }
        return mInstance;
    }

    public static boolean isDebugChannel() {
        // The channel is read from the config once and cached; it stays empty while no config is
        // set.
        if (TextUtils.isEmpty(mChannel) && mAppConfig != null) {
            mChannel = mAppConfig.getChannel();
        }
        return "local_test".equals(mChannel);
    }

    public static boolean isNewUserMode(Context context) {
        // The logged message calls isDebugChannel again, which may fill mChannel a second time.
        if (context == null || !isDebugChannel()) {
            ErrorLogger.log("DeviceRegisterParameterFactory isNewUserMode false. context=" + context + " isDebugChannel()=" + isDebugChannel(), null);
            return false;
        }

        return CustomParamsStore.getInstance(context).newUserMode;
    }

}
