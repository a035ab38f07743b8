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

    public void setIconPath(String str) {
        this.iconPath = str;
    }

    public long getTotalSize() {
        List<FileListItem> list = this.children;
        if (list != null) {
            long size2 = 0;
            for (FileListItem next : list) {
                size2 += next.getCheckedSize();
            }
            return size2;
        }
        return this.size;
    }

    public long getCheckedSize() {
        List<FileListItem> list = this.children;
        if (list != null) {
            long size2 = 0;
            for (FileListItem next : list) {
                if (next.isChecked()) {
                    size2 += next.getCheckedSize();
                }
            }
            return size2;
        }
        return this.size;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setSize(long j) {
        this.size = j;
    }

    public long getSize() {
        return this.size;
    }

    public List<FileListItem> getChildren() {
        return this.children;
    }

    public Drawable loadIcon() {
        String str = this.iconPath;
        if (str != null) {
            return PackageInfoUtils.getAppIcon(str);
        }
        return AppContext.getContext().getDrawable(R.drawable.icon_cache_file);
    }

    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean isChecked() {
        List<FileListItem> list = this.children;
        if (list != null) {
            int i = 0;
            for (int i2 = 0; i2 < this.children.size(); i2++) {
                if (!this.children.get(i2).isChecked()) {
                    return false;
                }
                i++;
            }
            return i == this.children.size();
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
        return 2;
    }
}
