package dl.callback2;

/**
 * 파일 스캔 이벤트 리스너 인터페이스
 */
public interface FileScanListener {
    void onFileFound(String filePath, long fileSize);
    void onComplete();
}
