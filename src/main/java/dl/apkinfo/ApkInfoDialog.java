package dl.apkinfo;

import static com.vallelia.cleaner.StringDecryptor.decrypt;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.FormatUtil;
import com.app.common.util.PackageUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.mf.mainfunctions.R;

import app.cache.model.CacheEntry;

import java.io.File;

public class ApkInfoDialog extends Dialog {
    private CacheEntry info;
    private ImageView iconView;
    private TextView nameView;
    private TextView versionView;
    private TextView contentView;
    private Button cancelButton;
    private Button installButton;
    private ImageView closeView;
    private TextView pathView;
    private Context context;

    private ApkInfoDialog(Builder builder) {
        super(builder.context, R.style.CustomDialog);
        this.info = builder.info;
        this.context = builder.context;

        // Result is not used
        AppProxy.getContext().getPackageManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apk_info);
        bindViews();
        bindData();
    }

    @SuppressLint("")
    private void bindData() {
        iconView.setImageDrawable(info.getIcon());
        nameView.setText(info.getSummary());
        versionView.setText(decrypt("") + info.getTitle());

        if (info.isExpanded()) {
            installButton.setText(decrypt(""));
        }
        contentView.setText(decrypt("") + FormatUtil.formatSize(context, info.getSize()) +
                decrypt("") + info.getSubtitle() + decrypt("") + info.getLabel());
        pathView.setText(info.getPath());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageUtils.openFile(context, new File(info.getPath()));
                dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindViews() {
        iconView = findViewById(R.id.iv_apk_icon);
        nameView = findViewById(R.id.tv_apk_name);
        versionView = findViewById(R.id.tv_version_name);
        contentView = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.btn_cancel);
        installButton = findViewById(R.id.btn_install);
        closeView = findViewById(R.id.iv_close);
        pathView = findViewById(R.id.tv_path);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private CacheEntry info;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInfo(CacheEntry i) {
            this.info = i;
            return this;
        }

        public ApkInfoDialog build() {
            return new ApkInfoDialog(this);
        }
    }
}
