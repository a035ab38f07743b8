/*
 * Leaf row that holds a size value as given and reports item type 4.
 */
package app.cache.model;

public class SizeItem extends CacheItem {
    private long size;

    public void setSize(long value) {
        size = value;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
