/*
 * Checks CardManager on a host fragment that inflates the five home cards under their ids. Setup
 * settles the app, sets AppProxy and AppContext, and empties external storage. It then starts an
 * AppCompatActivity and adds the fragment with commitNow, so the fragment's view exists before a
 * CardManager is built; tearDown empties storage again. The test writes two APK files, builds the
 * manager, checks the cards' state before any refresh, then refreshes and pumps the main looper
 * until the scans have settled.
 */
package dl.ui;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.common.util.FormatUtil;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.uu.wifi.assistant.R;

import dl.context.AppContext;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The home cards. Their storage permissions have hidden names (""), so no card opens its module here (a tap
 * asks for permissions named "" and AndroidX refuses the request). A refresh still scans: the junk cards find
 * nothing (their folder names are hidden too) and hide; the APK card shows the size of the files it found.
 */
@RunWith(RobolectricTestRunner.class)
public class CardManagerTest {

    /** The host screen: the five cards under their ids, as the home layout holds them. */
    public static class HostFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The cards are stacked in a vertical LinearLayout, and each inflated view_home_card
            // gets the id that CardManager and card() look it up by.
            LinearLayout host = new LinearLayout(inflater.getContext());
            host.setOrientation(LinearLayout.VERTICAL);
            for (int id : new int[]{R.id.home_card_wx_c, R.id.home_card_wx_a, R.id.home_card_wx_b,
                    R.id.home_card_gallery, R.id.home_card_apk}) {
                // Inflating with attachToRoot false and then calling addView gives the card the
                // host's layout params without adding it twice.
                View card = inflater.inflate(R.layout.view_home_card, host, false);
                card.setId(id);
                host.addView(card);
            }
            return host;
        }
    }

    private File root;
    private AppCompatActivity activity;
    private HostFragment fragment;

    @Before
    public void setUp() throws IOException {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        AppContext.setContext(RuntimeEnvironment.getApplication());
        root = Environment.getExternalStorageDirectory();
        // Emptying external storage keeps files left by other tests out of the APK total.
        FileUtils.cleanDirectory(root);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new HostFragment();
        // commitNow runs the transaction immediately, so requireView works as soon as the test
        // body starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() throws IOException {
        FileUtils.cleanDirectory(root);
    }

    @Test
    public void withoutStoragePermissionTheCardsWaitForATapAndARefreshShowsTheApkSizeFound() throws Exception {
        // Two APKs, one of 3000 bytes in Download and one of 1500 bytes at the root; the card's
        // value should be their sum, 4500.
        write(new File(root, "Download/app-release.apk"), 3000);
        write(new File(root, "game-setup.apk"), 1500);
        CardManager cards = new CardManager(fragment);

        View apkCard = card(R.id.home_card_apk);
        // Before a refresh, the gallery card is gone, and the APK card shows its status button and
        // hides its progress bar.
        assertEquals(View.GONE, card(R.id.home_card_gallery).getVisibility());
        assertEquals(View.VISIBLE, apkCard.findViewById(R.id.btn_item_status).getVisibility());
        assertEquals(View.GONE, apkCard.findViewById(R.id.pg_item).getVisibility());

        assertTrue(cards.needsRefresh());
        // refreshCards hides the status button immediately, while the scan is still running.
        cards.refreshCards();
        assertEquals(View.GONE, apkCard.findViewById(R.id.btn_item_status).getVisibility());
        // Each round runs pending main-looper tasks and then sleeps 10 ms so work on other threads
        // can advance. The loop stops after 500 rounds, about 5 s, or earlier once the junk card
        // has hidden and the APK card's button is back.
        for (int i = 0; i < 500 && (card(R.id.home_card_wx_a).getVisibility() != View.GONE
                || apkCard.findViewById(R.id.btn_item_status).getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // formatSize with the activity produces the same text the card shows for 4500 bytes.
        assertEquals(FormatUtil.formatSize(activity, 4500),
                ((TextView) apkCard.findViewById(R.id.tv_item_value)).getText().toString());
        assertEquals(View.VISIBLE, apkCard.findViewById(R.id.btn_item_status).getVisibility());
        // After the scan the progress bar is INVISIBLE, not GONE as it was before the refresh.
        assertEquals(View.INVISIBLE, apkCard.findViewById(R.id.pg_item).getVisibility());
        assertEquals(View.GONE, card(R.id.home_card_wx_a).getVisibility());
        assertEquals(View.GONE, card(R.id.home_card_wx_b).getVisibility());
        assertEquals(View.GONE, card(R.id.home_card_wx_c).getVisibility());
        // needsRefresh is true before the first refresh and false once it has completed.
        assertFalse(cards.needsRefresh());
    }

    private View card(int id) {
        // requireView throws if the fragment has no view; the commitNow in setUp makes sure one
        // exists.
        return fragment.requireView().findViewById(id);
    }

    private static void write(File file, int size) throws IOException {
        // mkdirs creates Download/ on first use, and the file is then filled with size zero bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
