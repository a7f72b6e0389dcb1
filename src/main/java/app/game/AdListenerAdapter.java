package app.game;

import d.d.b.b.a.c;

/**
 * The interstitial's listener: when one closes, the next is loaded.
 */
public class AdListenerAdapter extends c {

    public GameManager manager;

    public AdListenerAdapter(GameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClosed() {
        this.manager.loadInterstitialAd();
    }
}
