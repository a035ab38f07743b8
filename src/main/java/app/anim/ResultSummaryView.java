/*
 * Fills the result header for one pageType, then fades it in. When extraData is given, the type
 * decides how to read it: as a Long byte count, as a Bundle, or as any object whose text is joined
 * to a counter string. When extraData is null, a "done" text replaces the count and summary for
 * most types. A second switch then sets the header image for some types, overriding any image set
 * earlier. Last, one animator on rlTop makes the root visible at its start and calls the optional
 * OnFinishListener at its end. sourceName and extraInfo are accepted by the constructor but not
 * stored.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.DebugLog;
import com.app.common.util.FormatUtil;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import dl.notify.NotifyCounter;

import java.math.BigDecimal;

public class ResultSummaryView extends ResultPage {

	private Context pageContext;
	private int pageType;
	/**
	 * Read only when the fade animation ends, so it must be set before then to be called.
	 */
	private OnFinishListener finishListener;

	public interface OnFinishListener {
		void onFinish();
	}

	public ResultSummaryView(Context context, int pageType, String sourceName, String extraInfo) {
		super(context);
		this.pageContext = context;
		this.pageType = pageType;
	}

	public void setFinishListener(OnFinishListener listener) {
		finishListener = listener;
	}

	@SuppressLint("")
	@Override
	protected void showContent(View rootView, Object extraData, boolean noClean) {
		RelativeLayout rlTop = rootView.findViewById(R.id.rl_top);
		TextView tvCleaned = rootView.findViewById(R.id.cleaned);
		ImageView imageViewCleaned = rootView.findViewById(R.id.clean_finish_pic);
		TextView tvCleanedSummary = rootView.findViewById(R.id.cleaned_summary);
		if (extraData != null) {
			switch (pageType) {
				case 7:
				case 9:
				case 16:
				case 15:
					// For these types extraData must be a Long, or the cast throws. A zero or
					// negative size shows a fixed text instead of the formatted size.
					long jsonValue = (Long) extraData;
					String scanSize = FormatUtil.formatSize(pageContext, jsonValue);
					String shownSize = jsonValue <= 0 ? StringDecryptor.decrypt("") : scanSize;
					tvCleanedSummary.setText(StringDecryptor.decrypt(""));
					tvCleaned.setText(shownSize);
					break;
				case 6:
					// Joins extraData's string form with the counter suffix.
					tvCleaned.setText(extraData + pageContext.getResources().getString(R.string.notify_counts));
					break;
				case 2:
					long galleryJunkSize = (Long) extraData;
					String galleryScanSize = FormatUtil.formatSize(pageContext, galleryJunkSize);
					// The photo count is bytes converted to MB, divided by 1.5, truncated, plus 1.
					// For example, 15,728,640 bytes is 15 MB, 15 / 1.5 = 10, and the count is 11;
					// 0 bytes still shows 1.
					tvCleanedSummary.setText(pageContext.getString(R.string.equals_photo_count, (int) ((float) galleryJunkSize * 1f / 1024 / 1024 / 1.5f) + 1));
					tvCleaned.setText(galleryScanSize);
					break;
				case 10:
					tvCleaned.setText(pageContext.getString(R.string.safe));
					tvCleanedSummary.setText(pageContext.getString(R.string.solve_all_danger));
					break;
				case 8:
					// Type 8 needs a Bundle; keys missing from it read as 0.
					Bundle imageOptimizeJson = (Bundle) extraData;
					int cleanImagesNum = imageOptimizeJson.getInt(StringDecryptor.decrypt(""));
					long savedSize = imageOptimizeJson.getLong(StringDecryptor.decrypt(""));
					tvCleaned.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
					String sizeText = FormatUtil.formatSize(pageContext, savedSize);
					// sizeText is only logged; the next line formats the size again for display.
					DebugLog.logString(sizeText);
					tvCleaned.setText(pageContext.getString(R.string.done_save_x_space, FormatUtil.formatSize(pageContext, savedSize)));
					tvCleanedSummary.setText(pageContext.getString(R.string.done_optimized_x_photo, cleanImagesNum));
					break;
				case 12:
					tvCleaned.setText(pageContext.getString(R.string.safe));
					tvCleanedSummary.setText(pageContext.getString(R.string.your_wifi_use_safely));
					break;
				case 13:
					Bundle bundle = (Bundle) extraData;
					long compressedSize = bundle.getLong(StringDecryptor.decrypt(""));
					// Uses decimal megabytes and rounds half up to one place. For example,
					// 2,460,000 bytes is 2.46, which becomes 2.5; the summary then shows (int)
					// (2.5 * 8) = 20.
					float compressedSizeMB = BigDecimal.valueOf(compressedSize * 1.0f / 1000 / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
					tvCleaned.setText(compressedSizeMB + StringDecryptor.decrypt(""));
					tvCleanedSummary.setText(StringDecryptor.decrypt("") + (int) (compressedSizeMB * 8f) + StringDecryptor.decrypt(""));
					break;
				case 14:
					String resultDesc = ((Bundle) extraData).getString(StringDecryptor.decrypt(""));
					tvCleanedSummary.setText(resultDesc);
					tvCleaned.setText(StringDecryptor.decrypt(""));
					break;
				default:
					// Every code not listed, including 1, 3, 4 and 11, lands here when data is
					// present.
					tvCleaned.setText(extraData + pageContext.getResources().getString(R.string.apps_count));
					break;
			}
		} else {
			// Without data, the done text is shown and the count and summary are hidden by
			// default; some types below show them again.
			TextView tvDone = rootView.findViewById(R.id.tv_done_text);
			tvDone.setVisibility(View.VISIBLE);
			tvCleaned.setVisibility(View.GONE);
			tvCleanedSummary.setVisibility(View.GONE);
			switch (pageType) {
				case 1:
					imageViewCleaned.setImageResource(R.drawable.boost_rocket);
					tvDone.setText(R.string.done_boost);
					break;
				case 3:
					imageViewCleaned.setImageResource(R.drawable.battery_complete);
					tvDone.setText(R.string.done_battery);
					break;
				case 4:
					// Type 4 reverses the default and shows the count and summary, not the done
					// text.
					tvDone.setVisibility(View.GONE);
					tvCleaned.setVisibility(View.VISIBLE);
					tvCleanedSummary.setVisibility(View.VISIBLE);
					imageViewCleaned.setImageResource(R.drawable.thermometer);
					tvCleaned.setText(R.string.sixty_second);
					tvCleanedSummary.setText(R.string.done_cpu);
					break;
				case 2:
					tvDone.setText(R.string.cleaning_middle_desc);
					break;
				case 7:
					tvDone.setText(R.string.cleaning_middle_desc);
					break;
				case 11:
					tvCleaned.setVisibility(View.VISIBLE);
					tvCleanedSummary.setVisibility(View.VISIBLE);
					tvCleaned.setText(R.string.done_apk_clean);
					tvCleanedSummary.setText(R.string.all_apk_cleaned);
					break;
				case 10:
					tvCleaned.setVisibility(View.VISIBLE);
					tvCleanedSummary.setVisibility(View.VISIBLE);
					tvCleaned.setText(pageContext.getString(R.string.safe));
					tvCleanedSummary.setText(pageContext.getString(R.string.solve_all_danger));
					break;
				case 12:
					tvCleaned.setVisibility(View.VISIBLE);
					tvCleanedSummary.setVisibility(View.VISIBLE);
					tvCleaned.setText(pageContext.getString(R.string.safe));
					tvCleanedSummary.setText(pageContext.getString(R.string.your_wifi_use_safely));
					break;
				// Other types keep tvDone visible with its existing text and the count views
				// hidden.
				default:
					break;
			}
		}

		// Runs for both paths; for 1, 3 and 4 it repeats the image already set. Types not listed
		// keep their current image.
		switch (pageType) {
			case 1:
				imageViewCleaned.setImageResource(R.drawable.boost_rocket);
				break;
			case 3:
				imageViewCleaned.setImageResource(R.drawable.battery_complete);
				break;
			case 4:
				imageViewCleaned.setImageResource(R.drawable.thermometer);
				break;
			case 10:
				imageViewCleaned.setImageResource(R.drawable.battery_complete);
				break;
			case 8:
				imageViewCleaned.setImageResource(R.drawable.battery_complete);
				break;
			case 7:
				imageViewCleaned.setImageResource(R.drawable.result_wx_done_big_pic);
				break;
			case 14:
				imageViewCleaned.setImageResource(R.mipmap.done_img_wifi);
				break;
			default:
				break;
		}

		// Animates a property of rlTop from 0 to 1 with the default duration.
		ObjectAnimator topWrapperAlpha = ObjectAnimator.ofFloat(rlTop, StringDecryptor.decrypt(""), 0, 1);
		topWrapperAlpha.setTarget(rlTop);
		topWrapperAlpha.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// Writes the shared static NotifyCounter.notifyTag when the animation starts.
				NotifyCounter.notifyTag = StringDecryptor.decrypt("");
				// The root view becomes visible only when the animation starts.
				rootView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (finishListener != null) {
					finishListener.onFinish();
				}
			}
		});
		// The set holds a single animator, so starting it is the same as starting topWrapperAlpha
		// alone.
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(topWrapperAlpha);
		animatorSet.start();
	}

}
