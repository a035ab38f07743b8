package dl.scanresult;

import android.content.Context;

import dl.mvp.BasePresenter2;
import dl.privacy.VirusScanBase;
import dl.privacy.VirusScanContract;

public class SubScanPresenter extends BasePresenter2<VirusScanBase> implements VirusScanContract {

    public SubScanPresenter(Context context) {
    }

}
