/*
 * Presenter contract for the photo scan screen, bound to a PhotoScanView.
 */
package dl.photoscan;

import dl.mvp.BasePresenter;

public interface PhotoScanBaseView extends BasePresenter<PhotoScanView> {
}
