package dl.photoscan;

import dl.model.PhotoItem;
import dl.mvp.BaseView;

import java.util.List;

public interface PhotoScanView extends BaseView {
	/**
	 * 显示数据
	 * @param photos
	 */
	void setPhotos(List<PhotoItem> photos);
	/**
	 * 选中信息
	 * @param selectCount
	 * @param selectSize
	 */
	void setSelectInfo(int selectCount, long selectSize, int count);
	/**
	 * 扫描数据的总信息
	 * @param total
	 * @param totalSize
	 */
	void setTotalInfo(int total, long totalSize);

	/**
	 * 扫描失败
	 */
	void scanFailed();
}
