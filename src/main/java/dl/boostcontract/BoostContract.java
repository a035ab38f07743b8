/*
 * The presenter side of the boost screen: a view is attached through BasePresenter, and startBoost
 * begins the work.
 */
package dl.boostcontract;

import dl.mvp.BasePresenter;

public interface BoostContract extends BasePresenter<BoostView> {

    void startBoost();
}
