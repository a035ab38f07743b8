/*
 * Presenter contract for a draining-apps screen, with a finish callback.
 */
package app.draining;

public interface DrainingPresenter extends
        dl.mvp.BasePresenter<app.draining.DrainingView> {

    void onDrainingFinished();
}
