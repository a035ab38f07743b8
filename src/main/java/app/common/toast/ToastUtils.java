/*
 * Shows a message in a custom layout as a toast placed 300 pixels above the bottom, with short and
 * long wrappers that fix the duration. Each call builds a new Toast from the context supplied by
 * AppProxy.
 */
package app.common.toast;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.wx.widget.R;

/**
 * 显示Toast的工具类型
 */
public class ToastUtils {

    private static Toast currentToast;

    public static void showToast(String message, int duration) {
        // A fresh Toast is created on every call, so the static field only ever holds the most
        // recent one.
        currentToast = new Toast(AppProxy.getContext());
        currentToast.setGravity(Gravity.BOTTOM, 0, 300);
        currentToast.setDuration(duration);
        View view = LayoutInflater.from(AppProxy.getContext()).inflate(R.layout.custom_toast, null);
        TextView tv = view.findViewById(R.id.tv_toast);
        tv.setText(message);
        currentToast.setView(view);
        currentToast.show();
    }

    public static void showShortToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

}
