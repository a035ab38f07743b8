package app.junk.scan;

import android.content.Context;

import app.junk.model.ExtendedJunkPathGroup;
import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;

import com.vallelia.cleaner.StringDecryptor;

import dl.directory.TempDirectory;
import dl.paths.PathListProvider;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;

public class DocumentScanner extends BaseScanner {

    public DocumentScanner(Context context) {
        super(context);
    }
    
    /**
     * 대상 확장자의 파일과 같은 이름의 부속 파일을 스캔하는 메서드
     * @param resultGroups 스캔 결과를 저장할 그룹 리스트
     */
    private void scanDocumentFiles(List<JunkGroup> resultGroups) {
        // 스캔 단계 알림
        reportStep(8);
        // 대상 디렉토리 스캔
        TempDirectory dirSet = new TempDirectory();
        dirSet = new TempDirectory();
        List<String> dirList = PathListProvider.getScanRoots();
        for (String folder : dirList) {
            File targetDir = new File(folder + StringDecryptor.decrypt(""));
            // 디렉토리 스캔하여 대상 파일 찾기
            scanDirectory(14, targetDir, dirSet);
        }

        if (dirSet.getItems().size() > 0) {
            Collections.sort(dirSet.getItems(), comparator);
            resultGroups.add(dirSet);
            this.resultGroups.add(dirSet);  // 결과 그룹에 추가
        }
        
        if (dirSet.getItems() != null && dirSet.getItems().size() > 0) {
            if (listener != null) {
                // 중간 알림이 아직 없었으면 onItemFound 호출, 이어서 onProgress 호출
                if (!cancelled)
                listener.onItemFound(14, dirSet);
                listener.onProgress(14, dirSet);
            }
        }
    }

    @Override
    protected void scanGroups(List<JunkGroup> groups) {
        scanDocumentFiles(groups);
    }


    /**
     * 디렉토리를 재귀적으로 스캔하여 대상 파일과 해당 부속 파일을 찾는 메서드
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
        if (files == null || files.length <= 0) return;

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
                    // 대상 확장자 확인
                    if (f.getAbsolutePath().endsWith(StringDecryptor.decrypt("")) ||
                            f.getAbsolutePath().endsWith(StringDecryptor.decrypt("")) ||
                            f.getAbsolutePath().endsWith(StringDecryptor.decrypt(""))) {

                        // 확장자를 뗀 경로로 부속 파일 경로 구성
                        String rawImagePath = f.getAbsolutePath().substring(0, f.getAbsolutePath().length() - 4);
                        String tempPath1 = rawImagePath + StringDecryptor.decrypt("");
                        String tempPath2 = rawImagePath + StringDecryptor.decrypt("");
                        String tempPath3 = rawImagePath + StringDecryptor.decrypt("");
                        File tempFile1 = new File(tempPath1);
                        File tempFile2 = new File(tempPath2);
                        File tempFile3 = new File(tempPath3);

                        // 앞의 두 부속 파일 중 하나라도 있어야 추가
                        if (tempFile1.exists() || tempFile2.exists()) {
                            // ExtendedJunkPathGroup 생성 및 설정
                            JunkPathGroup info = new ExtendedJunkPathGroup();
                            info.setName(f.getName());
                            info.addDir(f.getAbsolutePath());

                            long totalSize = 0;
                            // 부속 파일들 추가
                            if (tempFile1.exists()) {
                                totalSize+=tempFile1.length();
                                info.addDir(tempFile1.getAbsolutePath());
                            }

                            if (tempFile2.exists()) {
                                totalSize+=tempFile2.length();
                                info.addDir(tempFile2.getAbsolutePath());
                            }

                            if (tempFile3.exists()) {
                                totalSize+=tempFile3.length();
                                info.addDir(tempFile3.getAbsolutePath());
                            }
                            info.setChecked(true);
                            dirSet.addItem(info);
                            // 파일 발견 보고
                            reportItem(8, f.getAbsolutePath(), 0, 0, totalSize);

                            // 임계 개수에 도달하면 중간 결과를 한 번 알림
                            if (dirSet.getItems().size() >= timeoutMs && !cancelled) {
                                cancelled = true;
                                if (listener != null) {
                                    listener.onItemFound(scanType, dirSet);
                                }
                            }
                        }
                    }
                    return false;
                }
            });

    }
}
