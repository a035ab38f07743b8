// Stand-in for the Sigmob ad SDK (com.sigmob.windad): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.sigmob.windad.natives;

import android.content.Context;
import android.view.View;

public interface WindNativeAdRender<T> {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, T adData);
}
