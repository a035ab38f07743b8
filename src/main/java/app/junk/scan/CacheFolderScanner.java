package app.junk.scan;

import android.content.Context;

import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;

import dl.directory.CacheDirectory;
import dl.paths.PathListProvider;
import dl.storage.StoragePaths;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class CacheFolderScanner extends BaseScanner {
    public CacheFolderScanner(Context context) {
        super(context);
    }

    /**
     * 캐시 폴더를 스캔하는 메서드
     * 미리 정의된 경로를 스토리지 루트 기준으로 스캔
     * @param resultGroups 스캔 결과를 저장할 그룹 리스트
     */
    private void scanCacheFolders(List<JunkGroup> resultGroups) {
        // 스토리지 루트 디렉토리 설정
        File root = new File(StoragePaths.storageRoot.getAbsolutePath());

        final JunkGroup cacheGroup = new CacheDirectory();
        cacheGroup.setChecked(true);

        // 사전 정의된 캐시 경로로부터 캐시 폴더 탐색
        List<String> cachePathList = PathListProvider.getCacheDirNames();
        for (String name : cachePathList) {
            // 스캔 중단 확인
            if (stopped) {
                break;
            }
            File targetDir = new File(root, name);
            // 스캔 진행 상황 보고
            reportItem(10, targetDir.getAbsolutePath(), 0, 0, 0);
            if (targetDir.exists()) {
                // 캐시 폴더 정보 생성
                JunkPathGroup info = new JunkPathGroup();
                info.setName(targetDir.getName());
                info.addDir(targetDir.getAbsolutePath());
                info.setChecked(true);
                cacheGroup.addItem(info);
                // 폴더 발견 보고
                reportItem(10, targetDir.getAbsolutePath(), 0, 0, info.getSize());
                // 폴더 크기 보고
                reportSize(info.getSize());
            }
        }
        if (cacheGroup.getItems().size() > 0) {
            Collections.sort(cacheGroup.getItems(), comparator);
            resultGroups.add(cacheGroup);
            this.resultGroups.add(cacheGroup); // 결과 그룹에 추가
        }
    }

    /**
     * 캐시 스캔을 실행하는 메서드
     * 스캔 단계 알림 후 캐시 폴더 스캔 수행
     * @param resultGroups 스캔 결과를 저장할 그룹 리스트
     */
    private void runCacheScan(List<JunkGroup> resultGroups) {
        // 캐시 폴더 스캔 단계 알림
        reportStep(10);
        // 캐시 폴더 스캔 수행
        scanCacheFolders(resultGroups);
    }

    @Override
    protected void scanGroups(List<JunkGroup> groups) {
        runCacheScan(groups);
    }
}
