/*
 * A set of package names; accept is true only for a name held in it.
 */
package dl.accept;

import java.util.HashSet;
import java.util.Set;

/**
 * 自启动管理的应用（包名）：列出但默认不勾选。名单的内容不在首次提交中，是空的。
 */
public class AutoStartBlockAccept {

    private static final Set<String> packages = new HashSet<>();

    public boolean accept(String pkg) {
        // HashSet.contains(null) is false, so a null name is not accepted.
        return packages.contains(pkg);
    }
}
