/*
 * Callbacks the cooling screen implements: receiving the scanned list of running processes, the
 * start of cooling and its completion.
 */
package dl.cool;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.mvp.BaseView;

import java.util.List;

public interface CoolView extends BaseView {

    /**
     * 冷却开始
     */
    public void onCool();

    /**
     * 冷却完成
     */
    public void coolCompleted();

    /**
     * 扫描完毕
     *
     * @param modules 冷却的数据
     */
    public void onScanCompleted(List<RunningAppProcessInfo> modules);

}
