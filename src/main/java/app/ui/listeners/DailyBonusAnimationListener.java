package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Dailybonus;
import com.zenleren.utils.PreferenceManager;

import app.game.GameManager;

/**
 * Hides one chip image when its animation ends. The last image also shows the ad and schedules
 * closing the screen.
 */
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
        // Only the last index does the wrap-up; earlier chips are just hidden.
        if(index == dailyBonus.imgViewArray.length - 1) {
            d.d.b.b.a.l interstitialAd = GameManager.interstitialAd;
            if (interstitialAd != null) {
                // f() is called only on a non-null ad whose a() returns true.
                if (interstitialAd.a()) {
                    GameManager.interstitialAd.f();
                }
            }
            dailyBonus.txt_chip.setText(dailyBonus.state.formatNumber(PreferenceManager.getChips()));
            // The Handler binds to this thread's Looper, and the screen finishes 1500 ms later.
            new android.os.Handler().postDelayed(new DailyBonusRunnable(dailyBonus), 1500);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
