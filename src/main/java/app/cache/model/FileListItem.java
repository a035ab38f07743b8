/*
 * Group row that lists several paths and reports item type 3; its size and checked logic come from
 * CacheGroup.
 */
package app.cache.model;

import com.vallelia.cleaner.StringDecryptor;

import java.util.List;

public class FileListItem extends CacheGroup {
    private List<String> paths;

    public void setPaths(List<String> list) {
        this.paths = list;
    }

    public List<String> getPaths() {
        return this.paths;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The path list and its delimiters are added only when paths is set; with a null list only
        // the checked size is printed.
        if (this.paths != null) {
            sb.append(StringDecryptor.decrypt(""));
            for (String next : this.paths) {
                sb.append(next);
                sb.append(StringDecryptor.decrypt(""));
            }
            sb.append(StringDecryptor.decrypt(""));
        }
        return StringDecryptor.decrypt("") + sb.toString() + "'" + StringDecryptor.decrypt(
                "") + getCheckedSize() + "}";
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
