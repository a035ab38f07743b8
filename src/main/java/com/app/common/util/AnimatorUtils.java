package com.app.common.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.vallelia.cleaner.StringDecryptor;

public class AnimatorUtils {

    public static ObjectAnimator createSlideAnimator(View view, Context context) {
        String propertyName = StringDecryptor.decrypt("");
        float startY = -DensityUtils.dp2px(context, 50);
        float endY = DensityUtils.getScreenHeight(context);
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(view, propertyName, startY, endY);
        slideAnim.setDuration(500);
        slideAnim.setInterpolator(new LinearInterpolator());
        return slideAnim;
    }

    public static ObjectAnimator createShakeAnimator(View view) {
        float from = -12;
        float to = 12;
        return createOscillateAnimator(view, from, to, from);
    }

    public static ObjectAnimator createBounceAnimator(View view) {
        ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(view,
                StringDecryptor.decrypt(""),
                -6, 6, -6);
        bounceAnim.setDuration(1500);
        bounceAnim.setRepeatCount(ObjectAnimator.INFINITE);
        bounceAnim.setRepeatMode(ObjectAnimator.RESTART);
        return bounceAnim;
    }

    public static ObjectAnimator createOscillateAnimator(View view,
                                                         float value1,
                                                         float value2,
                                                         float value3) {
        ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(view,
                StringDecryptor.decrypt(""),
                value1, value2, value3);
        shakeAnim.setDuration(400);
        shakeAnim.setRepeatCount(ObjectAnimator.INFINITE);
        shakeAnim.setRepeatMode(ObjectAnimator.REVERSE);
        shakeAnim.setInterpolator(new LinearInterpolator());
        return shakeAnim;
    }
}
