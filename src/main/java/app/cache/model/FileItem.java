/*
 * Group for a single file path; toString reports the name, the path and the checked size, and the
 * item type 2 comes from CacheGroup.
 */
package app.cache.model;

import com.vallelia.cleaner.StringDecryptor;

public class FileItem extends CacheGroup {
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public String toString() {
        return StringDecryptor.decrypt(
                "") + getName() + StringDecryptor.decrypt(
                "") + path + "'" + StringDecryptor.decrypt(
                "") + getCheckedSize() + "}";
    }
}
