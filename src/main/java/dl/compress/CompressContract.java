/*
 * Presenter contract for compression, binding BasePresenter to CompressView with no extra methods.
 */
package dl.compress;

import dl.mvp.BasePresenter;

public interface CompressContract extends BasePresenter<CompressView> {
}
