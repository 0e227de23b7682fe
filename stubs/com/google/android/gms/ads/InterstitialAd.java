// Stand-in for the ad service's InterstitialAd: loadAd loads it at once, and show() shows nothing
// and reports the ad closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        this.loaded = true;
        this.adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show() {
        this.adListener.onAdClosed();
    }
}
