/*
 * Wraps one interstitial ad: the constructor sets its unit ID from a string resource and starts
 * loading, and showAd shows it only once loaded, then always requests another.
 */
package com.alrilix.huji.cam.retro.effect;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdManager {
    private InterstitialAd interstitialAd;
    /**
     * Built during field initialization, before the constructor body runs, and reused for every
     * load.
     */
    AdRequest adRequest = new AdRequest.Builder().build();

    public InterstitialAdManager(Context context) {
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(context.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
        this.interstitialAd.loadAd(adRequest);
    }

    public final void loadAd() {
        this.interstitialAd.loadAd(adRequest);
    }


    public final void showAd() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
        loadAd();
    }

}
