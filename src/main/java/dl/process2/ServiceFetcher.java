/*
 * Builds the list from ActivityManager's running services and keeps only started services or ones
 * with a client label. It skips the app's own process and system apps. Each distinct process name
 * is measured once and its memory is added to totalSize. The memory is then folded into an entry
 * keyed by the part of the process name before a decrypted separator, so several processes of one
 * package sum into one entry. Blocked, kept and non-launchable packages are dropped, auto-start
 * ones are left unchecked, and entries are returned largest first.
 */
package dl.process2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.app.common.util.PackageInfoUtils;
import com.app.common.util.ScreenUtils2;
import com.vallelia.cleaner.StringDecryptor;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.accept.AutoStartBlockAccept;
import dl.accept.BlockAccept;
import dl.accept.KeepAccept;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceFetcher implements ProcessFetcher {
    long totalSize = 0;

    @Override
    public List<RunningAppProcessInfo> getRunningApps(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        // Integer.MAX_VALUE asks for every running service.
        List<ActivityManager.RunningServiceInfo> mAllServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        PackageManager packageManager = context.getPackageManager();


        BlockAccept blockAccept = new BlockAccept();
        AutoStartBlockAccept autoStartBlockAccept = new AutoStartBlockAccept();
        KeepAccept keepAccept = new KeepAccept();

        Set<String> cacheSet = new HashSet<>();

        Map<String, RunningAppProcessInfo> listMap = new HashMap<>();
        String appPkgName = context.getPackageName();
        totalSize = 0;
        for (ActivityManager.RunningServiceInfo info : mAllServiceInfos) {
            // A service is kept if it was started or has a nonzero client label.
            if (!info.started && info.clientLabel == 0) {
                //不是启动的服务 不理
                continue;
            }
            if (appPkgName.equals(info.process)) {
                continue;
            }
            if (PackageInfoUtils.isSystemApp(info.process)) {
                continue;
            }
            // Any exception while measuring or filtering one service drops only that service.
            try {

                String pkgName = info.process;
                // Deduplicates by full process name, so several services in one process count its
                // memory once.
                if (cacheSet.contains(pkgName)) {
                    continue;
                }
                cacheSet.add(pkgName);

                long cacheSize = ScreenUtils2.getProcessMemory(context, info.pid);
                totalSize += cacheSize;
                // split takes a regular expression; index 0 is the text before the first match, or
                // the whole name when nothing matches.
                String keepPName = pkgName.split(StringDecryptor.decrypt(""))[0];
                // 后台内存加速不能结束的进程
                if (blockAccept.accept(keepPName) || keepAccept.accept(keepPName)) {
                    continue;
                }
                if (packageManager.getLaunchIntentForPackage(keepPName) == null) {
                    continue;
                }
                // A non-null entry means another process of the same package was already added, so
                // its size grows, e.g. 30000 plus 20000 gives 50000.
                RunningAppProcessInfo ainfo = listMap.get(keepPName);
                if (cacheSize > 0) {
                    if (listMap.get(keepPName) != null) {
                        ainfo.size += cacheSize;
                    } else {
                        RunningAppProcessInfo pinfo = new RunningAppProcessInfo(keepPName, cacheSize);
                        if (autoStartBlockAccept.accept(keepPName)) {
                            pinfo.checked = false;
                        }
                        listMap.put(keepPName, pinfo);
                    }
                }
            } catch (Exception e) {
            }
        }
        List<RunningAppProcessInfo> result = new ArrayList<>(listMap.values());
        Collections.sort(result, new ServiceCacheSizeComparator());
        return result;

    }


    class ServiceCacheSizeComparator implements Comparator<RunningAppProcessInfo> {
        @Override
        public int compare(RunningAppProcessInfo o1, RunningAppProcessInfo o2) {
            // Reversed comparison gives descending size.
            return Long.compare(o2.size, o1.size);
        }
    }
}
