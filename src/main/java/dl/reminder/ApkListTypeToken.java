/*
 * Captures the generic type ArrayList<CleanFile> so Gson can turn a JSON array into that list
 * type.
 */
package dl.reminder;

import com.privitro.AdCacheCleaner.CleanFile;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ApkListTypeToken extends TypeToken<ArrayList<CleanFile>> {
    ApkListTypeToken() {
    }
}
