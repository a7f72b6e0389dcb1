/*
 * Handles the end of one chip in the win animation: the chip hides. The listener for the last chip
 * also may show a loaded interstitial, adds coinsToAdd to the saved chips, refreshes chipText and
 * closes the screen 1.5 s later through WinLoseFinishRunnable.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import app.game.GameManager;
import com.zenleren.uno.Win_lose;
import com.zenleren.utils.PreferenceManager;

public class WinLoseAnimationListener implements Animation.AnimationListener {
    public final Win_lose winLose;
    public final int index;
    public final boolean animateFlag;
    public final int coinsToAdd;

    public WinLoseAnimationListener(Win_lose winLoseActivity, int i, boolean animateFlag, int coinsToAdd) {
        this.winLose = winLoseActivity;
        this.index = i;
        this.animateFlag = animateFlag;
        this.coinsToAdd = coinsToAdd;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        winLose.chipImages[index].setVisibility(View.INVISIBLE);
        // Only the last index pays out, so the credit happens once per run; with the staggered
        // offsets set in WinLoseAnimationHandler, this chip's animation ends last.
        if (index == winLose.chipImages.length - 1) {

            if (animateFlag) {
                // The interstitial is shown only when animateFlag is set and interstitialAd.isLoaded()
                // returns true.
                if (GameManager.interstitialAd != null && GameManager.interstitialAd.isLoaded()) {
                    GameManager.interstitialAd.show();
                }
            }
            // Reads the saved count, adds and writes it back; for example, 1200 chips plus 500
            // gives 1700.
            PreferenceManager.setChips(PreferenceManager.getChips() + coinsToAdd);
            winLose.chipText.setText(winLose.manager.formatNumber(PreferenceManager.getChips()));

            new Handler().postDelayed(new WinLoseFinishRunnable(winLose), 1500);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
