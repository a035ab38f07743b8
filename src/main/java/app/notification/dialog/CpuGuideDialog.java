/*
 * Builds a CPU-styled GuideDialog from a NotificationInfo, following the same steps as the boost
 * dialog but with CPU images and strings. The builder creates the dialog at once, attaches
 * listeners as they are given, and build fills content, a title formatted with the notification's
 * title, the background and the button labels. Button labels choose between two string sets by
 * comparing the stored type with 130001.
 */
package app.notification.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import com.vallelia.cleaner.StringDecryptor;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.zallaren.ui.R;

public class CpuGuideDialog extends GuideDialog {
    /**
     * Taken from info.getType() only at construction, so it fixes which label set applyConfirmText
     * and applyCancelText use.
     */
    private int type;
    private NotificationInfo info;

    public CpuGuideDialog(@NonNull Activity context, @NonNull NotificationInfo info) {
        super(context);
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

    /**
     * 应用Cpu样式
     */
    public void applyCpuStyle() {
        // Sets the dialog's background image; the next line gives the jump button its own CPU
        // drawable.
        super.setBackgroundImage(R.mipmap.icon_dialog_cpu);

        setJumpBackground(R.drawable.noti_dialog_radius_cpu);
    }

    /**
     * 设置内容
     */
    public void setContentText() {
        super.setContentText(StringDecryptor.decrypt(""));

    }

    /**
     * 设置确认框的字段
     */
    public void applyConfirmText() {
        // With a type of 130001 the home-variant CPU label is used, and with any other value the
        // plain CPU label. Neither resource gets format arguments.
        super.setJumpText(130001 == type ? String.format(mContext.getString(R.string.guide_cpu_dialog_home_btn)) :
                String.format(mContext.getString(R.string.guide_cpu_dialog_btn)));
    }

    /**
     * 设置取消框的字段
     */
    public void applyCancelText() {
        super.setExitText(130001 == type ? String.format(mContext.getString(R.string.guide_cancel_btn)) : String.format(mContext.getString(R.string.guide_exit_btn)));
    }


    /**
     * 设置标题
     */
    public void applyTitle() {
        // 标题文字拼接
        String middleStr = String.format(mContext.getString(R.string.guide_cpu_dialog_title), info.getTitle());
        // 标题设置
        super.setTitle(Html.fromHtml(StringDecryptor.decrypt("") + middleStr + StringDecryptor.decrypt("")));
    }

    @Override
    protected String getAdPlacement() {
        // Overrides the GuideDialog hook with a constant from StringDecryptor that is the same for
        // every notification.
        return StringDecryptor.decrypt("");
    }

    public static final class CpuGuideDialogBuilder {
        private CpuGuideDialog dialog;
        private NotificationInfo info;

        /**
         * The dialog exists from this point on, so the listener setters below act on it directly
         * rather than being stored until build.
         */
        public CpuGuideDialogBuilder(@NonNull Activity context, @NonNull NotificationInfo info) {
            this.info = info;
            dialog = new CpuGuideDialog(context, info);
        }

        public CpuGuideDialogBuilder setCancelListener(View.OnClickListener listener) {
            dialog.setExitListener(listener);
            return this;
        }

        public CpuGuideDialogBuilder setConfirmListener(View.OnClickListener listener) {
            dialog.setJumpListener(listener);
            return this;
        }


        /**
         * Content, title, style and labels are applied in that order to one instance; each writes
         * a different part of the dialog, so none of them overwrites another.
         */
        public CpuGuideDialog build() {
            dialog.setContentText();
            dialog.applyTitle();
            dialog.applyCpuStyle();
            dialog.applyConfirmText();
            dialog.applyCancelText();
            return dialog;
        }
    }
}
