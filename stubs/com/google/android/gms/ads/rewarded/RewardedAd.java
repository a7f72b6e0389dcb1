// Stand-in for the Mobile Ads rewarded ad (no registry serves the ads SDK): no network, loading marks it loaded
// at once; showing uses it up and earns the reward at once, reported on the main thread once the caller's
// own work is done (as a watched ad reports it after the screen that showed it).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedAd {

    private boolean loaded;

    public RewardedAd(Context context) {
    }

    public void loadAd() {
        this.loaded = true;
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean isLoaded() {
        return this.loaded;
    }

    /** Shows the loaded ad in the activity; watching it through earns the reward. */
    public void show(Activity activity, Runnable onRewardEarned) {
        if (!this.loaded) {
            return;
        }
        this.loaded = false;
        // The reward is posted at once with no ad shown, whereas the SDK reports it through
        // RewardedAdCallback.onUserEarnedReward.
        new Handler(Looper.getMainLooper()).post(onRewardEarned);
    }
}
