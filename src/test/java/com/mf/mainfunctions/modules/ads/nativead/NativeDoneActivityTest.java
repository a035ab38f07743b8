package com.mf.mainfunctions.modules.ads.nativead;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.interstitialad.DoneMergeInterstitialActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.StringDecryptor;

import app.launch.ActivityNavigator;
import dl.event.EventDispatcher;
import dl.message.EventMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The result page: after the 1.8 s done animation it opens the interstitial host for a result; then it shows the
 * native-ad page or, when that page reports no ad (event 904), the summary and one recommendation card for each
 * module. Every module opens it with a hidden type key, for which ResultPageFactory has no done animation: the
 * page then fails when the interstitial host returns (it hides the missing animation view).
 */
@RunWith(RobolectricTestRunner.class)
public class NativeDoneActivityTest {

    private Activity activity;

    @Before
    public void setUp() {
        AppIdle.settle();
        AppProxy.init(RuntimeEnvironment.getApplication());
        // as a module opens it when its job is done
        Activity module = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startNativeDone(module, StringDecryptor.decrypt(""));
        Intent intent = shadowOf(module).getNextStartedActivity();
        shadowOf(module).getNextStartedActivityForResult();
        activity = Robolectric.buildActivity(NativeDoneActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheInterstitialHostAfterTheDoneAnimation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.IntentForResult host = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DoneMergeInterstitialActivity.class.getName(), host.intent.getComponent().getClassName());
        assertEquals(NativeDoneActivity.ACTIVITY_REQUEST_CODE, host.requestCode);

        assertThrows(NullPointerException.class, () -> shadowOf(activity)
                .receiveResult(host.intent, NativeDoneActivity.ACTIVITY_RESULT_AD_CLOSE_CODE, null));
    }

    @Test
    public void noAdEventShowsTheSummaryAndTheModuleCards() {
        EventDispatcher.post(new EventMessage(904));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_done_text).getVisibility());
        RecyclerView cards = activity.findViewById(R.id.feeds_recycle);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 10000);
        // no done animation means no module of its own: a card for each of the 8 modules
        assertEquals(8, cards.getAdapter().getItemCount());

        String cpu = activity.getString(R.string.cpu_cooler_title);
        View cpuCard = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if (cpu.equals(((TextView) card.findViewById(R.id.view_holder_title)).getText().toString())) {
                cpuCard = card;
            }
        }
        cpuCard.performClick();
        assertEquals(CpuCoolerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutAnInterstitialLeaves() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
