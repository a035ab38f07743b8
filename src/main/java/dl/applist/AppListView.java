/*
 * Callbacks a presenter uses to show app rows, progress and a permission prompt.
 */
package dl.applist;

import com.d.database.entity.AppDetail;

import dl.mvp.BaseView;

import java.util.List;

public interface AppListView extends BaseView {

    void showProgress();

    void showList(List<AppDetail> datas);

    void showPermView();

    void hidePermView();
}
