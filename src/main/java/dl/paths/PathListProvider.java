package dl.paths;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The places the junk scanners look. The scan roots are the shared storage; the fixed folder names (temp and cache
 * folders, the root/sub pairs) are not in the first commit, so those lists are empty.
 */
public class PathListProvider {

    /** Roots the residual and document scans walk. */
    public static List<String> getScanRoots() {
        return Collections.singletonList(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /** Temp folder names under the storage root. */
    public static List<String> getTempDirNames() {
        return new ArrayList<>();
    }

    /** Cache folder names under the storage root. */
    public static List<String> getCacheDirNames() {
        return new ArrayList<>();
    }

    /** Roots of the root/sub paths. */
    public static List<String> getRootDirs() {
        return new ArrayList<>();
    }

    /** Sub paths joined to each root. */
    public static List<String> getSubDirs() {
        return new ArrayList<>();
    }
}
