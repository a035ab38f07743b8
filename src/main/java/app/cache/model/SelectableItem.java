package app.cache.model;

public class SelectableItem extends CacheGroup {
    private boolean selected;

    public void setSelected(boolean z) {
        selected = z;
    }

    public boolean isSelected() {
        return selected;
    }
}
