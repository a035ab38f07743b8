/*
 * Card that hides its own root view when it is built. When its action is performed, it logs an
 * event and opens GalleryActivity for a result with request code 669. Unlike the scanning cards,
 * it starts no scan when its action button is hidden.
 */
package app.brarerix;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.modules.picturecompress.gallery.GalleryActivity;
import com.pl.photolib.PhotoScanner;

import app.report2.EventLogger;
import dl.ui.BaseCardHolder;

public class GalleryCard extends BaseCardHolder {
    public GalleryCard(View itemView, Fragment fragment) {
        super(itemView, fragment);
        new PhotoScanner(this.activity);
        // GONE takes the card out of the layout until its root view is made visible again.
        this.rootView.setVisibility(View.GONE);
    }

    @Override
    public void hideActionButton() {
        // Only delegates, and leaves finished unchanged.
        super.hideActionButton();
    }

@Override
    protected void performAction() {
        EventLogger.logEvent(StringDecryptor.decrypt(""));
        this.fragment.startActivityForResult(new Intent(this.activity, GalleryActivity.class), 669);
    }

@Override
    protected String getActionText() {
        return StringDecryptor.decrypt("");
    }

@Override
    protected String getDescription() {
        return StringDecryptor.decrypt("");
    }

@Override
    protected String getTitle() {
        return StringDecryptor.decrypt("");
    }

@Override
    protected int getIconResId() {
        return 2131492925;
    }

@Override
    protected int getRootViewId() {
        return 2131232993;
    }
}
