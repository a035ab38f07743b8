/*
 * Settings for one placement, which PriviTroConfig copies into ParametersConfig under the
 * placement's tag. Field initializers give the values kept when the config omits a field; fields
 * without an initializer stay 0, false or null. LayerConf tunes one waterfall layer and TypeConf
 * one show type, and each carries its own maxnum, showInterval and silenceTime alongside the
 * top-level ones.
 */
package com.privitro.common.bean;

import java.util.List;

/**
 * Parameters of one placement: show caps, the delays before the 2nd and 3rd waterfall layers start,
 * and per-layer and per-show-type settings. Fields missing in the config keep these defaults.
 */
public class ParameterBean {
    private int splashProb;
    private int fkFeedAdInterval;
    private int bdInterval;
    /**
     * With the defaults 1001 and 1002, the third layer's delay is one unit longer than the
     * second's unless the config sets either value.
     */
    private long parallDelay1 = 1001;
    private long parallDelay2 = 1002;
    private int maxnum;
    private int showInterval;
    private int silenceTime;
    /**
     * Both lists are null when the config omits them, so readers must check before iterating.
     */
    private List<LayerConf> layerConfList;
    private List<TypeConf> typeConfList;

    public int getSplashProb() {
        return splashProb;
    }

    public int getFkFeedAdInterval() {
        return fkFeedAdInterval;
    }

    public int getBdInterval() {
        return bdInterval;
    }

    public long getParallDelay1() {
        return parallDelay1;
    }

    public long getParallDelay2() {
        return parallDelay2;
    }

    public int getMaxnum() {
        return maxnum;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public int getSilenceTime() {
        return silenceTime;
    }

    public List<LayerConf> getLayerConfList() {
        return layerConfList;
    }

    public List<TypeConf> getTypeConfList() {
        return typeConfList;
    }

    /**
     * Settings of one waterfall layer, identified by its layer number.
     */
    public static class LayerConf {
        private int layer;
        /**
         * When a layer entry omits them, it uses 2 parallel requests, a depth of 6, a best wait of
         * 1000 and a timeout of 1500, so the timeout is 500 above the best wait.
         */
        private int paralNum = 2;
        private int loadDeep = 6;
        private long bestWaitTime = 1000;
        private long timeOut = 1500;
        /**
         * The caps have no initializer and read 0 when unset, as at the top level.
         */
        private int maxnum;
        private int showInterval;
        private int silenceTime;

        public int getLayer() {
            return layer;
        }

        public int getParalNum() {
            return paralNum;
        }

        public int getLoadDeep() {
            return loadDeep;
        }

        public long getBestWaitTime() {
            return bestWaitTime;
        }

        public long getTimeOut() {
            return timeOut;
        }

        public int getMaxnum() {
            return maxnum;
        }

        public int getShowInterval() {
            return showInterval;
        }

        public int getSilenceTime() {
            return silenceTime;
        }
    }

    /**
     * Settings of one show type, identified by its type string. clickable is false when the config
     * omits it.
     */
    public static class TypeConf {
        private String type;
        private boolean clickable;
        private int maxnum;
        private int showInterval;
        private int silenceTime;

        public String getType() {
            return type;
        }

        /**
         * Whether the skip / close button of this show type takes clicks before its countdown ends.
         */
        public boolean isClickable() {
            return clickable;
        }

        public int getMaxnum() {
            return maxnum;
        }

        public int getShowInterval() {
            return showInterval;
        }

        public int getSilenceTime() {
            return silenceTime;
        }
    }
}
