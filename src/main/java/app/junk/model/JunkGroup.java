/*
 * A serializable list of JunkEntry items with a group-level check flag that defaults to true.
 * Totals and counts are recomputed by walking the list on each call.
 */
package app.junk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 组
 */
public class JunkGroup implements Serializable {

    /**
     * The group flag is separate from the items' flags; setting it changes no item, and
     * getCheckedSize ignores it.
     */
    private boolean items = true;

    /* 垃圾项 */
    private final List<JunkEntry> items2 = new ArrayList<>();

    /**
     * Returns the live list, so adding through it has the same effect as addItem.
     */
    public List<JunkEntry> getItems() {
        return items2;
    }

    public long getTotalSize() {
        long count = 0;
        for (JunkEntry entry : items2) {
            count += entry.getSize();
        }
        return count;
    }

    /**
     * Entries of 10 checked, 20 unchecked and 5 checked give 15 here, a count of 2 from
     * getCheckedCount, and 35 from getTotalSize.
     */
    public long getCheckedSize() {
        long count = 0;
        for (JunkEntry entry : items2) {
            if (!entry.isChecked()) {
                continue;
            }
            count += entry.getSize();
        }
        return count;
    }

    public int getCheckedCount() {
        int count = 0;
        for (JunkEntry entry : items2) {
            if (entry.isChecked()) {
                count += 1;
            }
        }
        return count;
    }

    public boolean isChecked() {
        return items;
    }


    public void setChecked(boolean checked) {
        this.items = checked;
    }

    public void addItem(JunkEntry item) {
        items2.add(item);
    }
}
