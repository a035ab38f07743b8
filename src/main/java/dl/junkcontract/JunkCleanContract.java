package dl.junkcontract;

import app.junk.model.JunkGroup;
import dl.mvp.BasePresenter;

import java.util.List;

/**
 * The junk-clean screen's presenter: scan the storage for junk, stop, clean the checked groups.
 */
public interface JunkCleanContract extends BasePresenter<JunkCleanView> {

    void startScan();

    void stopScans();

    void startClean(List<JunkGroup> groups);
}
