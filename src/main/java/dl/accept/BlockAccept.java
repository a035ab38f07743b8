/*
 * A set of package names; accept is true only for a name held in it.
 */
package dl.accept;

import java.util.HashSet;
import java.util.Set;

/**
 * 后台内存加速不能结束的进程（包名）。名单的内容不在首次提交中，是空的。
 */
public class BlockAccept {

    private static final Set<String> packages = new HashSet<>();

    public boolean accept(String pkg) {
        // Exact, case-sensitive match on the package name; a null name gives false.
        return packages.contains(pkg);
    }
}
