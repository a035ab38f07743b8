package app.junk.scan;

import android.content.Context;

import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;

import com.vallelia.cleaner.StringDecryptor;

import dl.directory.TempDirectory;
import dl.paths.PathListProvider;
import dl.storage.StoragePaths;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;

public class ResidualFileScanner extends BaseScanner {

    public ResidualFileScanner(Context context) {
        super(context);
    }
    
    /**
     * 잔여 파일 디렉토리를 스캔하는 메서드
     * @param resultGroups 스캔 결과를 저장할 그룹 리스트
     */
    private void scanResidualDirs(List<JunkGroup> resultGroups) {
        // 잔여 파일 스캔 단계 알림
        reportStep(7);

        // 잔여 파일 디렉토리 스캔
        TempDirectory dirSet = new TempDirectory();
        dirSet = new TempDirectory();
        List<String> dirList = PathListProvider.getScanRoots();
        for (String folder : dirList) {
            File targetDir = new File(folder + StringDecryptor.decrypt(""));
            // 디렉토리 스캔하여 잔여 파일 찾기
            scanDirectory(13, targetDir, dirSet);
        }
        if (dirSet.getItems().size() > 0) {
            Collections.sort(dirSet.getItems(), comparator);
            resultGroups.add(dirSet);
            this.resultGroups.add(dirSet); // 결과 그룹에 추가
        }
        if (dirSet.getItems() != null && dirSet.getItems().size() > 0) {
            if (listener != null) {
                // 중간 알림이 아직 없었으면 onItemFound 호출, 이어서 onProgress 호출
                if (!cancelled)
                    listener.onItemFound(13, dirSet);
                listener.onProgress(13, dirSet);
            }
        }
    }

    @Override
    protected void scanGroups(List<JunkGroup> groups) {
        scanResidualDirs(groups);
    }

    
    /**
     * 디렉토리를 재귀적으로 스캔하여 잔여 파일을 찾는 메서드
     *
     * @param scanType 알림에 사용할 스캔 유형
     * @param dir 스캔할 디렉토리
     * @param dirSet 스캔 결과를 저장할 그룹
     */
    protected void scanDirectory(final int scanType, File dir, final TempDirectory dirSet) {
        // 스캔 중단 확인
        if (stopped) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            // 디렉토리 내 파일 탐색
            dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    // 스캔 중단 확인
                    if (stopped) {
                        return false;
                    }
                    // 디렉토리인 경우 재귀적으로 스캔
                    if (f.isDirectory()) {
                        scanDirectory(scanType, f, dirSet);
                        return false;
                    }
                    // 잔여 파일 패턴 확인
                    if (f.getAbsolutePath().endsWith(StringDecryptor.decrypt(""))
                            || f.getAbsolutePath().endsWith(StringDecryptor.decrypt(""))
                            || f.getAbsolutePath().endsWith(StringDecryptor.decrypt(""))
                            || f.getName().startsWith(StringDecryptor.decrypt(""))
                            || f.getAbsolutePath().endsWith(StringDecryptor.decrypt(""))
                            || StoragePaths.isMatchingName(f.getName())
                            || f.getAbsolutePath().endsWith(StringDecryptor.decrypt(""))) {
                        // 빈 파일은 제외
                        long minSize = 0;
                        if (minSize < org.apache.commons.io.FileUtils.sizeOf(f)) {
                            // JunkPathGroup 생성 및 설정
                            JunkPathGroup info = new JunkPathGroup();
                            info.setName(f.getName());
                            info.addDir(f.getAbsolutePath());
                            info.setChecked(true);
                            dirSet.addItem(info);
                            // 파일 발견 보고
                            reportItem(7, f.getAbsolutePath(), 0, 0, f.length());
                            // 임계 개수에 도달하면 중간 결과를 한 번 알림
                            if (dirSet.getItems().size() >= timeoutMs && !cancelled) {
                                cancelled = true;
                                if (listener != null) {
                                    listener.onItemFound(scanType, dirSet);
                                }
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }
}
