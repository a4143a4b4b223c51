// Stand-in for Google Mobile Ads' InterstitialAd: an ad service is not rebuilt here. It keeps its
// unit id and the last request; it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public final Context context;
    public String adUnitId;
    public AdRequest request;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * A second call simply overwrites the id here, whereas the library's InterstitialAd throws
     * IllegalStateException.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
