/*
 * Result page that joins the cleaning summary with either a prompt for another cleanup feature or
 * an ad. showContent first delegates the header to ResultSummaryView and counts visits in
 * preferences. If bindGuideView shows a prompt, it loads a banner (unless NotifyFlags.suppressed)
 * and stops there; otherwise it shows an ad from the shared AdLoadManager and slides the ad
 * wrapper in. The ad callbacks post event 904 on failure or close, onResume shows an ad again
 * after a click, and clean records an ignored prompt and releases the current ad.
 */
package app.anim;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.common.util.DensityUtils;
import com.privitro.BannerAdView;
import com.privitro.new1.AdEventListener;
import com.privitro.new1.AdLoadManager;
import com.privitro.new1.InstanceCache;
import com.privitro.utils.DimenUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import dl.notify.NotifyFlags;
import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.cleaner.CleanupManager;
import dl.cleaner.CurrentPageSource;
import dl.cleaner.CleanupPage;
import dl.event.EventTracker;
import dl.prefs.PrefsHelper;

public class ResultAdPage extends ResultPage implements AdEventListener, CurrentPageSource {

	/**
	 * Preference key for the counter that showAd raises after each ad it manages to show.
	 */
	private static final String launchCountKey = StringDecryptor.decrypt("");

	private final Activity activity;
	private final int pageType;
	private final String sourceName;
	private final String extraInfo;
	private final AdLoadManager adManager;
	private final CleanupManager guideController;
	private ViewGroup adContainer;
	private View rootView;
	private BannerAdView guideAd;
	/**
	 * guideShown and guideClicked are read only by clean, to decide whether the prompt counts as
	 * dismissed; adClicked is set by onAdClicked and read in onResume.
	 */
	private boolean guideShown = false;
	private boolean guideClicked = false;
	private boolean adClicked;

	public ResultAdPage(Activity activity, int pageType, String sourceName, String extraInfo) {
		super(activity);
		this.activity = activity;
		this.pageType = pageType;
		this.sourceName = sourceName;
		this.extraInfo = extraInfo;

		// One AdLoadManager is fetched per key from InstanceCache, and setListeners(this, null)
		// routes its ad callbacks to this page.
		adManager = InstanceCache.getOrCreateEntry(StringDecryptor.decrypt(""));
		adManager.setListeners(this, null);
		// Gets this page as its CurrentPageSource, so the controller can ask getCurrentPage which
		// feature is showing.
		guideController = new CleanupManager(this);
	}


	@NonNull
	@Override
	public CleanupPage getCurrentPage() {
		// Maps pageType codes to cleanup pages; any other code, such as 7 or 8, gives NONE.
		switch (pageType) {
			case 2:
				return CleanupPage.JUNK_CLEAN;

			case 1:
				return CleanupPage.PHONE_BOOST;
			case 3:
				return CleanupPage.BATTERY_SAVER;
			case 4:
				return CleanupPage.CPU_COOLER;
			case 10:
				return CleanupPage.ANTI_VIRUS;
			case 16:
				return CleanupPage.WE_CHAT_TEMP;
			case 15:
				return CleanupPage.WE_CHAT_USELESS;
		}
		return CleanupPage.NONE;
	}

	/**
	 * Returns true only when the controller wants a prompt and has a top page. It fills the icon,
	 * message and button from that page, shows the wrapper and marks the page as shown right away,
	 * before any click.
	 */
	private boolean bindGuideView(View rootView) {
		if (!guideController.shouldShowPrompt()) return false;
		CleanupPage topPage = guideController.getTopPage();
		if (topPage != null) {
			ImageView imageView = rootView.findViewById(R.id.img_func_pic);
			TextView textView = rootView.findViewById(R.id.txt_guide_message);
			Button btnView = rootView.findViewById(R.id.btn_go_handle);
			final RelativeLayout guideView = rootView.findViewById(R.id.rl_guide_wrapper);
			imageView.setImageResource(topPage.getIconRes());
			textView.setText(Html.fromHtml(topPage.getGuideMessage()));
			btnView.setText(topPage.getButtonText());
			guideView.setVisibility(View.VISIBLE);

			topPage.markShown();

			guideView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getCurrentPage().getReportName(), StringDecryptor.decrypt("") + sourceName);
					guideClicked = true;
					CleanupManager.PROMPT_STATE.recordClick();
					// Finishing after starting the target page takes this result page off the back
					// stack.
					activity.startActivity(topPage.createIntent(activity));
					activity.finish();
				}
			});
			return true;

		}
	return false;
	}

	@Override
	public void onAdClicked() {
		adClicked = true;
	}

	private void ensureAdContainer() {
		if (adContainer == null) {
			adContainer = rootView.findViewById(R.id.fl_ad);
		}
	}

	private void showAd() {
		ensureAdContainer();
		// A false result is handled like an ad failure: event 904 is posted and the counter is not
		// raised.
		if (!adManager.showAvailableAd(activity, adContainer)) {
			onAdFailed();
			return;
		}
		// Incremented only after an ad was shown, and tracked only up to 2. For example, a stored
		// 1 becomes 2 and is tracked; a stored 2 becomes 3 and is not.
		int serviceLaunchCount = PrefsHelper.getInt(launchCountKey);
		PrefsHelper.putInt(launchCountKey, ++serviceLaunchCount);
		if (serviceLaunchCount <= 2) {
			EventTracker.track(StringDecryptor.decrypt("") + serviceLaunchCount);
		}
	}

	@Override
	public void onAdPrepared() {
		ensureAdContainer();
		// Unlike showAd, the result is ignored here, so a failed show posts nothing.
		adManager.showAvailableAd(activity, adContainer);
	}

	@Override
	public void onAdImpressed() {
	}

	@Override
	public void onAdFailed() {
		EventDispatcher.post(new EventMessage(904));
	}

	@Override
	public void onAdClosed() {
		EventDispatcher.post(new EventMessage(904));
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	private void fadeInView(View adView) {
		adView.setVisibility(View.VISIBLE);
		//广告入场动画
		ObjectAnimator moveAnim = ObjectAnimator.ofFloat(adView, StringDecryptor.decrypt(""), DensityUtils.getScreenHeight(activity), 0);
		moveAnim.setDuration(800);
		moveAnim.setInterpolator(new AccelerateInterpolator());
		moveAnim.start();
	}

	@Override
	protected void showContent(View rootView, Object extraData, boolean noClean) {
		// A fresh summary view with no finish listener, so its onFinish callback never fires on
		// this page.
		new ResultSummaryView(activity, pageType, sourceName, extraInfo).showContent(rootView, extraData, noClean);
		// Visit counter kept in preferences; the event fires only when it becomes exactly 2.
		int count = PrefsHelper.getInt(StringDecryptor.decrypt(""));
		PrefsHelper.putInt(StringDecryptor.decrypt(""), ++count);
		if (count == 2) {
			EventTracker.track(StringDecryptor.decrypt(""));
		}

		// Assigned here, so ensureAdContainer can skip the rootView field for the rest of the
		// page's life.
		adContainer = (ViewGroup) rootView.findViewById(R.id.fl_ad);
		FrameLayout guideAdContainer = (FrameLayout) rootView.findViewById(R.id.guide_ad);
		// Casts context to Activity and passes 180 and a computed ad width to the banner.
		guideAd = new BannerAdView((Activity) context, guideAdContainer, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 180, DimenUtils.getAdWidthDp(20));
		if (bindGuideView(rootView)) {
			guideShown = true;
			EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getCurrentPage().getReportName(), StringDecryptor.decrypt("") + sourceName);
			// The banner loads only when notifications are not suppressed, but the method returns
			// either way, so a shown prompt always skips the regular ad, the fade-in and event
			// 1001.
			if (!NotifyFlags.suppressed) {
				guideAd.load();
				PrefsHelper.putStringValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			}
			return;
		}

		PrefsHelper.putStringValue(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		showAd();
		View adView = rootView.findViewById(R.id.result_native_ad_wrapper);
		fadeInView(adView);

		// Posted only on the ad path, after the ad wrapper starts sliding in.
		EventDispatcher.post(new EventMessage(1001));
	}

	public void onResume() {
		// After a click, returning to the page asks the manager to show an ad again in the same
		// container.
		if (adClicked) {
			adManager.showAvailableAd(activity, adContainer);
		}
	}


	/**
	 * Records a dismissal only when the prompt was shown and not clicked, then releases whatever
	 * ad the manager currently holds.
	 */
	public void clean() {
		if (guideShown) {
			if (!guideClicked) {
				CleanupManager.PROMPT_STATE.recordDismiss();
			}
		}
		AdLoadManager.AdSlot2 adSlot2 = adManager.getCurrentAd();
		if (adSlot2 != null) {
			adSlot2.release();
		}
	}

	public void onPause() {
	}
}
