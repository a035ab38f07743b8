package dl.scanresult;

import static com.vallelia.cleaner.StringDecryptor.decrypt;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.lorvono.appinfos.AppInfoCollector;
import com.b.common.bean.BaseItemBean;
import com.mf.mainfunctions.R;

import dl.item.AppItem;
import dl.item.GroupItem;
import dl.item.HeaderItem;
import dl.item.ScanItem;
import app.launch.PayloadHolder;
import dl.mvp.BasePresenter2;
import dl.prefs.PrefsHelper;
import dl.privacy.VirusScanListener;
import dl.privacy.VirusScanView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScanResultPresenter extends BasePresenter2<VirusScanView> implements VirusScanListener {

    private int riskCount = 0;
    private List<ScanItem> risks;
    private List<ScanItem> safes;
    private List<AppItem> virusList;
    private List<BaseItemBean> resultItems;
    private List<PayloadHolder> virusInfos;
    private int virusScanned;
    private int scannedCount;
    private Context context;

    public ScanResultPresenter(Context context) {
        this.context = context;
        resultItems = new ArrayList<>();
        risks = new ArrayList<>();
        safes = new ArrayList<>();
        virusList = new ArrayList<>();
        virusInfos = new ArrayList<>();
        virusScanned = 0;
        // Result is not used
        context.getApplicationContext().getPackageManager();
    }


    private void addRiskItem(int payloadpath, int icon, int summary, int title, String detail) {
        ScanItem item = new ScanItem();
        item.setPath(context.getString(payloadpath));
        item.setChecked(false);
        item.setIconRes(icon);
        item.setSummary(context.getString(summary));
        item.setTitle(context.getString(title));
        item.setDetail(detail);
        risks.add(item);
    }

    private void buildResult() {
        if (virusList.size() > 0) {
            HeaderItem virus = new HeaderItem();
            virus.setTitle(context.getString(R.string.virus));
            resultItems.add(virus);

            GroupItem group = new GroupItem();
            group.setTitle(context.getString(R.string.find_virus));
            group.setExpanded(false);
            resultItems.add(group);

            group.setList(virusList);
        } else {
            addSafeItem(R.drawable.icon_no_virus, context.getString(R.string.x_app_scanned, scannedCount), R.string.no_virus_danger);
        }
        if (risks.size() > 0) {
            HeaderItem risk = new HeaderItem();
            risk.setTitle(context.getString(R.string.risk));
            resultItems.add(risk);
            resultItems.addAll(risks);
        }
        if (safes.size() > 0) {
            HeaderItem safe = new HeaderItem();
            safe.setTitle(context.getString(R.string.safe));
            resultItems.add(safe);
            resultItems.addAll(safes);
        }
        if (view != null) {
            view.allFinished(resultItems);
        }
    }

    public void checkProtectInTime() {
        if(!NotificationManagerCompat.from(context).areNotificationsEnabled() && !PrefsHelper.contains(decrypt(""))) {
            riskCount++;
            if (view != null) {
                view.changeRiskCount(riskCount);
            }
            addRiskItem(R.string.permission_allow, R.drawable.icon_in_time_protect_close, R.string.protect_in_time_close, R.string.protect_in_time_close_title, null);
        } else {
            addSafeItemRes(R.drawable.icon_in_time_protect_open, R.string.protect_in_time_open, R.string.protect_in_time_open_title);
        }
        if (view != null) {
            view.protectInTimeComplete(NotificationManagerCompat.from(context).areNotificationsEnabled());
        }
    }

    public void checkBrowserHistory() {
        if (view != null) {
            view.BrowserHistoryComplete(true);
            addSafeItemRes(R.drawable.icon_browser_safe, R.string.browser_safe, R.string.browser_safe_title);
        }
    }

    public void checkClipboard() {
        List<CharSequence> stringList = new ArrayList<>();
        ClipboardManager clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(decrypt(""));
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip() != null) {
            for (int i = 0; i < clipboard.getPrimaryClip().getItemCount(); i++) {
                stringList.add(clipboard.getPrimaryClip().getItemAt(i).getText());
            }
        }

        if (view != null) {
            view.copyBoardComplete(stringList);
        }

        if(stringList.size() > 0 && stringList.get(0) != null) {
            riskCount++;
            if (view != null) {
                view.changeRiskCount(riskCount);
            }
            addRiskItem(R.string.clean_deep_now, R.drawable.icon_clipboard_has_str, R.string.clip_board_risk, R.string.clip_board_risk_title, stringList.get(0).toString());
        } else {
            addSafeItemRes(R.drawable.icon_clip_board_safe, R.string.icon_clip_board_safe, R.string.icon_clip_board_safe_title);
        }
    }

    public void scanVirus() {
        Map<String, String> list = AppInfoCollector.getInstance().getLabelCache();

        scannedCount = list.size();

        for (Map.Entry<String, String> entry : list.entrySet()) {

            virusScanned ++;
            if (view != null) {
                // Progress in percent of all scanned entries
                view.virusItemScan(entry.getKey(), entry.getValue(), (int) (virusScanned * 1.0f / scannedCount * 100));
            }
        }
        if (view != null) {
            view.virusItemScanFinished(virusInfos);
            buildResult();
        }
    }

    private void addSafeItemRes(int icon, int summary, int title) {
        addSafeItem(icon, context.getString(summary), title);
    }

    private void addSafeItem(int icon, String summary, int title) {
        ScanItem item = new ScanItem();
        item.setChecked(true);
        item.setIconRes(icon);
        item.setSummary(summary);
        item.setTitle(context.getString(title));
        safes.add(item);
    }

}
