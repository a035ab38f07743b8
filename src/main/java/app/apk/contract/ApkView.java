/*
 * View contract that shows the scanned APK list with its selected subset and reports a successful
 * delete.
 */
package app.apk.contract;

import app.cache.model.CacheEntry;
import dl.mvp.BaseView;

import java.util.List;

public interface ApkView extends BaseView{

    void showApkList(List<CacheEntry> apkFileList, List<CacheEntry> selectedList);

    void deleteSuccess();
}
