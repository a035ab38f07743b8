package dl.reminder;

import com.privitro.AdCacheCleaner.CleanFile;

import dl.util.NumberUtils;

import java.util.Comparator;

public final class ApkAscComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return NumberUtils.compareLong(((CleanFile) first).getLastModified(), ((CleanFile) second).getLastModified());
    }

}
