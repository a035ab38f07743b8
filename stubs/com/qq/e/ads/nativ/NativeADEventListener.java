// Stand-in for the Tencent GDT ad SDK (com.qq.e): not the real SDK; a small local stand-in with the members the app calls. No network and no ads: every load answers "no ad".
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
