/*
 * The view side of the boost screen, which receives onScan updates as the boost runs and then
 * onBoostCompleted.
 */
package dl.boostcontract;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import dl.mvp.BaseView;

public interface BoostView extends BaseView {

    void onScan(float current, int process, RunningAppProcessInfo running, int clean);

    void onBoostCompleted();
}
