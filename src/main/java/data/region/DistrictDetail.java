/*
 * Holds one administrative district together with the province, city and location name it belongs
 * to.
 */
package data.region;

/**
 * 单个行政区域
 */
public class DistrictDetail extends Region {
    public DistrictInfo district = new DistrictInfo();
    public String province;
    public String city;
    public String locationName;
}
