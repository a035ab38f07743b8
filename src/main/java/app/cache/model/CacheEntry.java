package app.cache.model;

import android.graphics.drawable.Drawable;

public class CacheEntry {
    private String path;
    private String summary,title;
    private String label, subtitle;
    private boolean expanded, selected;
    private Drawable icon;
    private long size;

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public void setExpanded(boolean z) {
        this.expanded = z;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public void setLabel(String str) {
        this.label = str;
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
    public void setPath(String str) {
        this.path = str;
    }

    public String getPath() {
        return this.path;
    }

    public void setSummary(String str) {
        this.summary = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public void setSelected(boolean z) {
        this.selected = z;
    }

    public void setSize(long j) {
        this.size = j;
    }

}
