/*
 * Reports a page view each time the fragment becomes visible and records the time; on hiding it
 * reports the visible duration in whole seconds and clears the timestamp.
 */
package com.mf.mainfunctions.base;

import app.log2.ActivityLogger;
import com.su.bs.ui.fragment.BaseFeaturesFragment;

public abstract class BaseModuleFutureFragment extends BaseFeaturesFragment {

    private long tabShownTime;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ActivityLogger.reportActivityPage(getActivity(), getSdkName());
            tabShownTime = System.currentTimeMillis();
        } else {
            // The zero guard skips reporting for a hide with no prior show. Example: shown at
            // 10,000 ms, hidden at 12,500 ms gives 2500 / 1000 = 2 seconds.
            if (tabShownTime > 0) {
                ActivityLogger.reportActivityDuration(getActivity(), getSdkName(),
                        (System.currentTimeMillis() - tabShownTime) / 1000);
                tabShownTime = 0;
            }
        }
    }
}
