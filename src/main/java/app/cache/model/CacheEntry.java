/*
 * Plain mutable holder for one cache row: a path, four text fields, expanded and selected flags,
 * an icon and a size. Nothing is computed; each getter returns what its setter last stored, so
 * until set the flags read false, references null and size 0.
 */
package app.cache.model;

import android.graphics.drawable.Drawable;

public class CacheEntry {
    private String path;
    private String summary,title;
    private String label, subtitle;
    private boolean expanded, selected;
    private Drawable icon;
    /**
     * Stored only as given; it is never derived from path or from any other field.
     */
    private long size;

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getSize() {
        return this.size;
    }

    public String getLabel() {
        return this.label;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getSummary() {
        return this.summary;
    }
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

}
