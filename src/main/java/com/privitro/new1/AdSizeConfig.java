/*
 * Extends an ad position with accepted widths and heights in dp, for ad requests and draw ads.
 */
package com.privitro.new1;

public interface AdSizeConfig extends AdPosition {
    int getAdRequestAcceptedAdWidthInDp();

    int getAdRequestAcceptedAdHeightInDp();

    int getDrawAdAcceptedWithInDp();

    int getDrawAdAcceptedHeightInDp();
}
