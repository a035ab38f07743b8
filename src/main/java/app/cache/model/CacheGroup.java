/*
 * Group node in the cache tree whose size and checked state come from its FileListItem children
 * when a list is set, or otherwise from its own stored size and inherited flag. It also supplies
 * an icon, either from an app package path or a default drawable, and reports item type 2.
 */
package app.cache.model;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.app.common.util.PackageInfoUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.v.junk.R;

import dl.context.AppContext;

import java.util.List;

public class CacheGroup extends CacheItem {
    private String iconPath;
    private List<FileListItem> children;
    private long size;
    private String name;

    public String getIconPath() {
        return this.iconPath;
    }

    public void setChildren(List<FileListItem> list) {
        this.children = list;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /**
     * Adds each child's getCheckedSize whether or not the child is checked. Example: children of
     * 10 and 20, only the first checked, gives 30 here and 10 from getCheckedSize. A null list
     * returns the stored size; an empty list returns 0.
     */
    public long getTotalSize() {
        List<FileListItem> list = this.children;
        if (list != null) {
            long total = 0;
            for (FileListItem next : list) {
                total += next.getCheckedSize();
            }
            return total;
        }
        return this.size;
    }

    public long getCheckedSize() {
        List<FileListItem> list = this.children;
        if (list != null) {
            long total = 0;
            for (FileListItem next : list) {
                if (next.isChecked()) {
                    total += next.getCheckedSize();
                }
            }
            return total;
        }
        return this.size;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return this.size;
    }

    public List<FileListItem> getChildren() {
        return this.children;
    }

    /**
     * Without an iconPath the default cache-file drawable is loaded through the global app
     * context.
     */
    public Drawable loadIcon() {
        String path = this.iconPath;
        if (path != null) {
            return PackageInfoUtils.getAppIcon(path);
        }
        return AppContext.getContext().getDrawable(R.drawable.icon_cache_file);
    }

    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * True only if every child is checked, so an empty list counts as checked; with a null list
     * the group uses its own flag from CacheItem.
     */
    @Override
    public boolean isChecked() {
        List<FileListItem> list = this.children;
        if (list != null) {
            int checkedCount = 0;
            for (int index = 0; index < this.children.size(); index++) {
                if (!this.children.get(index).isChecked()) {
                    return false;
                }
                checkedCount++;
            }
            return checkedCount == this.children.size();
        }
        return super.isChecked();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        List<FileListItem> list = this.children;
        if (list != null) {
            for (FileListItem next : list) {
                sb.append(next.toString());
            }
        }
        return StringDecryptor.decrypt(
                "") + this.iconPath + "'" + StringDecryptor.decrypt(
                "") + this.name + "'" + StringDecryptor.decrypt(
                "") + this.size + StringDecryptor.decrypt(
                "") + sb.toString() + "}";
    }

    @Override
    public int getItemType() {
        // View type codes in this model: sections 1, groups 2, file lists 3, size rows 4,
        // separators 5.
        return 2;
    }
}
