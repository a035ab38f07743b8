/*
 * Shows the details of one scanned entry in a dialog, laying it out in one of two ways depending
 * on the type of the data it is given. A Builder collects the context, data and listener and
 * builds the dialog. When the dialog is created, onCreate inflates the layout, binds the views and
 * calls setupActions. setupActions checks whether the data is an AppItem and shows either the app
 * section or the clip section, filling in the matching fields. The uninstall or clean button
 * passes the dialog to the listener, and the close icon dismisses it.
 */
package app.antivirus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.util.DateUtils;
import com.bumptech.glide.Glide;
import com.mf.mainfunctions.R;

import dl.item.AppItem;
import dl.item.ScanItem;

public class AntiVirusDetailDialog extends Dialog {
    private Context context;
    /**
     * Must be an AppItem or a ScanItem, because anything that is not an AppItem is cast to
     * ScanItem in fillClipData.
     */
    private Object data;
    private ButtonClickListener listener;
    private ImageView iconView, closeIcon;
    private TextView appNameText, pkgNameText, virusDescText, virusPathText, dateText, clipContentText;
    private Button uninstallButton, cleanButton;
    private RelativeLayout virusWrapper, clipWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anti_virus_detail_dialog);

        bindViews();
        setupActions();
    }

    /**
     * Private so that instances only come from Builder.build, and they always use the CustomDialog
     * style.
     */
    private AntiVirusDetailDialog(Builder builder) {
        super(builder.context, R.style.CustomDialog);
        context = builder.context;
        data = builder.data;
        listener = builder.listener;
    }

    private void bindViews() {
        iconView = findViewById(R.id.iv_icon);
        appNameText = findViewById(R.id.tv_app_name);
        pkgNameText = findViewById(R.id.tv_pkg_name);
        TextView virusNameText = findViewById(R.id.tv_virus_name);
        virusDescText = findViewById(R.id.tv_virus_desc);
        virusPathText = findViewById(R.id.tv_virus_path);
        dateText = findViewById(R.id.tv_virus_date);
        uninstallButton = findViewById(R.id.btn_uninstall);
        virusWrapper = findViewById(R.id.rl_virus_wrapper);

        clipWrapper = findViewById(R.id.rl_clip_wrapper);
        TextView topText = findViewById(R.id.tv_top_text);
        clipContentText = findViewById(R.id.tv_clip_content);
        cleanButton = findViewById(R.id.btn_clean);

        closeIcon = findViewById(R.id.iv_close);
    }

    private void fillVirusData() {
        // Only called from the AppItem branch of setupActions, so this cast cannot fail there.
        AppItem appItem = (AppItem) data;
        appNameText.setText(appItem.getName());
        Glide.with(context)
                .load(appItem.getPackageName())
                .into(iconView);
        pkgNameText.setText(appItem.getPackageName());
        virusDescText.setText(appItem.getDescription());
        virusPathText.setText(appItem.getPath());
        dateText.setText(DateUtils.formatDate(appItem.getSize()));
    }

    private void fillClipData() {
        ScanItem scanItem = (ScanItem) data;
        clipContentText.setText(scanItem.getDetail());
    }

    /**
     * A null data value fails the instanceof test and goes to the clip branch, where getDetail is
     * called on a null ScanItem.
     */
    private void setupActions() {
        closeIcon.setOnClickListener(v -> dismiss());
        if (data instanceof AppItem) {
            clipWrapper.setVisibility(View.GONE);
            virusWrapper.setVisibility(View.VISIBLE);
            uninstallButton.setOnClickListener(v -> {
                // The dialog does not dismiss itself here, so the listener decides whether to
                // close it through the Dialog it receives.
                if (listener != null) listener.onClick(AntiVirusDetailDialog.this);
            });
            fillVirusData();
        } else {
            clipWrapper.setVisibility(View.VISIBLE);
            virusWrapper.setVisibility(View.GONE);
            cleanButton.setOnClickListener(v -> {
                if (listener != null) listener.onClick(AntiVirusDetailDialog.this);
            });
            fillClipData();
        }
    }

    public interface ButtonClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Only the context is required, and it is taken by the constructor; data and listener stay
     * null unless set.
     */
    public static class Builder {
        private Context context;
        private Object data;
        private ButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(Object data) {
            this.data = data;
            return this;
        }

        public Builder setListener(ButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The returned dialog is not shown yet; calling show() on it triggers onCreate, which
         * binds the views and fills them in.
         */
        public AntiVirusDetailDialog build() {
            return new AntiVirusDetailDialog(this);
        }
    }
}
