/*
 * Cache group whose package-name set starts as the base directory plus a decrypted subfolder.
 */
package dl.directory;

import com.vallelia.cleaner.StringDecryptor;

import java.io.File;

public class CacheDirectory extends StorageDirectoryBase {
    public CacheDirectory() {
        String cacheDir = getBaseDir() + File.separator + StringDecryptor.decrypt("");
        addPackageName(cacheDir);
    }
}
