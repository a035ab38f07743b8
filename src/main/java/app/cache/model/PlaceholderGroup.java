/*
 * Adds nothing to CacheGroup, so it has exactly a group's behaviour and item type 2.
 */
package app.cache.model;

public class PlaceholderGroup extends CacheGroup {
}
