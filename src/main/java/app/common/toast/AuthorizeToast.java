/*
 * Shows two custom-layout toasts through one shared static Toast. One puts a message and an
 * animated switch-and-hand hint along the bottom edge. The other shows a fixed layout near the
 * top. The Toast is built on the first call to either method from the application context and then
 * reused, so each later call swaps in its own view, gravity and offset before showing it again.
 */
package app.common.toast;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallelia.cleaner.StringDecryptor;
import com.wx.widget.R;

public class AuthorizeToast {

    /**
     * Shared by both methods. It is created lazily on first use and never reset, so each call
     * replaces whatever view the previous call set.
     */
    private static Toast currentToast;

    @SuppressLint("ShowToast")
    public static void showAuthorizeToast(Context context, CharSequence message) {

        if (currentToast == null) {
            // The message given to makeText is only the initial text; the custom view set below is
            // what actually appears.
            currentToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }

        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        final View toastView = inflater.inflate(R.layout.view_authorize_toast, null);
        final ImageView handImage = toastView.findViewById(R.id.iv_hand);
        final View switchBgView = toastView.findViewById(R.id.view_switch_bg);

        TextView messageText = toastView.findViewById(R.id.tv_text);
        messageText.setText(message);

      // Posting defers the animations until the switch background has been laid out, so getWidth()
      // below returns its measured width instead of zero.
      switchBgView.post(new Runnable() {
            @Override
            public void run() {
                // 设置开关背景颜色变化动画
                GradientDrawable bg = (GradientDrawable) switchBgView.getBackground();
                // Fades the background from grey to blue over one second; a repeat count of 5
                // gives six passes in total. The cast assumes the layout's background is a
                // GradientDrawable.
                ObjectAnimator colorAnimator = ObjectAnimator.ofArgb(bg, StringDecryptor.decrypt(""), 0xFFC6C5C5, 0xFF2495F3);
                colorAnimator.setDuration(1000);
                colorAnimator.setRepeatCount(5);
                colorAnimator.setRepeatMode(ObjectAnimator.RESTART);
                colorAnimator.start();

                // 设置手移动的动画
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(handImage, StringDecryptor.decrypt(""), 0, switchBgView.getWidth() - 50);
                moveAnimator.setDuration(1000);
                // The hand moves from 0 to the switch width minus 50 pixels, so a 200 px switch
                // gives a 150 px travel. Unlike the color animation, it repeats without limit.
                moveAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                moveAnimator.setRepeatMode(ObjectAnimator.RESTART);
                moveAnimator.start();
            }
        });

        // FILL_HORIZONTAL stretches the toast across the full width at the bottom edge, with no
        // offset.
        currentToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        currentToast.setView(toastView);
        currentToast.show();

    }


    @SuppressLint("ShowToast")
    public static void showAccessibilityToast(Context context) {

        if (currentToast == null) {
            // Empty text, since the inflated layout carries all of the visible content.
            currentToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }

        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        final View toastView = inflater.inflate(R.layout.view_acc_toast, null);

        // Sets its own gravity and offset because the shared Toast may still hold the bottom
        // placement from the other method.
        currentToast.setGravity(Gravity.TOP, 0, 30);
        currentToast.setView(toastView);
        currentToast.show();

    }

}
