// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WindNativeAdContainer extends FrameLayout {
    public WindNativeAdContainer(Context context) {
        super(context);
    }

    public WindNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
