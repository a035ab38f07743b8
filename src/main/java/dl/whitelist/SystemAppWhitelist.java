/*
 * Holds two static collections, a string map and a package set, and both start empty. The getters
 * return the live objects, so anything one caller adds is seen by every other caller.
 */
package dl.whitelist;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 按系统应用处理的内置名单：目录到名称的对照和包名。
 * 名单的内容不在首次提交中，两者都是空的。
 */
public class SystemAppWhitelist {

    private static final HashMap<String, String> entries = new HashMap<>();
    private static final Set<String> packages = new HashSet<>();

    public static HashMap<String, String> getEntries() {
        return entries;
    }

    public static Set<String> getPackages() {
        return packages;
    }
}
