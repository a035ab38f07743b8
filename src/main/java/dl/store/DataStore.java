/*
 * Writes the payload of a push message into a private preferences file. edit opens a fresh editor
 * wrapper, put stages the holder's value under one key, and nothing is stored until commit, which
 * writes synchronously and returns whether it succeeded.
 */
package dl.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.launch.PayloadHolder;

/**
 * A small private store for the data that arrives with a push message (StoreWriter).
 */
public final class DataStore {

    private static final String FILE_NAME = "data_store";
    private static final String KEY_PAYLOAD = "payload";

    private DataStore() {
    }

    public static DataStoreEditor edit(Context context) {
        return new DataStoreEditor(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit());
    }

    public static final class DataStoreEditor {
        private final SharedPreferences.Editor editor;

        DataStoreEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * Every put uses the same key, so a second put replaces the value the first one staged.
         */
        public DataStoreEditor put(PayloadHolder holder) {
            editor.putString(KEY_PAYLOAD, holder.getValue());
            return this;
        }

        public boolean commit() {
            return editor.commit();
        }
    }
}
