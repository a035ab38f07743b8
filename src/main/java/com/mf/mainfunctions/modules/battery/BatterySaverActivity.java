package com.mf.mainfunctions.modules.battery;

import android.os.Handler;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.batterysaver.BatteryMonitor;
import com.cc.batterysaver.BatterySaverAdapter;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseModuleMVPActivity;
import com.vallelia.cleaner.StringDecryptor;

import app.cooldown.CooldownManager;
import app.draining.DrainingPresenter;
import app.draining.DrainingView;
import app.launch.ActivityNavigator;
import dl.context.AppContext;
import dl.drainingapps.DrainingAppsPresenter;
import dl.message.EventMessage;
import dl.process.CleanTask;
import dl.result.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Battery saver: the battery state and the apps that drain it, checked; the button stops them and opens the
 * result page.
 */
public class BatterySaverActivity extends BaseModuleMVPActivity<DrainingPresenter> implements DrainingView {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private Button btnSave;
    private final List<RunningAppProcessInfo> processes = new ArrayList<>();
    private final Handler handler = new Handler();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_battery_saver;
    }

    @Override
    protected void findView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        btnSave = findViewById(R.id.btn_save);
    }

    @Override
    protected void initData() {
        super.initData();
        interstitialPlacement = StringDecryptor.decrypt("");
        interstitialChKey = StringDecryptor.decrypt("");
        interstitialChValue = StringDecryptor.decrypt("");
    }

    @Override
    protected DrainingPresenter bindPresenter() {
        return new DrainingAppsPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle(R.string.battery_saver);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        fitStatusBar(toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btnSave.setEnabled(false);
        btnSave.setOnClickListener(v -> saveBattery());
        // the battery header follows the monitor's battery events
        BatteryMonitor.getInstance(this).register();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        if (ActivityNavigator.hasFlagExtra(getIntent())) {
            // saved a short while ago: straight to the result page
            handler.postDelayed(this::showResult, 1500);
        } else {
            mPresenter.onDrainingFinished();
        }
        loadInterstitialAd();
    }

    @Override
    public void displayDrainingApps(List<RunningAppProcessInfo> appList) {
        processes.clear();
        processes.addAll(appList);
        recyclerView.setAdapter(new BatterySaverAdapter(processes));
        updateButton();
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
        btnSave.setEnabled(count > 0);
        btnSave.setText(getString(R.string.save_x_apps, count));
    }

    private void saveBattery() {
        btnSave.setEnabled(false);
        new CleanTask(AppContext.getContext(), 3).clean(getCheckedProcesses(), new ResultCallback<RunningAppProcessInfo>() {
            @Override
            public void onResult(RunningAppProcessInfo result) {
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                CooldownManager.markChecked(3);
                showResult();
            }
        });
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

    // 5: a draining app was checked or unchecked
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        if (message != null && message.getCode() == 5) {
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
        BatteryMonitor.getInstance(this).unregister();
        super.onDestroy();
    }
}
