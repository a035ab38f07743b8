/*
 * Saves a push payload string to DataStore by wrapping it in a PayloadHolder and committing an
 * editor; initStore does nothing.
 */
package app.launch;

import android.content.Context;

import com.vallelia.cleaner.StringDecryptor;
import dl.store.DataStore;

public class StoreWriter {

    static {
        StringDecryptor.decrypt("");
    }

    public static void initStore(final Context context) {
    }

    public static void saveToStore(Context context, String pushData) {
        PayloadHolder payloadCache = new PayloadHolder();
        payloadCache.setValue(pushData);
        DataStore.DataStoreEditor editor = DataStore.edit(context);
        editor.put(payloadCache);
        // Without commit, the put stays in the editor and is not written.
        editor.commit();
    }
}
