package com.page.impl;

import androidx.fragment.app.Fragment;

/**
 * Base of the lock-screen pages: the host gives a {@link Callback} through which the page asks to
 * unlock, and passes on the Back key.
 */
public abstract class PageAbstractFragment extends Fragment {

    /** The host of a lock-screen page. */
    public interface Callback {
        /** Leave the lock-screen page. */
        void unlock();
    }

    protected Callback mCallback;

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /** Back pressed on the host. */
    public void onBackPressed() {
    }
}
