/*
 * Presenter contract for the app list screen, bound to AppListView.
 */
package dl.applist;

import dl.mvp.BasePresenter;

public interface AppListPresenter extends BasePresenter<AppListView> {

}
