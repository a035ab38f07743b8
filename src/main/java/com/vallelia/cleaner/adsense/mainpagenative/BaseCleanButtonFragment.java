/*
 * Base for a home-screen junk-clean button. buttonClicked records analytics events, sets a session
 * id and opens JunkCleanActivity for a result. setJunkSize(long) animates the shown size from the
 * previous target to the new one and passes each frame's value to the subclass's showJunkSize.
 * getSizeStr splits a formatted size into a number part and a unit part. lastSize and finalSize
 * are shared between running animations and later calls, and setCleanCompleted(true) resets both
 * to zero.
 */
package com.vallelia.cleaner.adsense.mainpagenative;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.app.common.util.FormatUtil;
import com.cc.base.BaseFragment;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.analytics.AppAnalytics;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;

import app.cooldown.CooldownManager;
import app.launch.ActivityNavigator;
import app.session.SessionHolder;
import dl.event.EventTracker;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseCleanButtonFragment extends BaseFragment {

    /**
     * Target of the most recently started animation; the next animation starts from this value.
     */
    private long lastSize = 0;
    private long finalSize = 0;
    private ValueAnimator animator;//数字跳动动画

    private Pattern numPattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);

    public void startScan() {

    }

    public void finishScan() {

    }

    /**
     * 点击扫描按钮
     */
    public void buttonClicked() {
        HashMap<String, Object> param = new HashMap<>();
        param.put(StringDecryptor.decrypt(""), null);
        AppAnalytics.getInstance().reyunKeyEvent4(param);

        EventTracker.trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        SessionHolder.getInstance().setSessionId(StringDecryptor.decrypt(""));

        // The second argument is a StringDecryptor prefix followed by true or false, true when
        // CooldownManager reports it is not within interval 1.
        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + !CooldownManager.isWithinInterval(1));
        ActivityNavigator.startClassForResult(JunkCleanActivity.class, getActivity());
    }

    /**
     * 需要在首页显示什么样的文字，写这里
     */
    public abstract void setJunkSize(CharSequence sizeStr);

    /**
     * 设置扫描结束状态   重置数据
     */
    public void setCleanCompleted(boolean finish) {
        if (finish) {
            lastSize = 0;
            finalSize = 0;
        }
    }

    public void setJunkSize(long size) {
        finalSize = size;
        if (getActivity() != null) {
            // While an animation runs, only finalSize changes; the end listener picks up the newer
            // value afterwards.
            if (animator != null && animator.isRunning()) {
                return;
            }
            // Scales at 1500 ms per 1,000,000,000 of growth; for example, growth of 500,000,000
            // gives 750, which the clamp below raises to 800. A shrinking size gives a negative
            // value, which also ends at 800.
            final long cur = (long) (((finalSize - lastSize) * 1.0f) / (float) 1000000000 * 1500);

            long maxTime = cur <= 800 ? 800 : (cur > 1500 ? 1500 : cur);
            animator = ValueAnimator.ofObject(new TypeEvaluator<Long>() {
                @Override
                public Long evaluate(float fraction, Long startValue, Long endValue) {
                    Long result = (long) (startValue + fraction * (endValue - startValue));
                    return result;
                }
            }, lastSize, finalSize);

            animator.setDuration(maxTime);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    long currentJunk = (long) animation.getAnimatedValue();
                    showJunkSize(currentJunk);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    //动画期间finalSize可能已更新，再做一次校验
                    if (lastSize < finalSize) {
                        // lastSize still holds the old target here, so the new animation starts
                        // from where this one ended. A smaller size that arrives mid-animation is
                        // dropped.
                        setJunkSize(finalSize);
                    }
                }

            });
            animator.start();
        }
        // Set right after starting, so lastSize is the target, not the value on screen. When
        // getActivity() is null nothing animates, but lastSize still moves to the new size.
        lastSize = finalSize;
    }

    protected abstract void showJunkSize(long junk);

    /**
     * 将垃圾大小转换为对应的string
     */
    public String[] getSizeStr(long mem) {
        String memStr = FormatUtil.formatSize(getActivity(), mem);
        int socUnitInt = getUnitIndex(memStr);
        String results[] = new String[2];
        results[0] = memStr.substring(0, socUnitInt);
        results[1] = memStr.substring(socUnitInt);
        return results;
    }

    public int getUnitIndex(String size) {
        // Scans backwards for the last character that numPattern matches, and the unit starts
        // right after it. If that character sits at index 3, the result is 4, giving the first
        // four characters and the rest. Index 0 is never tested, so with no match the split falls
        // at 1.
        for (int i = size.length() - 1; i > 0; i--) {
            String c = String.valueOf(size.charAt(i));
            Matcher m = numPattern.matcher(c);
            if (m.matches()) {
                //找到数字，单位从下一位开始
                return i + 1;
            }
        }
        return 1;
    }
}
