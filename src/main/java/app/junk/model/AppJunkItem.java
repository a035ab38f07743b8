/*
 * A junk entry for one app that holds its package string, a display label looked up from it, a
 * byte size, and a check flag starting as true.
 */
package app.junk.model;

import android.content.pm.PackageManager;

import dl.cache2.AppLabelCache;

public class AppJunkItem extends JunkItem {

    private String path;

    private String name;

    private long size;

    private boolean checked = true;

    public void setPackage(PackageManager packageManager, String first) {
        // The label from AppLabelCache goes into path and the raw package string into name, so
        // getName returns the label and getPackageName returns the package.
        this.path = AppLabelCache.getAppLabel(packageManager, first);
        this.name = first;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getName() {
        return path;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPackageName() {
        return name;
    }
}
