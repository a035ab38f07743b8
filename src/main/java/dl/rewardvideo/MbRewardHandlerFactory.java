/*
 * Hands out Mintegral reward video handlers through one shared factory instance. Each
 * createHandler call builds a fresh handler for the given placement and unit ids and caches
 * nothing.
 */
package dl.rewardvideo;

import android.content.Context;

import com.mbridge.msdk.out.MBRewardVideoHandler;

/**
 * Makes Mintegral reward video handlers.
 */
public class MbRewardHandlerFactory {
    private static final MbRewardHandlerFactory INSTANCE = new MbRewardHandlerFactory();

    private MbRewardHandlerFactory() {
    }

    public static MbRewardHandlerFactory getInstance() {
        return INSTANCE;
    }

    public MBRewardVideoHandler createHandler(Context context, String pmId, String unitId) {
        return new MBRewardVideoHandler(context, pmId, unitId);
    }
}
