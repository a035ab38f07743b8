package dl.paths;

import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The places the junk scanners look: the shared storage, the common temp and cache folders under it, and the
 * root/sub pairs the path scan joins.
 */
public class PathListProvider {

    /** Roots the residual and document scans walk. */
    public static List<String> getScanRoots() {
        return Collections.singletonList(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /** Temp folder names under the storage root. */
    public static List<String> getTempDirNames() {
        return Arrays.asList("temp", "tmp", ".tmp");
    }

    /** Cache folder names under the storage root. */
    public static List<String> getCacheDirNames() {
        return Arrays.asList("cache", ".cache", "DCIM/.thumbnails");
    }

    /** Roots of the root/sub paths. */
    public static List<String> getRootDirs() {
        return Collections.singletonList(
                new File(Environment.getExternalStorageDirectory(), "Android/data").getAbsolutePath());
    }

    /** Sub paths joined to each root. */
    public static List<String> getSubDirs() {
        return Collections.singletonList("cache");
    }
}
