package app.apk.contract;

import dl.mvp.BasePresenter;

public interface ApkPresenter extends BasePresenter<ApkView> {
}
