/*
 * Runs the scan as a timed sequence: processLogic schedules four presenter checks on a main-thread
 * handler, and the presenter answers through the VirusScanView callbacks, which move the progress
 * bar, the shown path and the risk count. allFinished picks the next screen from the last risk
 * count and closes this one. onDestroy drops any pending steps so none runs once the activity is
 * gone.
 */
package com.mf.mainfunctions.modules.antivirus;

import android.content.Intent;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.b.common.bean.BaseItemBean;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleMVPActivity;
import com.vallelia.cleaner.StringDecryptor;

import app.launch.ActivityNavigator;
import app.launch.PayloadHolder;
import dl.privacy.VirusScanView;
import dl.scanresult.ScanResultPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Virus scan: notification protection, browser history, clipboard, then the installed apps; a clean result
 * opens the result page, risks open the result list.
 */
public class AntiVirusActivity extends BaseModuleMVPActivity<ScanResultPresenter> implements VirusScanView {

    /**
     * Milliseconds between steps: the four checks start 600, 1200, 1800 and 2400 ms after
     * processLogic.
     */
    private static final long STEP_DELAY = 600;

    private Toolbar toolbar;
    private ProgressBar progressBar;
    private TextView tvProgress, tvScanPath, tvRiskCount;
    /**
     * Created with the thread that constructs the activity, the main thread, so the delayed steps
     * and their callbacks run there.
     */
    private final Handler handler = new Handler();
    /**
     * Last count the presenter reported; allFinished reads it to choose the next screen.
     */
    private int riskCount;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_anti_virus;
    }

    @Override
    protected void findView() {
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progress_bar);
        tvProgress = findViewById(R.id.tv_progress);
        tvScanPath = findViewById(R.id.tv_scan_path);
        tvRiskCount = findViewById(R.id.tv_risk_count);
    }

    @Override
    protected void initData() {
        super.initData();
        interstitialPlacement = StringDecryptor.decrypt("");
        interstitialChKey = StringDecryptor.decrypt("");
        interstitialChValue = StringDecryptor.decrypt("");
    }

    @Override
    protected ScanResultPresenter bindPresenter() {
        return new ScanResultPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle(R.string.virus_check_kill);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        fitStatusBar(toolbar);
        // Starts the view at zero risks and 0% before any presenter callback arrives.
        changeRiskCount(0);
        showProgress(0);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Each presenter::method reference binds to this presenter object when it is made, so a
        // null presenter fails here at once rather than inside a delayed step.
        ScanResultPresenter presenter = mPresenter;
        handler.postDelayed(presenter::checkProtectInTime, STEP_DELAY);
        handler.postDelayed(presenter::checkBrowserHistory, STEP_DELAY * 2);
        handler.postDelayed(presenter::checkClipboard, STEP_DELAY * 3);
        // Progress follows the steps: the three early callbacks set 5, 10 and 15 percent, per-app
        // scan updates never drop below 15, and virusItemScanFinished sets 100.
        handler.postDelayed(presenter::scanVirus, STEP_DELAY * 4);
        loadInterstitialAd();
    }

    /**
     * The same percent drives both the bar and the formatted label, so the two always agree.
     */
    private void showProgress(int percent) {
        progressBar.setProgress(percent);
        tvProgress.setText(getString(R.string.scan_percent, percent));
    }

    @Override
    public void copyBoardComplete(List<CharSequence> charSequences) {
        tvScanPath.setText(R.string.clip_board_risk_title);
        showProgress(15);
    }

    @Override
    public void BrowserHistoryComplete(boolean b) {
        tvScanPath.setText(R.string.browser_safe_title);
        showProgress(10);
    }

    @Override
    public void protectInTimeComplete(boolean b) {
        tvScanPath.setText(R.string.protect_in_time_open_title);
        showProgress(5);
    }

    @Override
    public void changeRiskCount(int riskCount) {
        this.riskCount = riskCount;
        tvRiskCount.setText(getString(R.string.risk_x_found, riskCount));
    }

    @Override
    public void virusItemScan(String name, String path, int i) {
        tvScanPath.setText(path);
        // Math.max keeps the bar at or above the clipboard step: i = 8 shows 15, i = 60 shows 60.
        showProgress(Math.max(15, i));
    }

    @Override
    public void virusItemScanFinished(List<PayloadHolder> list) {
        showProgress(100);
    }

    @Override
    public void allFinished(List<BaseItemBean> beanBeans) {
        // If the user already left during the scan, no next screen is opened.
        if (isFinishing()) {
            return;
        }
        // Records in inherited fields that a result was shown and when, in epoch milliseconds.
        isResultShow = true;
        resultLast = System.currentTimeMillis();
        if (riskCount > 0) {
            Intent intent = new Intent(this, VirusResultActivity.class);
            // Copying into an ArrayList makes the extra Serializable for putExtra; each
            // BaseItemBean inside must be serializable too for the intent to be sent.
            intent.putExtra(StringDecryptor.decrypt(""), new ArrayList<>(beanBeans));
            startActivity(intent);
        } else {
            ActivityNavigator.startNativeDone(this, StringDecryptor.decrypt(""));
        }
        // Finishing in both cases means Back from the next screen does not return to a completed
        // scan.
        finish();
    }

    @Override
    protected String getFuncValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getStateValue() {
        return funcState;
    }

    @Override
    protected void onDestroy() {
        // Pending steps are removed before super.onDestroy so no presenter check fires on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
