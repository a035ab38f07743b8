/*
 * Builds a junk-clean-styled GuideDialog whose title embeds either text from the notification or a
 * random number from 100 to 199. The constructor stores the notification and its type, and the
 * builder runs content, title, style and label setup in turn on that one dialog. Button labels
 * switch between two string sets when the type is 130001, just as in the other guide dialogs.
 */
package app.notification.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.vallelia.cleaner.StringDecryptor;
import com.zallaren.lib.checker.bean.NotificationInfo;
import com.zallaren.ui.R;

public class JunkGuideDialog2 extends GuideDialog {
    private int type;
    private NotificationInfo info;

    public JunkGuideDialog2(@NonNull Activity context, @NonNull NotificationInfo info) {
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
     * 应用垃圾清理样式
     */
    public void applyJunkStyle() {
        super.setBackgroundImage(R.mipmap.icon_dialog_clean);
        setJumpBackground(R.drawable.noti_dialog_radius_junk);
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
        super.setJumpText(130001 == type ? String.format(mContext.getString(R.string.guide_junk_dialog_home_btn)) :
                String.format(mContext.getString(R.string.guide_junk_dialog_btn)));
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
        String text;
        // TextUtils.equals returns true for two nulls, so the first test fails when the title is
        // null. The second test fails when the title equals the decrypted constant. Only when the
        // title passes both tests is the notification's text, not its title, used below.
        if (!TextUtils.equals(info.getTitle(), null) && !TextUtils.equals(info.getTitle(), StringDecryptor.decrypt(""))) {
            // 使用通知的文本
            text = info.getText();
        } else {
            // 否则生成一个随机数
            int fakeNumber = (int) (Math.random() * 100 + 100);
            // Math.random() gives a value in [0, 1), so the expression spans [100, 200) and the
            // cast truncates it to 100 through 199. For example, 0.537 becomes 153.7 and then 153.
            text = String.valueOf(fakeNumber);
        }

        // The chosen text fills the first placeholder of the junk title resource, and the result
        // is then wrapped and parsed as HTML on the next line.
        String middleStr = String.format(mContext.getString(R.string.guide_junk_dialog_title), text);
        // 标题设置
        super.setTitle(Html.fromHtml(StringDecryptor.decrypt("") + middleStr + StringDecryptor.decrypt("")));
    }

    @Override
    protected String getAdPlacement() {
        return StringDecryptor.decrypt("");
    }

    public static final class JunkGuideDialogBuilder {
        private JunkGuideDialog2 dialog;
        private NotificationInfo info;

        public JunkGuideDialogBuilder(@NonNull Activity context, @NonNull NotificationInfo info) {
            this.info = info;
            dialog = new JunkGuideDialog2(context, info);
        }

        public JunkGuideDialogBuilder setCancelListener(View.OnClickListener listener) {
            dialog.setExitListener(listener);
            return this;
        }

        public JunkGuideDialogBuilder setConfirmListener(View.OnClickListener listener) {
            dialog.setJumpListener(listener);
            return this;
        }


        /**
         * Because applyTitle runs inside build, the random fallback is drawn again on every build
         * call, so two builds can show different numbers.
         */
        public JunkGuideDialog2 build() {
            dialog.setContentText();
            dialog.applyTitle();
            dialog.applyJunkStyle();
            dialog.applyConfirmText();
            dialog.applyCancelText();
            return dialog;
        }
    }
}
