/*
 * Callbacks the virus scan screen implements to receive a list of text, completion flags for
 * several checks, the risk count, progress for each scanned item, and the final result lists.
 */
package dl.privacy;

import com.b.common.bean.BaseItemBean;

import dl.mvp.BaseView;
import app.launch.PayloadHolder;

import java.util.List;

public interface VirusScanView extends BaseView {
    void copyBoardComplete(List<CharSequence> charSequences);

    void BrowserHistoryComplete(boolean b);

    void protectInTimeComplete(boolean b);

    void changeRiskCount(int riskCount);

    void virusItemScan(String name, String path, int i);

    void virusItemScanFinished(List<PayloadHolder> list);

    void allFinished(List<BaseItemBean> beanBeans);
}
