package com.privitro.common.config;

import com.privitro.common.bean.ItemBean;

import dl.json.JsonField;

import java.util.List;

public class PlacementConfig {
    @JsonField("isPlacementOpen")
    private boolean isPlacementOpen;
    @JsonField("parallelList")
    private List<ItemBean> itemList;

    public List<ItemBean> getParallelList() {
        return itemList;
    }

    public boolean isIsPlacementOpen() {
        return isPlacementOpen;
    }

    public void setIsPlacementOpen(boolean isPlacementOpen) {
        this.isPlacementOpen = isPlacementOpen;
    }

    public void setParallelList(List<ItemBean> itemList) {
        this.itemList = itemList;
    }
}
