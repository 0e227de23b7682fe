// Stand-in for the ad service's AdSize: a smart banner, taken as 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    public int getHeightInPixels(Context context) {
        return Math.round(50 * context.getResources().getDisplayMetrics().density);
    }
}
