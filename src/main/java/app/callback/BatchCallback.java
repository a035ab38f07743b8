/*
 * Batch listener: a start signal, then photo items singly or in lists.
 */
package app.callback;

import java.util.List;

import dl.model.PhotoItem;

public interface BatchCallback {
    void start();
    void addAll(List<PhotoItem> items);
    void add(PhotoItem item);
}
