/*
 * Builds the result list's input by running the scan's presenter directly and keeping what it
 * hands to allFinished. It then starts VirusResultActivity with that list as an intent extra.
 * After layout, each row's title is read in order and no row may show a visible fix action.
 * Pressing Done must finish the screen and start NativeDoneActivity. scan() returns right after
 * its four calls, so its list holds only what allFinished delivered during them.
 */
package com.mf.mainfunctions.modules.antivirus;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.b.common.bean.BaseItemBean;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.StringDecryptor;

import app.launch.PayloadHolder;
import dl.context.AppContext;
import dl.privacy.VirusScanView;
import dl.scanresult.ScanResultPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The virus scan's result list shows the scan's findings under their headers, with a fix button on each risk;
 * Done opens the result page. The scan never finds a risk (see AntiVirusActivityTest), so the list is opened
 * here as the scan screen opens it, with what the scan's presenter reports: the safe checks.
 */
@RunWith(RobolectricTestRunner.class)
public class VirusResultActivityTest {

    /**
     * Application shared by setUp, the test and scan(), which needs it for the presenter.
     */
    private Application app;

    @Before
    public void setUp() {
        AppIdle.settle();
        app = RuntimeEnvironment.getApplication();
        AppProxy.init(app);
        // Code that reads the global context gets this test application.
        AppContext.setContext(app);
    }

    @Test
    public void listsTheFindingsAndDoneOpensTheResultPage() {
        Intent intent = new Intent(app, VirusResultActivity.class);
        // Copying into an ArrayList makes the value Serializable, so putExtra takes the
        // Serializable overload; a plain List type has no such overload.
        intent.putExtra(StringDecryptor.decrypt(""), new ArrayList<>(scan()));
        Activity activity = Robolectric.buildActivity(VirusResultActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows exist as child views only after measure and layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            titles.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            // Header rows may lack a tv_action view, so null counts as having nothing to fix.
            View action = row.findViewById(R.id.tv_action);
            // safe checks have nothing to fix
            assertTrue(action == null || action.getVisibility() == View.GONE);
        }
        // Adapter order: the "Safe" header, the three safe checks, then the "No virus found"
        // entry.
        assertEquals(List.of("Safe", "Real-time protection", "Browser history", "Clipboard", "No virus found"), titles);

        activity.findViewById(R.id.btn_done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(NativeDoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs the presenter's four checks against a stub view and returns the beans passed to
     * allFinished.
     */
    private List<BaseItemBean> scan() {
        List<BaseItemBean> result = new ArrayList<>();
        ScanResultPresenter presenter = new ScanResultPresenter(app);
        // Only allFinished matters here; every other progress callback is ignored.
        presenter.attach(new VirusScanView() {
            @Override public void copyBoardComplete(List<CharSequence> charSequences) { }
            @Override public void BrowserHistoryComplete(boolean b) { }
            @Override public void protectInTimeComplete(boolean b) { }
            @Override public void changeRiskCount(int riskCount) { }
            @Override public void virusItemScan(String name, String path, int i) { }
            @Override public void virusItemScanFinished(List<PayloadHolder> list) { }

            @Override
            public void allFinished(List<BaseItemBean> beanBeans) {
                result.addAll(beanBeans);
            }
        });
        // These are the same four checks the scan screen walks through; after the last one the
        // presenter reports allFinished.
        presenter.checkProtectInTime();
        presenter.checkBrowserHistory();
        presenter.checkClipboard();
        presenter.scanVirus();
        return result;
    }
}
