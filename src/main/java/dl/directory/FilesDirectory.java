/*
 * Files group whose package-name set starts as the base directory plus a decrypted subfolder.
 */
package dl.directory;

import com.vallelia.cleaner.StringDecryptor;

import java.io.File;

public class FilesDirectory extends StorageDirectoryBase {
    public FilesDirectory() {
        String filesDir = getBaseDir() + File.separator + StringDecryptor.decrypt("");
        addPackageName(filesDir);
    }
}
