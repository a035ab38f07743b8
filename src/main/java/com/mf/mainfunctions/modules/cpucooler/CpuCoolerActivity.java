package com.mf.mainfunctions.modules.cpucooler;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.boost.PhoneBoostAdapter;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleMVPActivity;
import com.vallelia.cleaner.StringDecryptor;

import app.cooldown.CooldownManager;
import app.launch.ActivityNavigator;
import dl.cool.CoolView;
import dl.message.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * CPU cooler: the apps that heat the CPU, checked; the button stops them and opens the result page.
 */
public class CpuCoolerActivity extends BaseModuleMVPActivity<CoolPresenter> implements CoolView {

    private Toolbar toolbar;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private Button btnCool;
    private final List<RunningAppProcessInfo> processes = new ArrayList<>();
    private final Handler handler = new Handler();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_cpu_cooler;
    }

    @Override
    protected void findView() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        btnCool = findViewById(R.id.btn_cool);
    }

    @Override
    protected void initData() {
        super.initData();
        interstitialPlacement = StringDecryptor.decrypt("");
        interstitialChKey = StringDecryptor.decrypt("");
        interstitialChValue = StringDecryptor.decrypt("");
    }

    @Override
    protected CoolPresenter bindPresenter() {
        return new CoolPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle(R.string.cpu_cooler);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        fitStatusBar(toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PhoneBoostAdapter(this, processes));
        btnCool.setEnabled(false);
        btnCool.setOnClickListener(v -> mPresenter.startCool(getCheckedProcesses()));
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        tvTitle.setText(R.string.cpu_cooling);
        if (ActivityNavigator.hasFlagExtra(getIntent())) {
            // cooled a short while ago: straight to the result page
            handler.postDelayed(this::showResult, 1500);
        } else {
            mPresenter.scanApps();
        }
        loadInterstitialAd();
    }

    private List<RunningAppProcessInfo> getCheckedProcesses() {
        List<RunningAppProcessInfo> checked = new ArrayList<>();
        for (RunningAppProcessInfo info : processes) {
            if (info.checked) {
                checked.add(info);
            }
        }
        return checked;
    }

    private void updateButton() {
        int count = getCheckedProcesses().size();
        btnCool.setEnabled(count > 0);
        btnCool.setText(getString(R.string.cool_x_apps, count));
    }

    @Override
    public void onScanCompleted(List<RunningAppProcessInfo> modules) {
        processes.clear();
        processes.addAll(modules);
        recyclerView.getAdapter().notifyDataSetChanged();
        tvTitle.setText(getString(R.string.cpu_heat_apps, processes.size()));
        updateButton();
        if (processes.isEmpty()) {
            showResult();
        }
    }

    @Override
    public void onCool() {
        btnCool.setEnabled(false);
        tvTitle.setText(R.string.cpu_cooling);
    }

    @Override
    public void coolCompleted() {
        if (isFinishing()) {
            return;
        }
        CooldownManager.markChecked(4);
        showResult();
    }

    private void showResult() {
        if (isFinishing()) {
            return;
        }
        isResultShow = true;
        resultLast = System.currentTimeMillis();
        ActivityNavigator.startNativeDone(this, StringDecryptor.decrypt(""));
        finish();
    }

    // 4: an app was checked or unchecked
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        if (message != null && message.getCode() == 4) {
            updateButton();
        }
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
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
