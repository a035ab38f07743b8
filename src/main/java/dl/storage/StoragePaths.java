package dl.storage;

import android.os.Environment;

import com.vallelia.cleaner.StringDecryptor;

import java.io.File;

/**
 * 스토리지 경로를 정의하는 유틸리티 클래스
 */
public class StoragePaths {
    
    // 외부 스토리지 하위 디렉토리
    public static final File subDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + 
            StringDecryptor.decrypt(""));
    
    // 기본 스토리지 경로
    public static final File storageRoot;

    public static final File appDataDir;

    static {
        appDataDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + 
                StringDecryptor.decrypt(""));
        new File(Environment.getExternalStorageDirectory().getAbsolutePath() + 
                StringDecryptor.decrypt(""));
        storageRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
    
    /**
     * 파일명이 지정된 패턴과 일치하는지 확인하는 유틸리티 메서드
     */
    public static boolean isMatchingName(String fileName) {
        return fileName.matches(StringDecryptor.decrypt(""));
    }
}
