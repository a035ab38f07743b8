/*
 * Reads an OAID from a system content provider whose authority is com.meizu.flyme.openidsdk.
 * isSupported checks, through a LazyValue, that the package manager can resolve that provider;
 * getOaid then queries it for the value column. A failed query gives null, while an open query
 * with no value column gives a result whose oaid is null.
 */
package dl.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

public final class MeizuOaidProvider implements IdSupplier2 {
    /**
     * Expects the Context as the first parameter; a missing package manager or any exception
     * counts as unsupported.
     */
    public LazyValue<Boolean> providerChecker = new LazyValue<Boolean>() {
        @Override
        public Boolean compute(Object... params) {
            try {
                PackageManager packageManager = ((Context) params[0]).getPackageManager();
                if (packageManager != null) {
                    return packageManager.resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    };

    @Override
    public OaidResult getOaid(Context context) {
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        ContentResolver contentResolver = context.getContentResolver();
        OaidResult oaidResult = null;
        Cursor cursor = null;
        try {
            String[] selectionArgs = new String[1];
            // The key is passed as a selection argument with a null selection string; the provider
            // interprets it.
            selectionArgs[0] = "oaid";
            cursor = contentResolver.query(uri, null, null, selectionArgs, null);
            if (cursor != null) {
                oaidResult = new OaidResult();
                oaidResult.oaid = null;
                // moveToFirst's result is not checked, so an empty cursor leaves the outcome to
                // getString's behaviour.
                if (!cursor.isClosed()) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex("value");
                    if (columnIndex >= 0) {
                        oaidResult.oaid = cursor.getString(columnIndex);
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including errors, yields null instead of a result object.
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and failure paths, so the cursor is closed before either
            // return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return oaidResult;
    }

    @Override
    public boolean isSupported(Context context) {
        // A null context short-circuits before the lazy check is touched.
        if (context == null) {
            return false;
        }
        return this.providerChecker.get(context).booleanValue();
    }
}
