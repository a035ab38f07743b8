/*
 * Writes the scoreText entry for one animation frame into a TextView, skipping the update once the
 * activity is finishing.
 */
package com.wl.wifilib.module.speedtest;

class ScoreTextRunnable implements Runnable {
    final int frame;
    final ScoreAnimListener listener;

    ScoreTextRunnable(ScoreAnimListener scoreAnimListener, int i) {
        listener = scoreAnimListener;
        frame = i;
    }

    @Override
    public void run() {
        if (listener.activity.isFinishing()) {
            return;
        }
        // Modulo keeps the index in range: the animator runs 0 to 4 over four entries, so frame 4
        // wraps to 0.
        listener.view.setText(listener.activity.scoreText[frame % listener.activity.scoreText.length]);
    }
}
