/*
 * Scan callback for a progress value, each reported file, and the final CacheItem list.
 */
package dl.callback2;

import app.cache.model.CacheItem;

import java.util.List;

/**
 * 스캔 작업의 콜백 인터페이스
 */
public interface ScanCallback {
    void onProgress(int progress);
    void onFileReported(String filePath, long fileSize);
    void onResults(List<CacheItem> items);
}
