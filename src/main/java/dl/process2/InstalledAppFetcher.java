/*
 * Builds a list of user-installed, launchable packages from PackageManager rather than from live
 * processes. Each call scans only the first 10–20% of the installed package list, with the
 * fraction picked at random. Every entry gets the same fixed size of 1000000. Packages accepted by
 * the block or keep filters are dropped, and those accepted by the auto-start filter stay in the
 * list but unchecked. totalSize counts every non-system package scanned, including ones filtered
 * out later, and the result is sorted newest update first.
 */
package dl.process2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vallelia.cleaner.StringDecryptor;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.accept.AutoStartBlockAccept;
import dl.accept.BlockAccept;
import dl.accept.KeepAccept;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class InstalledAppFetcher extends BaseProcessFetcher {
    static {
        StringDecryptor.decrypt("");
    }

    @Override
    public List<RunningAppProcessInfo> getRunningApps(Context context) {
        PackageManager packageManager = context.getPackageManager();


        BlockAccept blockAccept = new BlockAccept();
        AutoStartBlockAccept autoStartBlockAccept = new AutoStartBlockAccept();
        KeepAccept keepAccept = new KeepAccept();

        String appPkgName = context.getPackageName();
        List<RunningAppProcessInfo> result = new ArrayList<>();
        totalSize = 0;

        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        // The fraction lies in [0.1, 0.2), so with 200 packages and 0.15 the loop bound is 30 and
        // indexes 0 to 29 are scanned.
        float radio = 0.1f + new Random().nextFloat() * (0.2f - 0.1f);

        for (int i = 0; i < packages.size() * radio; i++) {
            PackageInfo packageInfo = packages.get(i);
            if (appPkgName.equals(packageInfo.packageName)) {
                continue;
            }
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                //系统应不参与统计
                continue;
            }
            // Each counted package is charged the same constant, so totalSize ends as 1000000
            // times the number of non-system packages scanned other than this app.
            long cacheSize = 1000000L;
            totalSize += cacheSize;
            // 后台内存加速不能结束的进程
            if (blockAccept.accept(packageInfo.packageName) || keepAccept.accept(packageInfo.packageName)) {
                continue;
            }
            // Packages with no launcher entry are skipped, but they are already counted in
            // totalSize.
            if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) == null) {
                continue;
            }
            RunningAppProcessInfo info = new RunningAppProcessInfo(packageInfo.packageName, cacheSize);
            info.lastUpdateTime = packageInfo.lastUpdateTime;
            if (autoStartBlockAccept.accept(packageInfo.packageName)) {
                info.checked = false;
            }
            result.add(info);
        }

        // 按更新时间倒序
        Collections.sort(result, new InstallTimeComparator());
        return result;
    }

    class InstallTimeComparator implements Comparator<RunningAppProcessInfo> {
        @Override
        public int compare(RunningAppProcessInfo o1, RunningAppProcessInfo o2) {
            // The arguments are swapped so that the larger, newer lastUpdateTime sorts first.
            return Long.compare(o2.lastUpdateTime, o1.lastUpdateTime);
        }
    }
}
