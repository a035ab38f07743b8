/*
 * A set of package names; accept is true only for a name held in it.
 */
package dl.accept;

import java.util.HashSet;
import java.util.Set;

/**
 * 用户保留、加速时不结束的应用（包名）。名单的内容不在首次提交中，是空的。
 */
public class KeepAccept {

    private static final Set<String> packages = new HashSet<>();

    public boolean accept(String pkg) {
        // Exact, case-sensitive match on the package name; a null name gives false.
        return packages.contains(pkg);
    }
}
