package dl.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

public final class MeizuOaidProvider implements IdSupplier2 {
    public LazyValue<Boolean> providerChecker = new LazyValue<Boolean>() {
        @Override
        public Boolean compute(Object... objArr) {
            try {
                PackageManager packageManager = ((Context) objArr[0]).getPackageManager();
                if (packageManager != null) {
                    return packageManager.resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
                }
            } catch (Exception unused) {
            }
            return false;
        }
    };

    @Override
    public OaidResult getOaid(Context context) {
        Uri parse = Uri.parse("content://com.meizu.flyme.openidsdk/");
        ContentResolver contentResolver = context.getContentResolver();
        OaidResult oaidResult = null;
        Cursor query = null;
        try {
            String[] strArr = new String[1];
            strArr[0] = "oaid";
            query = contentResolver.query(parse, null, null, strArr, null);
            if (query != null) {
                oaidResult = new OaidResult();
                oaidResult.oaid = null;
                if (!query.isClosed()) {
                    query.moveToFirst();
                    int columnIndex = query.getColumnIndex("value");
                    if (columnIndex >= 0) {
                        oaidResult.oaid = query.getString(columnIndex);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return oaidResult;
    }

    @Override
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        return this.providerChecker.get(context).booleanValue();
    }
}
