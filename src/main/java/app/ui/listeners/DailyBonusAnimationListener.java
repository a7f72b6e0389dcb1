/*
 * Per-image listener for the daily bonus animation; when an image's animation ends, it hides that
 * image. Only the listener built with the last index of imgViewArray then shows a loaded
 * interstitial ad, refreshes the chip total text and schedules the activity to close.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.google.android.gms.ads.InterstitialAd;
import com.zenleren.uno.Dailybonus;
import com.zenleren.utils.PreferenceManager;

import app.game.GameManager;

public class DailyBonusAnimationListener implements Animation.AnimationListener {

    public final Dailybonus dailyBonus;
    public final int index;

    public DailyBonusAnimationListener(Dailybonus dailyBonus, int index) {
        this.dailyBonus = dailyBonus;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        dailyBonus.imgViewArray[index].setVisibility(View.INVISIBLE);
        // This index check makes the wrap-up run once per set of images rather than once per
        // image.
        if(index == dailyBonus.imgViewArray.length - 1) {
            InterstitialAd interstitialAd = GameManager.interstitialAd;
            if (interstitialAd != null) {
                // show() is called only on a non-null ad whose isLoaded() returns true.
                if (interstitialAd.isLoaded()) {
                    GameManager.interstitialAd.show();
                }
            }
            dailyBonus.txt_chip.setText(dailyBonus.state.formatNumber(PreferenceManager.getChips()));
            // The no-argument Handler uses the current thread's looper; the activity closes 1500
            // ms later, once the new total has been shown.
            new android.os.Handler().postDelayed(new DailyBonusRunnable(dailyBonus), 1500);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
