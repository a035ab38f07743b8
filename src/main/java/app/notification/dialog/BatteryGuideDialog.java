package app.notification.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import com.vallelia.cleaner.StringDecryptor;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.zallaren.ui.R;

/**
 * 指引弹窗：电池
 */
public class BatteryGuideDialog extends GuideDialog {

    private int type;
    private NotificationInfo info;

    public BatteryGuideDialog(@NonNull Activity activity, @NonNull NotificationInfo info) {
        super(activity);
        this.type = info.getType();
        this.info = info;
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
        super.setBackgroundImage(R.mipmap.icon_dialog_battery);
        super.setJumpBackground(R.drawable.noti_dialog_radius_battery);
    }

    public void showContent() {
        super.setContentText(StringDecryptor.decrypt(""));

    }

    public void showJumpText() {
        super.setJumpText(130001 == type ? String.format(activity.getString(R.string.guide_battery_dialog_home_btn))
                : String.format(activity.getString(R.string.guide_battery_dialog_btn)));
    }

    public void showExitText() {
        super.setExitText(130001 == type ? String.format(activity.getString(R.string.guide_cancel_btn))
                : String.format(activity.getString(R.string.guide_exit_btn)));
    }

    public void showTitle() {

        String content = String.format(activity.getString(R.string.guide_battery_dialog_title), info.getTitle());
        super.setTitle(Html.fromHtml(StringDecryptor.decrypt("") + content + StringDecryptor.decrypt("")));
    }

    public static final class BatteryDialogBuilder {
        private BatteryGuideDialog dialog;
        private NotificationInfo info;

        public BatteryDialogBuilder(@NonNull Activity activity, @NonNull NotificationInfo info) {
            this.info = info;
            this.dialog = new BatteryGuideDialog(activity, info);
        }

        public BatteryDialogBuilder setExitListener(View.OnClickListener exitListener) {
            this.dialog.setExitListener(exitListener);
            return this;
        }

        public BatteryDialogBuilder setJumpListener(View.OnClickListener jumpListener) {
            this.dialog.setJumpListener(jumpListener);
            return this;
        }

        public BatteryGuideDialog build() {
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
