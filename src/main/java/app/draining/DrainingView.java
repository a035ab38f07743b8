/*
 * View contract that receives the list of running app processes to display.
 */
package app.draining;

import dl.mvp.BaseView;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

public interface DrainingView extends BaseView {

    void displayDrainingApps(List<RunningAppProcessInfo> appList);
}
