package com.privitro.common.bean;

/**
 * One ad source of a placement's strategy list: the SDK ad id, its ad type, the layer it loads in and its weight (cpm).
 */
public class ItemBean {
    private String id;
    private String adTypeId;
    private int layer;
    private String showType;
    private String name;
    private String rType;
    private double cpm;
    private String pmId;
    private String ecpmLevel;

    public String getId() {
        return id;
    }

    public String getAdTypeId() {
        return adTypeId;
    }

    public int getLayer() {
        return layer;
    }

    public String getShowType() {
        return showType;
    }

    public String getName() {
        return name;
    }

    public String getrType() {
        return rType;
    }

    public double getCpm() {
        return cpm;
    }

    public String getPmId() {
        return pmId;
    }

    /**
     * Lowest GDT ECPM level this source accepts; empty accepts any level.
     */
    public String getEcpmLevel() {
        return ecpmLevel;
    }
}
