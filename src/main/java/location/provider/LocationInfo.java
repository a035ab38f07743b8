/*
 * Mutable location record owned by each provider. It holds region names, ad code, status, fix time
 * and the type of the provider that produced it.
 */
package location.provider;

import com.vallelia.cleaner.StringDecryptor;

/**
 * 定位信息bean
 */

public class LocationInfo {
    public String province;
    public String city;
    public String cityFull;
    public String adCode;//城市编码
    public int status;
    public long time;//定位时间
    /**
     * The initializer is overwritten by the constructor. Providers pass 101 for the IP lookup and
     * 102 for AMap.
     */
    public int type = 101;

    LocationInfo(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + type + '\'' +
                StringDecryptor.decrypt("") + adCode + '\'' +
                StringDecryptor.decrypt("") + province + '\'' +
                StringDecryptor.decrypt("") + city + '\'' +
                StringDecryptor.decrypt("") + cityFull + '\'' +
                StringDecryptor.decrypt("") + time +
                '}';
    }
}
