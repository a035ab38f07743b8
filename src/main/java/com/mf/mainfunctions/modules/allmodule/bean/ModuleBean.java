package com.mf.mainfunctions.modules.allmodule.bean;

import java.util.List;

/**
 * A section of the all-modules list (read from the cached module file with Gson): a title and its
 * modules.
 */
public class ModuleBean {

    private String title;
    private List<ItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemBean> getList() {
        return list;
    }

    public void setList(List<ItemBean> list) {
        this.list = list;
    }

    /**
     * One module: its name, the action that opens it, its background and when it was last used.
     */
    public static class ItemBean {

        private String name;
        private String point;
        private int bgId;
        private long lastUsedTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public int getBgId() {
            return bgId;
        }

        public void setBgId(int bgId) {
            this.bgId = bgId;
        }

        public long getLastUsedTime() {
            return lastUsedTime;
        }
    }
}
