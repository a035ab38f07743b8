/*
 * PackageNameSet base whose getBaseDir builds a separator-led, two-segment decrypted path on its
 * first call and then reuses it.
 */
package dl.directory;

import app.junk.model.PackageNameSet;

import com.vallelia.cleaner.StringDecryptor;

import java.io.File;

public class StorageDirectoryBase extends PackageNameSet {
    private String baseDir;
    
    protected String getBaseDir() {
        if (baseDir == null) {
            baseDir = File.separator + StringDecryptor.decrypt("") + 
                     File.separator + StringDecryptor.decrypt("");
        }
        return baseDir;
    }
}
