package app.notification.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.privitro.BannerAdView;
import com.vallelia.cleaner.StringDecryptor;
import com.zallaren.ui.R;
import com.zallaren.ui.widget.CenterTextView;

public class GuideDialog extends BaseDialog {

    protected View rootView;
    private OnBackPressedListener backListener;
    protected FrameLayout adWrapper;

    public GuideDialog(@NonNull Activity activity) {
        super(activity);
        StringDecryptor.decrypt("");
        View rootView = getRootView();
        this.setRootView(rootView);

        adWrapper = rootView.findViewById(R.id.rl_ad_wrapper);
        if (adWrapper != null) {
            new BannerAdView(activity, adWrapper, getAdPlacement(), StringDecryptor.decrypt(""))
                    .load();
        }
    }

    public void setExitListener(View.OnClickListener listener) {
        getRootView().findViewById(R.id.noti_dialog_exit).setOnClickListener(listener);
    }

    public View getRootView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.activity_guide_dialog, null);
        }
        return rootView;
    }

    public void setJumpText(CharSequence jumpText) {
        ((AppCompatTextView)
                getRootView().findViewById(R.id.noti_dialog_jump_tv)).setText(jumpText);

    }

    @Override
    public void onBackPressed() {
        if (null == backListener) {
            super.onBackPressed();
        } else {
            backListener.onBackPressed();
        }
    }

    @Override
    public void setTitle(CharSequence titleText) {
        ((CenterTextView)
                getRootView().findViewById(R.id.noti_inner_dia_title)).setText(titleText);

    }

    public void setBackgroundImage(int imageResId) {
        ((AppCompatImageView)
                getRootView().findViewById(R.id.noti_inner_dia_bg)).setImageResource(imageResId);

    }

    public void setJumpListener(View.OnClickListener listener) {
        View rootView = getRootView();
        rootView.findViewById(R.id.noti_dialog_jump).setOnClickListener(listener);
        rootView.findViewById(R.id.noti_dialog_coin_tips).setOnClickListener(listener);
    }

    public void setContentText(CharSequence contentText) {
        ((CenterTextView)
                getRootView().findViewById(R.id.noti_inner_dia_content)).setText(contentText);
    }

    public void setJumpBackground(int backgroundResId) {
        getRootView().findViewById(R.id.noti_dialog_jump).setBackgroundResource(backgroundResId);

    }

    public void setBackListener(OnBackPressedListener backListener) {
        this.backListener = backListener;
    }

    public void setExitText(CharSequence exitText) {
        ((AppCompatTextView)
                getRootView().findViewById(R.id.noti_dialog_exit_tv)).setText(exitText);

    }

    protected String getAdPlacement() {
        return StringDecryptor.decrypt("");
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
