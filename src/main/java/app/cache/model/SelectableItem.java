/*
 * Group with a selected flag that is kept apart from the inherited checked state.
 */
package app.cache.model;

public class SelectableItem extends CacheGroup {
    private boolean selected;

    public void setSelected(boolean value) {
        selected = value;
    }

    public boolean isSelected() {
        return selected;
    }
}
