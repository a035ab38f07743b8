/*
 * Runs a photo scan on a background thread and feeds the results to a PhotoScanView. startScan
 * configures PhotoScanner and hands it a ScanCallback. When the list arrives, it is stored in
 * photos and work is posted to the handler, which calls selectDefaultPhotos and updateTotalInfo.
 * The handler is created in the constructor, so the presenter must be built on a thread with a
 * Looper.
 */
package dl.photoscan.impl;

import android.content.Context;
import android.os.Handler;

import com.pl.photolib.PhotoScanner;

import dl.model.PhotoItem;
import dl.mvp.BasePresenter2;
import dl.photoscan.PhotoScanBaseView;
import dl.photoscan.PhotoScanView;

import java.util.List;

public class PhotoScanPresenter extends BasePresenter2<PhotoScanView> implements PhotoScanBaseView {
    private PhotoScanner scanner;
    List<PhotoItem> photos;
    Handler handler;

    /**
     * 默认选中数量
     */
    private int selectLimit = 20;

    public PhotoScanPresenter(Context context) {
        scanner = new PhotoScanner(context);
        handler = new Handler();
    }

    /**
     * 选中前20个
     */
    final void selectDefaultPhotos() {
        long totalSelectSize = 0;
        // Checks up to selectLimit photos from the front. For example, 35 photos with a limit of
        // 20 checks 20, and 8 photos checks all 8.
        int selectSize = photos.size() > selectLimit ? selectLimit : photos.size();

        for (int i = 0; i < selectSize; i++) {
            photos.get(i).setChecked(true);
            totalSelectSize += photos.get(i).getPreSize();
        }
        //按 0.82 估算选中的大小
        totalSelectSize = (long) (totalSelectSize * 0.82f);
        view.setSelectInfo(selectSize, totalSelectSize, photos.size());
        // Zeroing the limit makes any later call check nothing and report a selection of zero, so
        // the default selection happens once per presenter.
        selectLimit = 0;
    }

    public void startScan() {
        // Scanning runs off the calling thread; results return through ScanCallback, which posts
        // to the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanner.configure();
                scanner.scanImages(new ScanCallback(PhotoScanPresenter.this));
            }
        }).start();
    }

    final void updateTotalInfo(List<PhotoItem> photos) {
        // Sums getPreSize over all photos, not only the checked ones.
        long totalSize = 0;
        for (PhotoItem photoItem : photos) {
            totalSize += photoItem.getPreSize();
        }
        view.setTotalInfo(photos.size(), totalSize);
    }
}
