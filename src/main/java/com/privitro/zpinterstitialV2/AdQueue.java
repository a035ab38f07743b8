package com.privitro.zpinterstitialV2;

import androidx.annotation.Nullable;

import com.privitro.new1.AdController;
import com.privitro.utils.AdUtils;
import com.privitro.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class AdQueue {

    private List<AdController> ads = new ArrayList<>();

    public void addAd(AdController ad){
        ads.add(ad);
    }

    @Nullable
    public AdController pollPreparedAd() {
        if (CollectionUtils.isEmpty(ads)) {
            return null;
        }

        List<AdController> copy = new ArrayList<>(ads);
        ListIterator<AdController> it = copy.listIterator();
        while (it.hasNext()) {
            AdController ad = it.next();
            if (!ad.isPrepared()) {
                it.remove();
                ads.remove(ad);
            }
        }
        if (CollectionUtils.isEmpty(ads)) {
            return null;
        }
        return AdUtils.pickRandom(copy);
    }


    public int getCount() {
        if (CollectionUtils.isEmpty(ads)) {
            return 0;
        }
        pollPreparedAd();
        return ads.size();
    }
}
