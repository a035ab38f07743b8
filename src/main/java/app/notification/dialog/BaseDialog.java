package app.notification.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The guide dialogs' base: {@link app.dialog.BaseDialog} with the context under the name the
 * guides use, and their content view.
 */
public class BaseDialog extends app.dialog.BaseDialog {

    protected Context mContext;

    public BaseDialog(@NonNull Activity activity) {
        super(activity);
        this.mContext = activity;
    }

    public void setRootView(View rootView) {
        this.view = rootView;
        setContentView(rootView);
    }
}
