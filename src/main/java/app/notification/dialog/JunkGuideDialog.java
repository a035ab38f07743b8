package app.notification.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import com.vallelia.cleaner.StringDecryptor;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.zallaren.ui.R;

/**
 * 指引弹窗：垃圾
 */
public class JunkGuideDialog extends GuideDialog {
    private int type;

    public JunkGuideDialog(@NonNull Activity activity, @NonNull NotificationInfo info) {
        super(activity);
    }

    @Override
    public void setExitListener(View.OnClickListener listener) {
        super.setExitListener(listener);
    }

    @Override
    public void setJumpListener(View.OnClickListener listener) {
        super.setJumpListener(listener);
    }

    public void applyIconAndBackground() {
        super.setBackgroundImage(R.mipmap.icon_dialog_notify);
        super.setJumpBackground(R.drawable.noti_dialog_radius_junk);
    }

    public void showContent() {
        super.setContentText(StringDecryptor.decrypt(""));
    }

    public void showJumpText() {
        super.setJumpText(StringDecryptor.decrypt(""));
    }

    public void showExitText() {
        super.setExitText(130001 == type ? String.format(activity.getString(R.string.guide_cancel_btn))
                : String.format(activity.getString(R.string.guide_exit_btn)));
    }

    public void showTitle() {
        super.setTitle(Html.fromHtml(StringDecryptor.decrypt("")));
    }

    public static final class JunkDialogBuilder {
        private JunkGuideDialog dialog;
        private NotificationInfo info;

        public JunkDialogBuilder(@NonNull Activity activity, @NonNull NotificationInfo info) {
            this.info = info;
            this.dialog = new JunkGuideDialog(activity, info);
        }

        public JunkDialogBuilder setExitListener(View.OnClickListener exitListener) {
            this.dialog.setExitListener(exitListener);
            return this;
        }

        public JunkDialogBuilder setJumpListener(View.OnClickListener jumpListener) {
            this.dialog.setJumpListener(jumpListener);
            return this;
        }

        public JunkGuideDialog build() {
            dialog.showContent();
            dialog.showTitle();
            dialog.applyIconAndBackground();
            dialog.showJumpText();
            dialog.showExitText();
            return dialog;
        }
    }

    @Override
    protected String getAdPlacement() {
        return StringDecryptor.decrypt("");
    }
}
