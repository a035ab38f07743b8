/*
 * Adds nothing to SelectableItem, so it keeps the selected flag and group behaviour.
 */
package app.cache.model;

public class ToggleItem extends SelectableItem {
}
