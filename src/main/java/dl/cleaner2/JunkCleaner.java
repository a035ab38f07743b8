/*
 * Deletes the files of checked junk groups. cleanSelected works synchronously and force-deletes
 * every path of each item in PackageNameSet groups. cleanAllAsync clears CacheScanManager and then
 * runs cleanSelected on one checked group at a time inside a bolts background task. It calls the
 * callback on the UI thread afterwards. The stopped flag is reset at each entry and checked
 * between groups and items.
 */
package dl.cleaner2;

import android.content.Context;

import app.junk.manager.CacheScanManager;
import app.junk.model.JunkEntry;
import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;
import app.junk.model.PackageNameSet;

import dl.result.ResultCallback;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class JunkCleaner {
    /**
     * Its token is passed to the background task, and continueWith still runs if that task is
     * cancelled.
     */
    CancellationTokenSource taskQueue = new CancellationTokenSource();
    /**
     * This flag is not volatile, and the background task reads it from another thread.
     */
    boolean stopped;

    public JunkCleaner(Context context) {
    }


    /**
     * 선택한 그룹을 정리 실행
     *
     * @param groups 정리할 대상 그룹 리스트
     * @param cb     결과 콜백
     */
    public void cleanSelected(List<JunkGroup> groups, ResultCallback<Integer> cb) {
        // Null or empty input returns at once, without calling cb.
        if (groups == null || groups.size() <= 0) return;
        stopped = false;
        for (JunkGroup group : groups) {
            if (stopped) break;

            // 체크상태 아니면 제외
            if (!group.isChecked())
                continue;

            // 폴더 그룹인 경우 폴더를 삭제
            if (group instanceof PackageNameSet) {
                // Items are cast to JunkPathGroup, so any other entry type throws
                // ClassCastException.
                List<JunkEntry> list = group.getItems();
                for (JunkEntry info : list) {
                    if (stopped) break;

                    for (String name : ((JunkPathGroup) info).getPaths()) {
                        try {
                            // forceDelete removes directories recursively. Each failure, including
                            // a missing path, is only logged, and the loop continues.
                            org.apache.commons.io.FileUtils.forceDelete(new File(name));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

        // The callback fires on the calling thread. cleanAllAsync passes null and reports through
        // its own continuation instead.
        if (cb != null)
            cb.onComplete();
    }

    public void cleanAllAsync(List<JunkGroup> list, ResultCallback<Integer> callback) {
        stopped = false;
        CacheScanManager.getInstance().clear();
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                for (JunkGroup group : list) {
                    if (stopped) {
                        break;
                    }

                    if (!group.isChecked()) {
                        continue;
                    }
                    // A singleton list lets the stop check run between groups.
                    cleanSelected(Collections.singletonList(group), null);
                }
                return null;
            }
        }, taskQueue.getToken()).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                // This runs on the UI thread whether the task succeeded, failed or was cancelled.
                if (callback != null) {
                    callback.onComplete();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
