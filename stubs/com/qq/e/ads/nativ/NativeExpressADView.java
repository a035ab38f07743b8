// Stand-in for the Tencent GDT ad SDK (com.qq.e): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
