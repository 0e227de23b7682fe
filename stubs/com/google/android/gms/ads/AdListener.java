// Stand-in for the ad service's AdListener (not served by any registry): the app's callbacks
// override the two events that the stand-in ads report.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
