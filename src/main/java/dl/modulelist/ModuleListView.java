package dl.modulelist;

import com.mf.mainfunctions.modules.allmodule.bean.ModuleBean;

import dl.mvp.BaseView;

import java.util.List;

public interface ModuleListView extends BaseView {
    void showModuleList(List<ModuleBean> moduleBeans);
}
