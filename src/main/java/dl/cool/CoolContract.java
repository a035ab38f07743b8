/*
 * Presenter contract for the cooling screen, binding BasePresenter to CoolView with no extra
 * methods.
 */
package dl.cool;

import dl.mvp.BasePresenter;

public interface CoolContract extends BasePresenter<CoolView> {
}
