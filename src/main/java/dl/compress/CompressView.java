/*
 * Callbacks a compression screen implements to show progress, each finished item with bytes saved
 * so far, the photo in progress and completion.
 */
package dl.compress;

import dl.model.PhotoItem;
import dl.mvp.BaseView;

public interface CompressView extends BaseView {

    /**
     * 压缩进度
     *
     * @param percent 已压缩数量占总数的比例
     */
    void setProgress(float percent);

    /**
     * 当前压缩
     */
    void onItemCompressed(int compressedCount, int itemSize, long savedBytes);

    /**
     * 压缩完成
     */
    void onComplete();

    /**
     * 当前压缩中
     */
    void currentCompress(PhotoItem photoItem);
}
