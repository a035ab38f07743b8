/*
 * Keeps a fixed list of seven cleanup pages and, on request, drops the excluded pages and the page
 * the source reports as current, then sorts the rest by their order value so the first one can be
 * recommended. A prompt count kept through PrefsHelper limits how often the recommendation is
 * offered: shouldShowPrompt compares the stored count with a cap of two, PromptState adds one on
 * each click or dismiss and stores the current time once the cap is reached, and resetIfExpired
 * sets the count back to zero a day after that stored time.
 */
package dl.cleaner;

import com.vallelia.cleaner.StringDecryptor;

import kotlin.comparisons.ComparisonsKt;
import dl.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

/**
 * 清理管理器：负责页面排序和提示控制
 * 
 * 提示控制：
 * - 最多提示2次
 * - 达到次数后间隔1天重置
 */
public final class CleanupManager {

    // 已提示次数的存储键
    public static final String PAGE_CACHE_KEY = StringDecryptor.decrypt("");

    static {
        // 解密结果未被使用
        StringDecryptor.decrypt("");
    }

    // 最大提示次数
    private static final int DEFAULT_PROMPT_COUNT = 2;
    
    /**
     * Asked again for every page in the loop of getCleanablePages, so the page skipped as current
     * is whatever the source reports at that moment.
     */
    private final CurrentPageSource currentPageSource;
    // 可清理页面列表
    private ArrayList<CleanupPage> pages;
    
    /**
     * The list order here only decides ties: Collections.sort is stable and PageComparator looks
     * at getOrder alone, so two pages with equal order keep this constructor order.
     */
    public CleanupManager(CurrentPageSource pageSource) {
        currentPageSource = pageSource;
        pages = new ArrayList<CleanupPage>(
            java.util.Arrays.asList(
                CleanupPage.WE_CHAT_USELESS,   // 微信清理
                CleanupPage.JUNK_CLEAN,         // 垃圾清理
                CleanupPage.PHONE_BOOST,        // 手机加速
                CleanupPage.BATTERY_SAVER,      // 省电管家
                CleanupPage.WE_CHAT_TEMP,       // 微信临时文件
                CleanupPage.CPU_COOLER,         // 降温
                CleanupPage.ANTI_VIRUS          // 病毒查杀
            )
        );
    }
    
    /**
     * 获取可清理页面列表（已排序）
     */
    public ArrayList<CleanupPage> getCleanablePages() {
        // A new list is built on every call, so callers can change the result without touching
        // pages.
        ArrayList<CleanupPage> result = new ArrayList<CleanupPage>();
        
        for (CleanupPage page : pages) {
            // 跳过被排除的页面
            if (page.isExcluded()) continue;
            
            // 跳过当前页面
            if (page == currentPageSource.getCurrentPage()) continue;
            
            result.add(page);
        }
        
        // 按顺序值排序
        if (result.size() > 1) {
            // Sorting is skipped for zero or one entry, since there is nothing to reorder.
            java.util.Collections.sort(result, new PageComparator());
        }
        
        return result;
    }
    
    /**
     * 获取推荐的清理页面
     */
    public CleanupPage getTopPage() {
        ArrayList<CleanupPage> cleanable = getCleanablePages();
        // Returns null when no page survives filtering, for example when every page but the
        // current one is excluded.
        return cleanable.size() > 0 ? cleanable.get(0) : null;
    }
    
    /**
     * 检查是否应该提示
     */
    public boolean shouldShowPrompt() {
        int count = PrefsHelper.getInt(PAGE_CACHE_KEY);
        // With the cap of two, a stored count of 0 or 1 allows the prompt and a count of 2 or more
        // blocks it.
        return count < DEFAULT_PROMPT_COUNT;
    }
    
    /**
     * 记录提示状态
     */
    public static final PromptState PROMPT_STATE = new PromptState();
    
    public static final class PromptState {
        private PromptState() {}

        /**
         * A stored time of 0 means no cap time has been recorded, so the method returns without
         * touching the count.
         */
        public void resetIfExpired() {
            long lastPrompt = PrefsHelper.getLong(StringDecryptor.decrypt(""));
            if (lastPrompt == 0) return;
            
            // With a time T stored, a check at T plus 23 hours changes nothing and one at T plus
            // 24 hours sets the count to 0; the stored time itself is not cleared.
            if (System.currentTimeMillis() - lastPrompt >= ONE_DAY_MILLIS) {
                PrefsHelper.putInt(StringDecryptor.decrypt(""), 0);
            }
        }
        
        /**
         * Reads, increments and writes the count back; when the new count reaches the cap the
         * current time is stored, e.g. 1 becomes 2 and stores the time, and 2 becomes 3 and stores
         * it again because the test is at or above the cap.
         */
        public void recordPrompt() {
            int count = PrefsHelper.getInt(StringDecryptor.decrypt(""));
            String countKey = StringDecryptor.decrypt("");
            int newCount = count + 1;
            PrefsHelper.putInt(countKey, newCount);
            if (newCount >= DEFAULT_PROMPT_COUNT) {
                PrefsHelper.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
            }
        }

        // The guide was shown and the user followed it, or left it: either way one prompt is used.
        public void recordClick() {
            recordPrompt();
        }

        public void recordDismiss() {
            recordPrompt();
        }
    }
    
    /**
     * 一天的毫秒数
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    
    /**
     * 页面排序比较器
     */
    public static final class PageComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            // The casts throw ClassCastException if the comparator is given anything other than
            // CleanupPage.
            CleanupPage f = (CleanupPage) first;
            CleanupPage s = (CleanupPage) second;
            // Compares order values in ascending order, so the page with the lowest order comes
            // first and becomes the top page.
            return ComparisonsKt.compareValues(f.getOrder(), s.getOrder());
        }
    }
}
