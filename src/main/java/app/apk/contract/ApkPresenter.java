/*
 * Presenter contract for the APK screen: scan for APK files and delete the chosen entries.
 */
package app.apk.contract;

import app.cache.model.CacheEntry;
import dl.mvp.BasePresenter;

import java.util.List;

public interface ApkPresenter extends BasePresenter<ApkView> {

    void scanApkFiles();

    void deleteApkFiles(List<CacheEntry> items);
}
