/*
 * Top-level section that holds a list of groups of type T, with a title, an expanded flag and a
 * type set by the caller. Its total size, checked size and checked state are all computed from its
 * groups; it reports item type 1.
 */
package app.cache.model;

import java.util.List;

public class CacheSection<T extends CacheGroup> extends CacheItem {
    private String title;
    private List<T> items;

    private int type;

    private boolean expanded;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


    public long getTotalSize() {
        long size = 0;
        List<T> list = this.items;
        if (list != null) {
            for (T group : list) {
                size += group.getTotalSize();
            }
        }
        return size;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * A group counts if it is checked or has a child list; a list group then adds only its checked
     * children. Example: an unchecked group without children of 50 is skipped, while a group whose
     * children are 10 checked and 20 unchecked adds 10.
     */
    public long getCheckedSize() {
        long size = 0;
        List<T> list = this.items;
        if (list != null) {
            for (T group : list) {
                if (group.isChecked() || group.getChildren() != null) {
                    size += group.getCheckedSize();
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

    /**
     * True only when every group is checked, so an empty list counts as checked; with a null list
     * the inherited flag is used.
     */
    @Override
    public boolean isChecked() {
        List<T> list = this.items;
        if (list != null) {
            int checkedCount = 0;
            for (int index = 0; index < this.items.size(); index++) {
                if (!this.items.get(index).isChecked()) {
                    return false;
                }
                checkedCount++;
            }
            return this.items.size() == checkedCount;
        }
        return super.isChecked();
    }

    public void setList(List<T> list) {
        this.items = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
