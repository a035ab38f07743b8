/*
 * Shows a notification-detail dialog on its own layout instead of the GuideDialog layout. The
 * dialog overrides getRootView to inflate noti_inner_detail_dialog once and reuse it, and every
 * setter routes its text or listener through that view to a view ID inside it. Unlike the guide
 * dialogs, its builder only forwards the values it is given, converting string resource IDs with
 * the stored Activity, and build just returns the dialog already configured.
 */
package app.notification.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;

import com.zallaren.lib.checker.bean.NotificationInfo;
import com.zallaren.ui.R;

public class NotiDetailDialog extends GuideDialog {

    public NotiDetailDialog(@NonNull Activity context, @NonNull NotificationInfo info) {
        super(context);
        // Marks the dialog non-cancelable before any view exists; the info argument is accepted
        // but not stored.
        setCancelable(false);
    }

    @Override
    public View getRootView() {
        // Inflates on first access and caches the view in rootView, so whichever setter runs first
        // creates the layout and all later ones edit that same tree. No parent is passed to the
        // inflater.
        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.noti_inner_detail_dialog, null);
        }
        return rootView;
    }

    /**
     * 设置确定框的字段
     */
    @Override
    public void setJumpText(CharSequence text) {
        // The layout must contain noti_detail_btn_confirm as an AppCompatButton; this setter and
        // setJumpListener both target that one view, one for its text and one for its click
        // handling.
        AppCompatButton btnConfirm = getRootView().findViewById(R.id.noti_detail_btn_confirm);
        btnConfirm.setText(text);
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(CharSequence title) {
        TextView tvTitle = getRootView().findViewById(R.id.noti_detail_title);
        tvTitle.setText(title);
    }

    /**
     * 设置取消点击事件
     */
    @Override
    public void setExitListener(View.OnClickListener listener) {
        View exit = getRootView().findViewById(R.id.noti_detail_btn_cancel);
        exit.setOnClickListener(listener);
    }

    /**
     * Private to the dialog but reachable from the nested builder, which is its only caller here.
     * It sets the image on the dialog_img view.
     */
    private void setIconResource(@DrawableRes int resource) {
        View view = getRootView();
        // getRootView inflates whenever the view is still null, so by this point the view is
        // normally present and the image is set right away.
        if (view != null) {
            ImageView iconImageView = view.findViewById(R.id.dialog_img);
            iconImageView.setImageResource(resource);
        }
    }

    @Override
    public void setContentText(CharSequence text) {
        TextView contentTextView = getRootView().findViewById(R.id.noti_detail_content);
        contentTextView.setText(text);
    }

    /**
     * 设置确认点击事件
     */
    @Override
    public void setJumpListener(View.OnClickListener listener) {
        View confirm = getRootView().findViewById(R.id.noti_detail_btn_confirm);
        confirm.setOnClickListener(listener);
    }

    /**
     * 设置取消框的字段
     */
    @Override
    public void setExitText(CharSequence text) {
        // The cancel button's label goes to the same noti_detail_btn_cancel view that
        // setExitListener wires, so the text and the listener always land on one button.
        AppCompatButton btnCancel = getRootView().findViewById(R.id.noti_detail_btn_cancel);
        btnCancel.setText(text);
    }

    public static final class NotiDetailDialogBuilder {
        private NotiDetailDialog dialog;
        private NotificationInfo info;
        /**
         * Kept so the string-ID setters below can resolve resources through the Activity passed to
         * the constructor.
         */
        private Activity activity;

        public NotiDetailDialogBuilder(@NonNull Activity context, @NonNull NotificationInfo info) {
            this.activity = context;
            this.info = info;
            dialog = new NotiDetailDialog(context, info);
        }

        public NotiDetailDialogBuilder setCancelListener(View.OnClickListener listener) {
            dialog.setExitListener(listener);
            return this;
        }

        public NotiDetailDialogBuilder setConfirmListener(View.OnClickListener listener) {
            dialog.setJumpListener(listener);
            return this;
        }

        /**
         * 设置图标
         */
        public NotiDetailDialogBuilder setIconResource(@DrawableRes int resource) {
            dialog.setIconResource(resource);
            return this;
        }

        /**
         * 设置确定按钮文字
         */
        public NotiDetailDialogBuilder setConfirmText(@StringRes int res) {
            // Resolves the ID to a string right away, so a missing resource throws here instead of
            // at build.
            dialog.setJumpText(activity.getString(res));
            return this;
        }

        /**
         * 设置内容提示文字
         */
        public NotiDetailDialogBuilder setContentText(@StringRes int res) {
            dialog.setContentText(activity.getString(res));
            return this;
        }

        /**
         * 设置取消按钮文字
         */
        public NotiDetailDialogBuilder setCancelText(@StringRes int res) {
            dialog.setExitText(activity.getString(res));
            return this;
        }

        /**
         * Every setter has already changed the dialog, so build does no further work and returns
         * the same instance each time.
         */
        public NotiDetailDialog build() {
            return dialog;
        }
    }
}
