/*
 * Row with no data that only reports item type 5.
 */
package app.cache.model;

public class SeparatorItem extends CacheItem {
    @Override
    public int getItemType() {
        return 5;
    }
}
