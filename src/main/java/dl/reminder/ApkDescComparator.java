/*
 * The same ordering as the ascending comparator with its arguments swapped, so CleanFile items
 * with the newest last-modified time come first.
 */
package dl.reminder;

import com.privitro.AdCacheCleaner.CleanFile;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ApkDescComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((CleanFile) second).getLastModified(), ((CleanFile) first).getLastModified());
    }

}
