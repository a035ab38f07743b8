/*
 * Persists device-identifier strings as user data on an Android account, and passes deletions on
 * to a following DeviceIdStore. Writes made before an account is known are buffered in a
 * concurrent map. setAccount later flushes that buffer through the inherited handler, and until
 * then reads are answered from the buffer. Arrays are stored as one newline-joined string and
 * split again on read.
 */
package dl.device;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountStore extends DeviceIdStore {
    public Account account;
    public final AccountManager accountManager;
    /**
     * Holds values written while account is null, keyed like the account user data. A later put of
     * the same key replaces the buffered value.
     */
    public final ConcurrentHashMap<String, String> pendingValues = new ConcurrentHashMap<String, String>();

    public AccountStore(Context context) {
        accountManager = AccountManager.get(context);
    }

    public void setAccount(final Account account) {
        if (account == null) {
            return;
        }

        this.account = account;

        // The flush runs later on the inherited handler, while account is already set. From then
        // on, new puts write directly and are not buffered.
        if (pendingValues != null && pendingValues.size() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (pendingValues == null || pendingValues.size() <= 0) {
                            return;
                        }

                        if (accountManager == null) {
                            return;
                        }

                        for (Map.Entry<String, String> entry : pendingValues.entrySet()) {
                            if (entry == null) {
                                continue;
                            }

                            // The two-argument remove succeeds only while the key still maps to
                            // the value being iterated. This way each buffered entry is written at
                            // most once.
                            if (pendingValues.remove(entry.getKey(), entry.getValue())) {
                                accountManager.setUserData(account, entry.getKey(), entry.getValue());
                            }
                        }

                        pendingValues.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void propagate(String key) {
        // Deleting the buffered copy first stops a later setAccount flush from writing the key
        // back.
        if (pendingValues != null && pendingValues.containsKey(key)) {
            pendingValues.remove(key);
        }

        try {
            if (account != null && accountManager != null) {
                // A null value removes the key from the account's user data. Failures are
                // swallowed so the next store is still reached.
                accountManager.setUserData(account, key, null);
            }
        } catch (Exception e) {
            // ignored
        }

        // Read once into a local so the null check and the call use the same reference.
        final DeviceIdStore nextStore = next;

        if (nextStore != null) {
            nextStore.propagate(key);
        }
    }

    @Override
    public void putValue(String key, String value) {
        if (key == null || value == null) {
            return;
        }

        if (account == null) {
            pendingValues.put(key, value);
            return;
        }

        try {
            // Dropping any buffered copy stops a pending flush from overwriting this newer value.
            pendingValues.remove(key);
            accountManager.setUserData(account, key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putValues(String key, String[] values) {
        if (key == null || values == null) {
            return;
        }

        // For example, {"a","b"} becomes "a\nb". A null array is ignored above, but an empty one
        // stores "".
        final String stringValue = TextUtils.join("\n", values);
        putValue(key, stringValue);
    }

    @Override
    public String getValue(String key) {
        if (account == null) {
            return pendingValues.get(key);
        }

        try {
            return accountManager.getUserData(account, key);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String[] getValues(String key) {
        String joinedValue = getValue(key);
        // Missing or empty data gives null rather than an empty array. So an empty array stored by
        // putValues reads back as null.
        if (TextUtils.isEmpty(joinedValue)) {
            return null;
        }

        return joinedValue.split("\n");
    }
}
