/*
 * Dialog base that keeps the owning Activity in a field, and offers a view field, for subclasses
 * to use.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

public class BaseDialog extends Dialog {

    protected Activity activity;
    protected View view;

    public BaseDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
