/*
 * Gson-mapped holder for one placement's on/off flag and its list of items.
 */
package com.privitro.common.config;

import com.privitro.common.bean.ItemBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlacementConfig {
    @SerializedName("isPlacementOpen")
    private boolean isPlacementOpen;
    /**
     * The JSON key "parallelList" fills itemList; getParallelList and setParallelList expose it
     * under the JSON name.
     */
    @SerializedName("parallelList")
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
