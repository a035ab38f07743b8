package dl.modulelist;

import dl.mvp.BasePresenter;

public interface ModuleListPresenter extends BasePresenter<ModuleListView> {
}
