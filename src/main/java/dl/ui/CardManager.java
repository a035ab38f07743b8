/*
 * Builds five cards on a fragment's view under keys 1 to 5 and lets callers hide a card or its
 * button by key. refreshCards hides the button of every card not marked finished. It then stores
 * the current time, which needsRefresh compares against a two-minute window.
 */
package dl.ui;

import android.view.View;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;

import app.brarerix.ApkManagerCard;
import app.brarerix.GalleryCard;
import app.brarerix.WxJunkCardA;
import app.brarerix.WxJunkCardB;
import app.brarerix.WxJunkCardC;

import java.util.concurrent.TimeUnit;

public class CardManager {

	private final Fragment fragment;
	private final View fragmentView;
	private final SparseArrayCompat<BaseCardHolder> cards;

	private long lastRefreshTime = 0;

	public CardManager(Fragment fragment) {
		this.fragment = fragment;
		fragment.getActivity();
		// getView returns null until the fragment's view exists, so a manager must be built only
		// after onCreateView.
		this.fragmentView = fragment.getView();
		cards = new SparseArrayCompat<>();
		initCards();
	}

	public void hideCard(int index) {
		// A key outside 1 to 5 makes get return null, and the next call throws
		// NullPointerException.
		BaseCardHolder baseCardHolder = cards.get(index);
		baseCardHolder.hideRootView();
	}

	public void hideCardButton(int index) {
		BaseCardHolder baseCardHolder = cards.get(index);
		baseCardHolder.hideActionButton();
	}

	public void initCards() {
		WxJunkCardC holderWxC = new WxJunkCardC(fragmentView, fragment);
		// append expects ascending keys, which holds here because the keys are added as 1 to 5 in
		// order.
		cards.append(1, holderWxC);

		WxJunkCardA holderWxA = new WxJunkCardA(fragmentView, fragment);
		cards.append(2, holderWxA);

		WxJunkCardB holderWxB = new WxJunkCardB(fragmentView, fragment);
		cards.append(3, holderWxB);

		GalleryCard holderGallery = new GalleryCard(fragmentView, fragment);
		cards.append(4, holderGallery);

		ApkManagerCard holderApk = new ApkManagerCard(fragmentView, fragment);
		cards.append(5, holderApk);
	}

	public boolean needsRefresh() {
		long currentTime = System.currentTimeMillis();
		// While lastRefreshTime is still 0, the first check returns true. After a refresh it
		// returns true only once more than 120000 ms have passed.
		if (currentTime - lastRefreshTime > TimeUnit.MINUTES.toMillis(2)) {
			return true;
		}
		return false;
	}

	public void refreshCards() {
		// valueAt walks the cards in key order, from card 1 to card 5.
		for (int i = 0; i < cards.size(); i++) {
			if (!cards.valueAt(i).finished) {
				cards.valueAt(i).hideActionButton();
			}
		}
		// The time is stored only here, so needsRefresh stays true until refreshCards runs.
		lastRefreshTime = System.currentTimeMillis();
	}
}
