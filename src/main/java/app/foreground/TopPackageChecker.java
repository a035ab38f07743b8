/*
 * Reports whether the given package owns the top activity of the most recent running task, and
 * returns false for a null context or an empty package name.
 */
package app.foreground;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;

import java.util.List;

public class TopPackageChecker {
  public static boolean isTopPackage(Context context, String packageName) {
    if (context == null || TextUtils.isEmpty(packageName)) return false;
    ActivityManager manager =
        (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
    // Only the single newest task is asked for, and a null or empty list gives false.
    List<ActivityManager.RunningTaskInfo> taskInfos = manager.getRunningTasks(1);
    return taskInfos != null
        && taskInfos.size() > 0
        && packageName.equals(taskInfos.get(0).topActivity.getPackageName());
  }
}
