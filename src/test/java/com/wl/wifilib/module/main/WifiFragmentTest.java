/*
 * Hosts the Wi-Fi tab fragment in a bare AppCompatActivity and checks three of its states: the
 * permission notice, what its turn-on button does and the list built from scan states. setUp saves
 * ReportScheduler's use state, marks the tab as already shown and commits the fragment
 * synchronously; tearDown writes the use state back. Whether the button opens a permission dialog
 * or rescans at once depends on the reporting state set before the click. The list test feeds
 * states straight into the fragment's WifiViewModel, obtained with the fragment as owner.
 */
package com.wl.wifilib.module.main;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.uu.wifi.assistant.R;
import com.wl.wifilib.module.wifidetail.WifiDetailActivity;

import app.dialog.PermissionDialog;
import app.reporting.ReportScheduler;
import app.state.ListState;
import dl.context.AppContext;
import dl.prefs.PrefsHelper;
import dl.wifi.WifiNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The Wi-Fi tab. Its scan never reaches the WifiManager here: the location permissions it checks and the
 * WIFI service it asks for have hidden names (""), so the tab opens on its "no location permission" page;
 * the list is fed with the state the repository posts after a scan.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiFragmentTest {

    private AppCompatActivity activity;
    private WifiFragment fragment;
    /**
     * The use state read before each test; tearDown restores it so a value a test sets does not
     * carry over in the singleton.
     */
    private int reporting;

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        reporting = ReportScheduler.getInstance().getUseState();
        // the tab has been shown before (its first showing asks for the permissions at once)
        PrefsHelper.putBoolean(WifiViewModel.MMKV_FIRST_WIFI_MAIN_SHOWN, true);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new WifiFragment();
        // commitNow attaches the fragment and creates its view synchronously, so requireView works
        // at once; the idle then runs what it posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ReportScheduler.getInstance().startReporting(reporting);
    }

    @Test
    public void withoutLocationPermissionTheTabShowsItsNoticeAndTurnOnScansAgain() {
        assertEquals(View.VISIBLE, view(R.id.ll_no_wifi).getVisibility());
        assertEquals(activity.getString(R.string.wf_no_permission), text(R.id.tv_no_wifi_main));
        assertEquals(activity.getString(R.string.wf_please_permission), text(R.id.tv_no_wifi_sub));
        assertEquals(View.VISIBLE, view(R.id.btn_open_wifi).getVisibility());
        // nothing of a connection is offered: no module tiles, boost or speed test
        assertEquals(View.GONE, view(R.id.ll_fun_wrapper).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_boost_wrapper).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_net_speed).getVisibility());

        // with the app's reporting running (the analytics start turns it on, with 17) the tab scans again at once
        ReportScheduler.getInstance().startReporting(17);
        // ShadowDialog keeps every dialog shown in the run, so an unchanged count after the click
        // means the click opened none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        view(R.id.btn_open_wifi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The rescan leaves no refresh indicator running, and the notice stays because the
        // permissions are still missing.
        assertFalse(((SwipeRefreshLayout) view(R.id.refresh_layout)).isRefreshing());
        assertEquals(activity.getString(R.string.wf_no_permission), text(R.id.tv_no_wifi_main));
    }

    @Test
    public void beforeTheReportingStartsTurnOnExplainsThePermissionInADialog() {
        // With reporting at 0 the click is expected to explain the permission first instead of
        // scanning.
        ReportScheduler.getInstance().startReporting(0);
        view(R.id.btn_open_wifi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_perm_wifi_location_desc),
                ((TextView) dialog.findViewById(R.id.tv_message_location)).getText().toString());
        // Only the location part of the permission dialog is used; its storage section stays GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_storage).getVisibility());

        // agreeing scans again; the permissions still are not granted, so the notice stays
        dialog.findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.wf_no_permission), text(R.id.tv_no_wifi_main));
    }

    @Test
    public void aScanResultIsListedAndARowOpensThatNetworksDetail() {
        // NewInstanceFactory builds WifiViewModel with its no-argument constructor if the
        // fragment's store has none yet; the test relies on this being the instance the fragment
        // observes.
        WifiViewModel viewModel = new ViewModelProvider(fragment, new ViewModelProvider.NewInstanceFactory())
                .get(WifiViewModel.class);
        // the state the repository posts for a scan: first nothing around, then two networks
        viewModel.getWifiResource().setValue(ListState.success(new ArrayList<>(), null));
        assertEquals(activity.getString(R.string.wf_search_no_wifi), text(R.id.tv_no_wifi_main));
        // With scanning possible but nothing found, the turn-on button is hidden.
        assertEquals(View.GONE, view(R.id.btn_open_wifi).getVisibility());

        // RSSI values in dBm and capability strings in the form Android's ScanResult uses.
        WifiNetwork home = network("HomeNet", -50, "[WPA2-PSK-CCMP][ESS]");
        WifiNetwork cafe = network("Cafe", -70, "[ESS]");
        viewModel.getWifiResource().setValue(ListState.success(new ArrayList<>(Arrays.asList(home, cafe)), null));
        RecyclerView list = (RecyclerView) view(R.id.rv_wifi_list);
        // Laying the list out by hand at 1080x1920 binds its rows;
        // findViewHolderForAdapterPosition returns null for a position with no bound view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(View.GONE, view(R.id.ll_no_wifi).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("HomeNet", rowName(list, 0));
        assertEquals("Cafe", rowName(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiDetailActivity.class.getName(), started.getComponent().getClassName());
        // The network reaches the detail page as a Serializable extra, so its SSID is read back
        // from the intent.
        assertEquals("Cafe", ((WifiNetwork) started.getSerializableExtra("")).getCleanSsid());
    }

    /**
     * Fills only SSID, RSSI and capabilities; every other field keeps WifiNetwork's defaults.
     */
    private static WifiNetwork network(String ssid, int rssi, String capabilities) {
        WifiNetwork network = new WifiNetwork();
        network.setSsid(ssid);
        network.setRssi(rssi);
        network.setCapabilities(capabilities);
        return network;
    }

    /**
     * Reads the name label of a bound row; a position with no view holder throws
     * NullPointerException.
     */
    private static String rowName(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_wifi_name)).getText().toString();
    }

    /**
     * Looks only within the fragment's view; requireView throws IllegalStateException if that view
     * does not exist.
     */
    private View view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
