// Stand-in for the Mobile Ads AdListener (no registry serves the ads SDK): the callback an ad reports its close to.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is here, while the SDK's AdListener also has load, open and click callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
