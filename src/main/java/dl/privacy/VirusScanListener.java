/*
 * Presenter contract binding BasePresenter to VirusScanView with no extra methods.
 */
package dl.privacy;

import dl.mvp.BasePresenter;

public interface VirusScanListener extends BasePresenter<VirusScanView> {
}
