package app.draining;

public interface DrainingPresenter extends
        com.cc.base.BasePresenter<app.draining.DrainingView> {

    void onDrainingFinished();
}
