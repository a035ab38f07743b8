package app.cache.model;

import java.util.List;

public class CacheSection<T extends CacheGroup> extends CacheItem {
    private String title;
    private List<T> items;

    private int type;

    private boolean expanded;

    public void setExpanded(boolean z) {
        this.expanded = z;
    }


    public long getTotalSize() {
        long size = 0;
        List<T> list = this.items;
        if (list != null) {
            for (T t : list) {
                size += t.getTotalSize();
            }
        }
        return size;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public long getCheckedSize() {
        long size = 0;
        List<T> list = this.items;
        if (list != null) {
            for (T t : list) {
                if (t.isChecked()) {
                    size += t.getCheckedSize();
                }
            }
        }
        return size;
    }

    public List<T> getList() {
        return this.items;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public boolean isChecked() {
        List<T> list = this.items;
        if (list != null) {
            int i = 0;
            for (int i2 = 0; i2 < this.items.size(); i2++) {
                if (!this.items.get(i2).isChecked()) {
                    return false;
                }
                i++;
            }
            return this.items.size() == i;
        }
        return super.isChecked();
    }

    public void setList(List<T> list) {
        this.items = list;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
