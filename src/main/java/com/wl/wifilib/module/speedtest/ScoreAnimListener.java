/*
 * Forwards each integer frame of a loading ValueAnimator to the UI thread, where a
 * ScoreTextRunnable writes the matching text into the given TextView; the cast holds because the
 * animator is built with ofInt.
 */
package com.wl.wifilib.module.speedtest;

import android.animation.ValueAnimator;
import android.widget.TextView;

class ScoreAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final SpeedTestActivity activity;
    final TextView view;

    ScoreAnimListener(SpeedTestActivity activity, TextView textView) {
        this.activity = activity;
        view = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final int frame = (int) animation.getAnimatedValue();
        activity.runOnUiThread(new ScoreTextRunnable(this, frame));
    }
}
