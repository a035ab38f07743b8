package dl.scanresult;

import android.content.Context;

import dl.mvp.AbstractPresenter;
import dl.privacy.VirusScanBase;
import dl.privacy.VirusScanContract;

public class SubScanPresenter extends AbstractPresenter<VirusScanBase> implements VirusScanContract {

    public SubScanPresenter(Context context) {
    }

}
