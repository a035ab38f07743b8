package app.notification.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import com.zallaren.lib.checker.bean.NotificationInfo;
import com.zallaren.ui.R;

/**
 * 指引弹窗：应用管理
 */
public class AppManageGuideDialog extends GuideDialog {
    private int type;
    private NotificationInfo info;

    public AppManageGuideDialog(@NonNull Activity activity, @NonNull NotificationInfo info) {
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

    public void applyIcon() {
        super.setBackgroundImage(R.mipmap.noti_sys_dia_app_manage);

    }

    public void showContent() {
        super.setContentText(Html.fromHtml(130001 == type ? String.format(activity.getString(R.string.guide_app_dialog_home_content))
                : String.format(activity.getString(R.string.guide_app_dialog_content))));
    }

    public void showJumpText() {
        super.setJumpText(130001 == type ? String.format(activity.getString(R.string.guide_app_dialog_home_btn))
                : String.format(activity.getString(R.string.guide_app_dialog_btn)));
    }

    public void showExitText() {
        super.setExitText(130001 == type ? String.format(activity.getString(R.string.guide_cancel_btn))
                : String.format(activity.getString(R.string.guide_exit_btn)));
    }

    public void showTitle() {
        super.setTitle(Html.fromHtml(String.format(activity.getString(R.string.guide_app_dialog_title))));
    }

    public static final class AppManageDialogBuilder {
        private AppManageGuideDialog dialog;
        private NotificationInfo info;

        public AppManageDialogBuilder(@NonNull Activity activity, @NonNull NotificationInfo info) {
            this.info = info;
            this.dialog = new AppManageGuideDialog(activity, info);
        }

        public AppManageDialogBuilder setExitListener(View.OnClickListener exitListener) {
            this.dialog.setExitListener(exitListener);
            return this;
        }

        public AppManageDialogBuilder setJumpListener(View.OnClickListener jumpListener) {
            this.dialog.setJumpListener(jumpListener);
            return this;
        }

        public AppManageGuideDialog build() {
            dialog.showContent();
            dialog.showTitle();
            dialog.applyIcon();
            dialog.showJumpText();
            dialog.showExitText();
            return dialog;
        }
    }
}
