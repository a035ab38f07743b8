package com.privitro.kscontent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Opened by a click on the Kuaishou content entry: the page that hosts the content feed.
 */
public class KsContentSubAdSimpleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
