package com.privitro.zpinterstitialV2;

import com.privitro.new1.AdPosition;

public interface DrawAdConfig extends AdPosition {
    int getDrawAdAcceptedHeightInDp();

    int getDrawAdAcceptedWithInDp();
}
