/*
 * Plain data holder for one district's codes, name, level, center, outline and temperature, all
 * kept as strings.
 */
package data.region;

public class DistrictInfo {

    public String adCode;
    public String name;
    public String level;
    public String center;
    public String parentCode;
    public String cityCode;
    public String polyline;
    public String temperature;
}
