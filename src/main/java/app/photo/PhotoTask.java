/*
 * View callbacks for a photo list, its size figures, and resume or delete completion.
 */
package app.photo;

import java.util.List;

import dl.model.PhotoItem;
import dl.mvp.BaseView;

public interface PhotoTask extends BaseView {
    void setPhotoList(List<PhotoItem> datas);

    void resumeOnComplete();

    void deleteOnComplete();

    void setPhotoInfo(int size, long newFoundSize);
}
