/*
 * A JunkGroup that also keeps a set of package names; because it is a HashSet, repeated names are
 * kept once.
 */
package app.junk.model;

import java.util.HashSet;
import java.util.Set;

/**
 * 包名集合
 */
public class PackageNameSet extends JunkGroup {

    private final Set<String> packageNames = new HashSet<>();

    public void addPackageName(String packageName) {
        packageNames.add(packageName);
    }

    public Set<String> getPackageNames() {
        // Returns the live set, so callers can add or remove names directly.
        return packageNames;
    }

}
