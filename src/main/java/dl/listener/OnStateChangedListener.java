package dl.listener;

/**
 * Told when a tab's inner video player shows or hides, so that the home screen can hide its tabs.
 */
public interface OnStateChangedListener {
    void onStateChanged(boolean innerVideoPlayerShowing);
}
