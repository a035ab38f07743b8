/*
 * Presenter contract binding BasePresenter to VirusScanBase with no extra methods.
 */
package dl.privacy;

import dl.mvp.BasePresenter;

public interface VirusScanContract extends BasePresenter<VirusScanBase> {
}
