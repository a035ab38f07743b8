/*
 * Treats each entry of a directory whose name parses as an integer as a process id. It uses
 * AndroidAppProcess to resolve the package and ScreenUtils2 to read its memory. The app's own
 * package and packages accepted by the block or keep filters are skipped. cacheSet makes each
 * package measured once, so later processes of the same package are ignored. Packages with a
 * launch intent and a positive size become entries, auto-start ones unchecked, and the list is
 * sorted largest first.
 */
package dl.process2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.app.common.util.ScreenUtils2;
import com.vallelia.cleaner.StringDecryptor;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.accept.AutoStartBlockAccept;
import dl.accept.BlockAccept;
import dl.accept.KeepAccept;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProcFsFetcher implements ProcessFetcher {
    /**
     * Sum of memory for every distinct package measured in the last call, including ones without a
     * launch intent or with size zero; it is reset at the start of each call.
     */
    long totalSize = 0;

    @Override
    public List<RunningAppProcessInfo> getRunningApps(Context context) {
        List<RunningAppProcessInfo> result = new ArrayList<>();
        File dir = new File(StringDecryptor.decrypt(""));
        final File[] files = dir.listFiles();
        PackageManager packageManager = context.getPackageManager();


        BlockAccept blockAccept = new BlockAccept();
        AutoStartBlockAccept autoStartBlockAccept = new AutoStartBlockAccept();
        KeepAccept keepAccept = new KeepAccept();

        String appPkgName = context.getPackageName();
        Set<String> cacheSet = new HashSet<>();

        totalSize = 0;

        for (File file : files) {
            if (!file.isDirectory()) {
                continue;
            }
            int pid;
            try {
                // Entries whose names are not integers are not processes here and are skipped.
                pid = Integer.parseInt(file.getName());
            } catch (final NumberFormatException e) {
                continue;
            }
            // Processes that are not Android app processes, or whose details cannot be read, throw
            // and are skipped by the empty catch blocks.
            try {
                AndroidAppProcess process = new AndroidAppProcess(pid);
                String pkgName = process.getPackageName();
                if (appPkgName.equals(pkgName)) {
                    continue;
                }
                // 后台内存加速不能结束的进程
                if (blockAccept.accept(pkgName) || keepAccept.accept(pkgName) || cacheSet.contains(pkgName)) {
                    continue;
                }
                // The package is marked as seen before the launch-intent and size checks, so a
                // package skipped there is not tried again for another pid.
                cacheSet.add(pkgName);
                int cacheSize = ScreenUtils2.getProcessMemory(context, process.pid);
                totalSize += cacheSize;
                if (packageManager.getLaunchIntentForPackage(pkgName) == null) {
                    continue;
                }
                // Zero or negative sizes are left out of the result, though they were already
                // added to totalSize.
                if (cacheSize > 0) {
                    RunningAppProcessInfo info = new RunningAppProcessInfo(pkgName, cacheSize);
                    //自启动管理的
                    if (autoStartBlockAccept.accept(pkgName)) {
                        info.checked = false;
                    }
                    result.add(info);
                }
            } catch (AndroidAppProcess.NotAndroidAppProcessException e) {
            } catch (IOException e) {
            }
        }
        Collections.sort(result, new CacheSizeComparator());
        return result;
    }

    class CacheSizeComparator implements Comparator<RunningAppProcessInfo> {
        @Override
        public int compare(RunningAppProcessInfo o1, RunningAppProcessInfo o2) {
            // Reversed comparison gives descending size.
            return Long.compare(o2.size, o1.size);
        }
    }
}
