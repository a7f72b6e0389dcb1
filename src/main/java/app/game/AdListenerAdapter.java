/*
 * Keeps interstitials coming: each closed ad calls GameManager.loadInterstitialAd at once, which
 * loads the next one only while the "ad" preference is still true.
 */
package app.game;

import com.google.android.gms.ads.AdListener;

/**
 * The interstitial's listener: when one closes, the next is loaded.
 */
public class AdListenerAdapter extends AdListener {

    public GameManager manager;

    public AdListenerAdapter(GameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClosed() {
        this.manager.loadInterstitialAd();
    }
}
