package dl.cleaner;

/**
 * 当前页面接口
 * 用于 CleanupManager 获取当前所在的页面
 */
public interface CurrentPageSource {
    
    /**
     * 获取当前页面
     */
    CleanupPage getCurrentPage();
}
