/*
 * A PackageNameSet seeded at construction with the names from two StringDecryptor calls.
 */
package app.junk.model;

import com.vallelia.cleaner.StringDecryptor;

/**
 * 预设包名集合
 */
public class PresetPackageNameSet extends PackageNameSet {

    public PresetPackageNameSet() {
        super();
        addPackageName(StringDecryptor.decrypt(""));
        addPackageName(StringDecryptor.decrypt(""));
    }

}
