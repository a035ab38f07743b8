package dl.splash;

import com.privitro.new1.AdStateListener;

/**
 * The state listener of splash ads.
 *  */
public interface AdCallback extends AdStateListener<AdHost> {
}
