/*
 * Base for one card inside a fragment. The constructor narrows the given view to the card's own
 * root by the subclass's id, binds its child views and then calls updateView. updateView fills the
 * icon, title, description and button text from the subclass. It also checks the first permission
 * group once and installs click listeners: without the permissions, clicks ask for them; with
 * them, clicks run performAction. getRootViewId and the other abstract getters run from this
 * constructor, before subclass field initializers, so they must not rely on subclass fields.
 */
package dl.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.common.util.FormatUtil;
import com.vallelia.cleaner.StringDecryptor;
import com.uu.wifi.assistant.R;

import app.launch.PermissionHelper;
import dl.context.AppContext;

public abstract class BaseCardHolder {

    protected TextView titleView;
    public TextView descriptionView;
    protected TextView valueView;
    protected ImageView iconView;
    protected Button actionButton;

    protected ProgressBar progressBar;

    protected Activity activity;

    protected View rootView;

    protected Fragment fragment;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so a holder must be built
     * on a thread that has one, such as the main thread.
     */
    public final Handler handler = new Handler();

    /**
     * CardManager.refreshCards reads this: a card still false when refresh runs loses its action
     * button.
     */
    public boolean finished = false;

    public void showSize(long size) {
        valueView.setText(FormatUtil.formatSize(AppContext.getContext(), size));
    }

    /**
     * A positive value shows the button and hides the spinner. Zero or a negative value hides the
     * whole card, for example updateState(0).
     */
    public void updateState(long value) {
        if (value > 0) {
            actionButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * The card layout must contain all six ids, because updateView uses these fields without null
     * checks.
     */
    protected void findViews(View view) {
        iconView = view.findViewById(R.id.iv_item_icon);
        titleView = view.findViewById(R.id.tv_item_title);
        descriptionView = view.findViewById(R.id.tv_item_desc);
        progressBar = view.findViewById(R.id.pg_item);
        valueView = view.findViewById(R.id.tv_item_value);
        actionButton = view.findViewById(R.id.btn_item_status);
    }

    protected abstract int getRootViewId();

    protected abstract int getIconResId();

    protected abstract String getTitle();

    protected abstract String getDescription();

    protected abstract void performAction();

    public BaseCardHolder(View rootView, Fragment fragment) {
        // From here on, rootView is the card's own view rather than the container passed in, so
        // hideRootView hides only this card.
        this.rootView = rootView.findViewById(getRootViewId());
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        findViews(this.rootView);
        // Permission state is checked only inside updateView, so the listeners stay as set here
        // until updateView is called again.
        updateView();
    }

    public void hideActionButton() {
        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }
    }

    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public void updateView() {
        iconView.setImageResource(getIconResId());
        titleView.setText(getTitle());
        descriptionView.setText(getDescription());
        actionButton.setText(getActionText());
        boolean hasPermission = PermissionHelper.hasPermissions(activity, PermissionHelper.firstPermissionGroup);

        // In this branch the card prompts for permission: the button shows, the spinner is
        // removed, and both the card and the button request permission on click.
        if (!hasPermission) {
            actionButton.setVisibility(View.VISIBLE);
            // Replaces the subclass description with fixed text while the permissions are missing.
            descriptionView.setText(StringDecryptor.decrypt(""));
            progressBar.setVisibility(View.GONE);

            rootView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPermission();
                        }
                    }
            );

            actionButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPermission();
                        }
                    }
            );
        } else {
            // With the permissions granted, the spinner shows until updateState swaps it for the
            // button.
            progressBar.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performAction();
                        }
                    }
            );

            actionButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button acts only while visible, so after hideActionButton or
                            // updateState hides things, a stray click does nothing.
                            if (actionButton != null && actionButton.getVisibility() == View.VISIBLE) {
                                performAction();
                            }
                        }
                    }
            );
        }
    }

    private void requestPermission() {
        boolean hasPermission = PermissionHelper.hasPermissions(activity, PermissionHelper.firstPermissionGroup);
        // Checked again at click time, because the permission may have been granted after
        // updateView installed this listener.
        if (!hasPermission) {
            // 104 is the request code passed back to the fragment's onRequestPermissionsResult.
            fragment.requestPermissions(PermissionHelper.firstPermissionGroup, 104);
        }
    }

    /**
     * Subclasses can override this for their own label; the constructor already calls it through
     * updateView.
     */
    protected String getActionText() {
        return StringDecryptor.decrypt("");
    }
}
