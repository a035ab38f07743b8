package dl.cache2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 캐시 앱 라벨 정보를 관리하는 유틸리티 클래스
 */
public class AppLabelCache {
    private static final Map<String, String> labelCache = new HashMap<>();
    
    /**
     * 패키지명에 해당하는 앱 라벨을 반환
     * 캐시에 있으면 캐시된 값을 반환하고, 없으면 PackageManager로 조회 후 캐시에 저장
     */
    public static String getAppLabel(PackageManager packageManager, String packageName) {
        if (labelCache.containsKey(packageName)) {
            return labelCache.get(packageName);
        }
        
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String appLabel = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            labelCache.put(packageInfo.packageName, appLabel);
            return appLabel;
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
