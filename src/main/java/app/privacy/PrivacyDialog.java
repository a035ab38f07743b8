/*
 * Shows a full-screen consent dialog over a host Activity that cannot be cancelled. It has a
 * welcome message and an agreement line in which two linked terms each open a WebActivity.
 * onCreate sets the layout, initView looks up the views, and then the listeners and texts are
 * attached. The dialog is the click listener for all three buttons. Exit records an event and
 * finishes the host Activity. Confirm or install records an event, calls
 * CleanPolicy.resetAutoAgree, asks AppStartupManager to start SDK init and dismisses the dialog;
 * on Android M and later it also opens HomeActivity.
 */
package app.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.app.common.util.CleanPolicy;
import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.StringDecryptor;
import com.vallelia.cleaner.WebActivity;
import com.vallelia.cleaner.service.AppStartupManager;
import com.kj.R;
import com.rallebex.lib.app_proxy.app.AppProxy;

import dl.event.EventTracker;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private LinearLayout buttonWrapper;
    private TextView exitView;
    private Button confirmButton;
    private Button installButton;
    private TextView messageView;
    private TextView agreementView;
    /**
     * Kept so the exit path can finish the host and the confirm path can start HomeActivity from
     * it.
     */
    private Activity activity;

    public PrivacyDialog(@NonNull Activity activity) {
        super(activity, R.style.full_screen_dialog);
        this.activity = activity;
    }


    /**
     * Each term range gets an underline, a click handler and a color, with offsets counted from
     * the app name's length. For example, a name of length 6 gives ranges [22,26) and [27,31): two
     * four-character terms with one character between them. If the agreement string is shorter
     * than end2, setSpan throws IndexOutOfBoundsException.
     */
    private SpannableString createHyperlinks() {
        // The two linked terms sit at fixed offsets after the app name in the agreement text
        int appNameLength = AppProxy.getAppContext().getString(R.string.app_name).length();
        int start1 = appNameLength + 16, end1 = appNameLength + 20;
        int start2 = appNameLength + 21, end2 = appNameLength + 25;
        SpannableString spannableString = new SpannableString(activity.getString(R.string.cln_agreement));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(underlineSpan, start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod, set in onCreate, routes taps inside the first term's range to this
        // onClick, which opens WebActivity with a single string extra.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                getContext().startActivity(intent);
            }

            // Passes straight to ClickableSpan's default drawing, which applies the paint's link
            // color and an underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The second term opens the same WebActivity, carrying its own extra.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                getContext().startActivity(intent);
            }
        }, start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Two separate span objects are needed because one span instance can cover only one range
        // in a Spannable.
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.small_menu_item_text_color));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.small_menu_item_text_color));
        spannableString.setSpan(foregroundColorSpan1, start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Must run after setContentView in onCreate, otherwise findViewById finds no views and every
     * field stays null.
     */
    private void initView() {
        buttonWrapper = findViewById(com.uu.wifi.assistant.R.id.ll_btn_wrapper);
        exitView = findViewById(R.id.tv_exit);
        confirmButton = findViewById(R.id.btn_confirm);
        installButton = findViewById(R.id.btn_install);

        agreementView = findViewById(R.id.tv_agreement);
        messageView = findViewById(R.id.tv_message);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three registered buttons fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_exit:
                EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                activity.finish();
                break;
            case R.id.btn_confirm:
            case R.id.btn_install:
                EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                CleanPolicy.resetAutoAgree();
                // On API 23 and up the user is also taken to HomeActivity; below that the dialog
                // only dismisses after requesting init.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AppStartupManager.getInstance().requestSdkInit();
                    dismiss();
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                } else {
                    AppStartupManager.getInstance().requestSdkInit();
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_layout);
        initView();

        buttonWrapper.setVisibility(View.VISIBLE);
        // The install button is hidden, so only exit and confirm are visible, although install
        // still gets the shared listener.
        installButton.setVisibility(View.GONE);

        exitView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        installButton.setOnClickListener(this);

        messageView.setText(Html.fromHtml(activity.getString(R.string.cln_welcome)));
        agreementView.setText(createHyperlinks());
        // Without LinkMovementMethod the ClickableSpans would never receive taps; the transparent
        // highlight hides the pressed-link background.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setHighlightColor(Color.TRANSPARENT);

        // Back presses and touches outside cannot dismiss the dialog, so the user must choose exit
        // or confirm.
        setCancelable(false);
    }

}
