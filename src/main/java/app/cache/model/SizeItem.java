package app.cache.model;

public class SizeItem extends CacheItem {
    private long size;

    public void setSize(long j) {
        size = j;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
