/*
 * Notification organiser screen with three panes: the permission prompt, the list of stored
 * notification records, and the white list. showState chooses between the first two by whether
 * notification access is on. It loads the records from ExpressDatabase into JunkNotifyAdapter and
 * sets the select-all box and the clean button from them. cleanChecked deletes the checked
 * records, updates NotifyCounter and opens the result page. The settings icon swaps in the white
 * list, which is loaded once from the database, and back returns from it through showState. Bus
 * event 23 carries a CheckStatus that keeps the box and the button in step.
 */
package com.mf.mainfunctions.modules.notifyorg;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.CommonUtils;
import com.d.database.db.ExpressDatabase;
import com.d.database.entity.NotificationRecord;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseFuncActivity;
import com.no.notification_organizer_ui.adapter.IgnoreAdapter;
import com.vallelia.cleaner.StringDecryptor;

import app.launch.ActivityNavigator;
import dl.message.EventMessage;
import dl.notify.NotifyCounter;
import dl.notifyorg.NotificationHelper;
import dl.status.CheckStatus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Notification organiser: the notifications it kept out of the bar, to clean; the apps whose notifications it
 * keeps (the white list); or, without notification access, the way to grant it.
 */
public class NotifyOriActivity extends BaseFuncActivity {

    /**
     * Request code for the access settings screen; onActivityResult matches it to re-check access
     * on return.
     */
    private static final int REQUEST_NOTIFICATION_ACCESS = 1001;

    private Toolbar toolbar;
    private ImageView ivSetting;
    private View permissionWrapper, listWrapper, ignoreWrapper;
    private Button btnOpen, btnClean;
    private CheckBox cbAll;
    private TextView tvCount;
    private RecyclerView recyclerView, ignoreRecyclerView;
    private JunkNotifyAdapter adapter;
    /**
     * Set only on the first showIgnoreList, so the white list is queried once per screen; it is
     * disposed in onDestroy.
     */
    private Disposable ignoreDisposable;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_notify_organizer;
    }

    @Override
    protected void findView() {
        toolbar = findViewById(R.id.toolbar);
        ivSetting = findViewById(R.id.iv_setting);
        permissionWrapper = findViewById(R.id.ll_permission);
        btnOpen = findViewById(R.id.btn_open);
        listWrapper = findViewById(R.id.ll_list);
        cbAll = findViewById(R.id.cb_all);
        tvCount = findViewById(R.id.tv_count);
        recyclerView = findViewById(R.id.recycler_view);
        btnClean = findViewById(R.id.btn_clean);
        ignoreWrapper = findViewById(R.id.ll_ignore);
        ignoreRecyclerView = findViewById(R.id.ignore_recycler_view);
    }

    @Override
    protected void initData() {
        super.initData();
        interstitialPlacement = StringDecryptor.decrypt("");
        interstitialChKey = StringDecryptor.decrypt("");
        interstitialChValue = StringDecryptor.decrypt("");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        toolbar.setTitle(R.string.noti_org_action_bar_title);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        fitStatusBar(toolbar);
        adapter = new JunkNotifyAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ignoreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Access is granted outside the app, so the outcome is picked up in onActivityResult.
        btnOpen.setOnClickListener(v -> CommonUtils.requestNotificationAccess(this, REQUEST_NOTIFICATION_ACCESS));
        ivSetting.setOnClickListener(v -> showIgnoreList());
        cbAll.setOnClickListener(v -> {
            adapter.setAllChecked(cbAll.isChecked());
            // Example: with 4 records, 1 of them type 10, checking the box puts 3 on the button,
            // and unchecking it puts 0.
            updateCount(cbAll.isChecked() ? countRecords() : 0);
        });
        btnClean.setOnClickListener(v -> cleanChecked());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        showState();
        loadInterstitialAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NOTIFICATION_ACCESS) {
            showState();
        }
    }

    private void showState() {
        // Each call starts by hiding the white list, which is what lets onBackPressed leave it by
        // calling this method.
        ignoreWrapper.setVisibility(View.GONE);
        if (!CommonUtils.isNotificationEnabled(this)) {
            permissionWrapper.setVisibility(View.VISIBLE);
            listWrapper.setVisibility(View.GONE);
            ivSetting.setVisibility(View.GONE);
            return;
        }
        permissionWrapper.setVisibility(View.GONE);
        listWrapper.setVisibility(View.VISIBLE);
        ivSetting.setVisibility(View.VISIBLE);
        // Reloads from the database on every call, so a return from the white list or the settings
        // shows the current records.
        adapter.setData(ExpressDatabase.getInstance(getApplicationContext()).getRecordDao().getAll());
        NotificationHelper.markRead();
        // Counts every checked record, including type 10 ones, while countRecords leaves those
        // out.
        int checked = 0;
        for (NotificationRecord record : adapter.getData()) {
            if (record.isCheck()) {
                checked++;
            }
        }
        // The box is checked only when some record is checked and the two counts match. With no
        // records it stays unchecked, because 0 > 0 fails.
        cbAll.setChecked(checked > 0 && checked == countRecords());
        updateCount(checked);
    }

    private int countRecords() {
        int count = 0;
        for (NotificationRecord record : adapter.getData()) {
            // Records of type 10 are left out of the total shown and are never cleaned.
            if (record.getType() != 10) {
                count++;
            }
        }
        return count;
    }

    private void updateCount(int checked) {
        // The label always shows the total from countRecords, not the checked count passed in.
        tvCount.setText(getString(R.string.notify_x_organized, countRecords()));
        btnClean.setEnabled(checked > 0);
        btnClean.setText(getString(R.string.clean_x_notify, checked));
    }

    private void cleanChecked() {
        List<NotificationRecord> checked = new ArrayList<>();
        for (NotificationRecord record : adapter.getData()) {
            // Type 10 records are never deleted, even when checked.
            if (record.isCheck() && record.getType() != 10) {
                checked.add(record);
            }
        }
        ExpressDatabase database = ExpressDatabase.getInstance(getApplicationContext());
        // toArray with an empty array returns a correctly typed array of the checked records for
        // the DAO's array parameter.
        database.getRecordDao().delete(checked.toArray(new NotificationRecord[0]));
        adapter.removeChecked();
        // Re-read from the database after the delete, so the counter reflects what is left rather
        // than a subtraction.
        NotifyCounter.count = database.getRecordDao().getDbCount();
        if (NotifyCounter.count == 0) {
            // With no records left, the notifications are cleared through NotificationHelper.
            NotificationHelper.clearNotifications();
        }
        // The result page gets the number of deleted records, for example 3 when three checked
        // non-type-10 records were removed.
        ActivityNavigator.startNativeDoneWithValue(this, StringDecryptor.decrypt(""), checked.size());
        finish();
    }

    private void showIgnoreList() {
        listWrapper.setVisibility(View.GONE);
        ignoreWrapper.setVisibility(View.VISIBLE);
        if (ignoreDisposable == null) {
            // firstElement takes only the first emission, so the adapter is set once. The query
            // runs on the io scheduler, and the adapter is built on the main thread.
            ignoreDisposable = ExpressDatabase.getInstance(getApplicationContext()).getWhiteListDao().getAll()
                    .firstElement()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> ignoreRecyclerView.setAdapter(new IgnoreAdapter(this, list)));
        }
    }

    // 23: a notification was checked or unchecked, with the CheckStatus
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        // The instanceof check also rejects a null payload or a payload of another class.
        if (message != null && message.getCode() == 23 && message.getPayload() instanceof CheckStatus) {
            CheckStatus status = (CheckStatus) message.getPayload();
            cbAll.setChecked(status.isAllChecked());
            updateCount(status.getCount());
        }
    }

    @Override
    public void onBackPressed() {
        // With the white list open, back returns to the state panes instead of closing the screen.
        if (ignoreWrapper.getVisibility() == View.VISIBLE) {
            showState();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Null when the white list was never opened.
        if (ignoreDisposable != null) {
            ignoreDisposable.dispose();
        }
        super.onDestroy();
    }
}
