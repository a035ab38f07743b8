package com.privitro.new1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;

import java.util.List;

/**
 * A place in the app that shows ads: its tag, the sources to request and the chance key/value for reporting.
 */
public interface AdPosition {
    @NonNull
    String getAdPositionTag();

    @Nullable
    List<ItemBean> getAdRequestStrategy();

    @Nullable
    String getChanceKey();

    @Nullable
    String getChanceValue();
}
