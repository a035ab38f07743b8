/*
 * Bridges PhotoScanner's batch results into PhotoScanPresenter by writing its package-private
 * fields and calling its methods directly.
 */
package dl.photoscan.impl;

import app.callback.BatchCallback;
import dl.model.PhotoItem;

import java.util.List;

class ScanCallback implements BatchCallback {
    final PhotoScanPresenter presenter;

    ScanCallback(PhotoScanPresenter photoScanPresenter) {
        presenter = photoScanPresenter;
    }

    /**
     * Single items are ignored; only the full batch passed to addAll is used.
     */
    @Override
    public void add(PhotoItem item) {

    }

    @Override
    public void addAll(List<PhotoItem> list) {
        // The list is stored on the scanner's thread, then view work is posted to the handler's
        // thread. The view check runs there because the view may detach in between.
        presenter.photos = list;
        presenter.handler.post(new Runnable() {
            @Override
            public void run() {
                if (presenter.view != null) {
                    presenter.selectDefaultPhotos();
                    presenter.view.setPhotos(presenter.photos);
                    presenter.updateTotalInfo(presenter.photos);
                }
            }
        });
    }

    @Override
    public void start() {
        // The start signal is reported to the view as scanFailed.
        presenter.view.scanFailed();
    }
}
