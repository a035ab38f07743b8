package com.privitro.utils;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * Video playback option of GroMore ads: muted.
 */
public class VideoOptionProvider {
    public static TTVideoOption getVideoOption() {
        return new TTVideoOption.Builder().setMuted(true).build();
    }

    public static TTVideoOption getTTVideoOption() {
        return getVideoOption();
    }
}
