// Stand-in for the Mobile Ads interstitial ad (no registry serves the ads SDK): no network, loading marks it
// loaded at once; showing reports it closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    /** Sets the listener told of the close. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Loads at once with no request, whereas the SDK's loadAd takes an AdRequest and loads
        // over the network.
        this.loaded = true;
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean isLoaded() {
        return this.loaded;
    }

    /** Shows the loaded ad; it is used up. */
    public void show() {
        if (!this.loaded) {
            return;
        }
        this.loaded = false;
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }
}
