package app.junk.scan;

import android.content.Context;

import app.junk.model.JunkGroup;
import app.junk.model.JunkPathGroup;

import dl.directory.FilesDirectory;
import dl.paths.PathListProvider;
import dl.storage.StoragePaths;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TempFolderScanner extends BaseScanner {
    public TempFolderScanner(Context context) {
        super(context);
    }

    /**
     * 임시 파일 폴더를 스캔하는 메서드
     * 미리 정의된 임시 파일 경로를 스토리지 루트 기준으로 스캔
     * @param resultGroups 스캔 결과를 저장할 그룹 리스트
     */
    private void scanTempFolders(List<JunkGroup> resultGroups) {
        // 스토리지 루트 디렉토리 설정
        File root = new File(StoragePaths.storageRoot.getAbsolutePath());
        // 임시 파일 폴더 그룹 설정
        final JunkGroup tmpGroup = new FilesDirectory();
        tmpGroup.setChecked(true);
        // 사전 정의된 임시 경로로부터 임시 파일 폴더 탐색
        List<String> tmpPathList = PathListProvider.getTempDirNames();
        for (String name : tmpPathList) {
            if (stopped) {
                break;
            }
            File targetDir = new File(root, name);
            // 스캔 진행 상황 보고
            reportItem(6, targetDir.getAbsolutePath(), 0, 0, 0);
            if (targetDir.exists()) {
                // 임시 파일 폴더 정보 생성
                JunkPathGroup info = new JunkPathGroup();
                info.setName(targetDir.getName());
                info.addDir(targetDir.getAbsolutePath());
                info.setChecked(true);
                tmpGroup.addItem(info);
                // 폴더 발견 보고
                reportItem(6, targetDir.getAbsolutePath(), 0, 0, info.getSize());
                // 폴더 크기 보고
                reportSize(info.getSize());
            }
        }
        if (tmpGroup.getItems().size() > 0) {
            Collections.sort(tmpGroup.getItems(), comparator);
            resultGroups.add(tmpGroup);
            this.resultGroups.add(tmpGroup); // 결과 그룹에 추가
        }
    }

    @Override
    protected void scanGroups(List<JunkGroup> groups) {
        reportStep(6);
        scanTempFolders(groups);
    }
}
