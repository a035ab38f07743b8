package dl.constants;

/**
 * 定位相关的常量
 */
public class LocationConstants {
    /** IP 定位请求的参数；其值不在首次提交中，保持为空 */
    public static String queryParam = "";

    /** 定位结果的有效时长，由 LocationProvider.isFresh 按远程配置写入 */
    public static long validityMillis;
}
