/*
 * A region that carries a list of districts plus prefix and detail text; the list starts empty.
 */
package data.region;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区域列表
 */
public class DistrictList extends Region {
    public List<DistrictInfo> districts = new ArrayList<>();
    public String prefix;
    public String detail;
}
