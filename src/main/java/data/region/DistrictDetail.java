package data.region;

/**
 * 单个行政区域
 */
public class DistrictDetail extends Region {
    public DistrictInfo district = new DistrictInfo();
}
