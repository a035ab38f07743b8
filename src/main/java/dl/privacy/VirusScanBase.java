/*
 * Marker view interface for the virus scan screen, adding nothing to BaseView.
 */
package dl.privacy;

import dl.mvp.BaseView;

public interface VirusScanBase extends BaseView {
}
