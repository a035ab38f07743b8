/*
 * Gathers candidate folders on external storage and collects the files in them whose names end
 * with a decrypted suffix into one checked LogsDirectory group. scanGroups first takes folder
 * names from a list cached by UpdateManager. It then adds suffixed paths and subfolder entries for
 * every package folder except this app's own, and finally adds the storage root. Each matching
 * file becomes a JunkPathGroup and is reported with type 16. The group is added to the result only
 * when it holds at least one item.
 */
package app.junk.scan;

import android.content.Context;
import android.os.Environment;

import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;

import com.vallelia.cleaner.StringDecryptor;

import dl.directory.LogsDirectory;
import dl.context.AppContext;
import app.update.UpdateManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 애플리케이션 데이터 스캔을 담당하는 스캐너
 * 외부 스토리지의 각 앱 디렉토리에서 지정된 확장자의 파일을 스캔
 */
public class AppDataScanner extends BaseScanner {
    private List<String> whitelistPaths;
    /**
     * Computed once when the class loads, so every later scan reuses the same external prefix.
     */
    private static final String externalRoot;

    static {
        StringDecryptor.decrypt("");
        externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath() 
            + StringDecryptor.decrypt("");
    }

    public AppDataScanner(Context context) {
        super(context);
    }


    /**
     * 리스트에 고유한 경로만 추가
     */
    private void addUnique(List<String> list, String path) {
        // The linear contains check keeps each folder once, so its files are not collected and
        // reported twice.
        if (!list.contains(path)) {
            list.add(path);
        }
    }

    @Override
    protected void scanGroups(List<JunkGroup> groups) {
        // 스캔 대상 경로 목록 로드
        whitelistPaths = (List<String>) UpdateManager.getInstance(AppContext.getContext()).readCache(
                StringDecryptor.decrypt(""),
                new com.google.gson.reflect.TypeToken<List<String>>() {}.getType());

        // 기본 폴더 리스트 구성
        List<String> folderList = new ArrayList<>();
        // A missing cache yields null and is skipped. Cached entries are appended to externalRoot
        // without the uniqueness check.
        if (whitelistPaths != null) for (String folder : whitelistPaths) {
            folderList.add(externalRoot + folder);
        }

        // 다른 앱 디렉토리의 하위 경로 추가
        File dataDir = new File(externalRoot + StringDecryptor.decrypt(""));
        // listFiles returns null when the path is not a readable directory, and the guard skips
        // it.
        File[] dataChildren = dataDir.listFiles();
        if (dataChildren != null && dataChildren.length > 0) {
            for (File child : dataChildren) {
                // Skipping this app's own package keeps the cleaner's files out of the result.
                if (!child.getName().equals(AppContext.getContext().getPackageName())) {
                    addUnique(folderList, child.getAbsolutePath() + StringDecryptor.decrypt(""));
                    addUnique(folderList, child.getAbsolutePath() + StringDecryptor.decrypt(""));
                    addUnique(folderList, child.getAbsolutePath() + StringDecryptor.decrypt(""));
                    addUnique(folderList, child.getAbsolutePath() + StringDecryptor.decrypt(""));
                    addUnique(folderList, child.getAbsolutePath() + StringDecryptor.decrypt(""));
                    addUnique(folderList, child.getAbsolutePath() + StringDecryptor.decrypt(""));
                    // This adds every direct child, file or folder, of the package's subfolder.
                    collectSubFiles(folderList, child.getName());
                }
            }
        }

        // 외부 스토리지 루트 추가
        folderList.add(Environment.getExternalStorageDirectory().getAbsolutePath());

        // 결과 그룹 구성
        final LogsDirectory dirSet = new LogsDirectory();
        // The group is pre-checked because JunkCleaner.cleanSelected skips unchecked groups.
        dirSet.setChecked(true);
        // 각 폴더에서 지정된 확장자의 파일만 스캔
        for (int i = 0; i < folderList.size(); i++) {
            File folder = new File(folderList.get(i));
            if (!folder.exists()) continue;
            // The filter runs only for its side effects and the returned array is discarded. Only
            // direct children are examined, with no recursion.
            folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    if (f.isFile() && f.getName().endsWith(StringDecryptor.decrypt(""))) {
                        JunkPathGroup info = new JunkPathGroup();
                        info.setName(f.getName());
                        info.setChecked(true);
                        info.addDir(f.getAbsolutePath());
                        dirSet.addItem(info);
                        reportItem(16, f.getAbsolutePath(), 0, 0, f.length());
                        return true;
                    }
                    return false;
                }
            });
        }
        if (dirSet.getItems().size() > 0) {
            groups.add(dirSet);
        }
    }


    /**
     * 특정 패키지 하위 디렉토리의 항목들을 수집
     */
    private void collectSubFiles(List<String> list, String pkg) {
        File pkgDir = new File(externalRoot + StringDecryptor.decrypt("") + pkg + StringDecryptor.decrypt(""));
        if (!pkgDir.exists() || !pkgDir.isDirectory()) return;
        File[] children = pkgDir.listFiles();
        // children can still be null on an I/O error even after the directory check.
        if (children == null) return;
        for (int i = 0; i < children.length; i++) {
            addUnique(list, children[i].getAbsolutePath());
        }
    }
}
