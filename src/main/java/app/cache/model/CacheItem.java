/*
 * Abstract base of the cache list model that holds the checked flag and makes deep copies.
 * deepCopy writes the object to an in-memory byte stream and reads it back, so the whole object
 * graph it reaches must be Serializable.
 */
package app.cache.model;

import com.b.common.bean.BaseItemBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class CacheItem extends BaseItemBean implements Serializable {
    /**
     * Used directly by leaf items; sections and groups with child lists derive their checked state
     * instead.
     */
    private boolean checked;

    // Deep copy through Java serialization; falls back to this instance on failure
    public CacheItem deepCopy() {
        CacheItem cacheItem;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(this);
            byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // Reading the bytes back creates new objects for the whole reachable graph, so changes
            // to the copy do not reach the original.
            cacheItem = (CacheItem) objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the same instance is returned, so callers cannot count on getting a
            // separate object.
            cacheItem = this;
        } finally {
            // Close failures are only printed; the result chosen above is returned either way.
            try {
                byteArrayOutputStream.close();
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cacheItem;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
