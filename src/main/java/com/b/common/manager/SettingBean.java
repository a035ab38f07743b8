package com.b.common.manager;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the settings list, read with Gson from the settings JSON in the assets: a section
 * title (viewType 1) or an entry (viewType 2) with its switch, its child list or the screen it opens.
 */
public class SettingBean implements Serializable {

    private int viewType;
    private String title;
    private String itemTitle;
    private boolean isVisable;
    private boolean showLine;
    private String moduleName;
    private List<SettingBean> childModule;
    private String targetClassName;
    private String logType;

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public boolean isIsVisable() {
        return isVisable;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public String getModuleName() {
        return moduleName;
    }

    public List<SettingBean> getChildModule() {
        return childModule;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    public String getLogType() {
        return logType;
    }
}
