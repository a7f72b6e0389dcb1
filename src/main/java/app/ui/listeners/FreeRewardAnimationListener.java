package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.google.android.gms.ads.InterstitialAd;
import com.zenleren.uno.Free_reward;
import com.zenleren.utils.PreferenceManager;

import app.game.GameManager;

/**
 * Hides one chip when its animation ends. The last column also shows the ad and schedules closing
 * the screen.
 */
public class FreeRewardAnimationListener implements Animation.AnimationListener {

    public final Free_reward freeReward;
    public final int row;
    public final int column;

    public FreeRewardAnimationListener(Free_reward freeReward, int row, int column) {
        this.freeReward = freeReward;
        this.row = row;
        this.column = column;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // row uses the same 0 to 3 mapping as video_wtch_cnt in FreeRewardHandler.
        if(row==0)
        {
            freeReward.chip_array_1[column].setVisibility(View.INVISIBLE);
        }
        else if(row==1)
        {
            freeReward.chip_array_2[column].setVisibility(View.INVISIBLE);
        }
        else if(row==2)
        {
            freeReward.chip_array_3[column].setVisibility(View.INVISIBLE);
        }
        else if(row==3)
        {
            freeReward.chip_array_4[column].setVisibility(View.INVISIBLE);
        }

        int length = freeReward.chip_array_1.length;
        // Only the last column does the wrap-up, and the column count for every row comes from
        // chip_array_1.
        if(column==length-1) {

            InterstitialAd interstitialAd = GameManager.interstitialAd;
            if (interstitialAd != null) {
                // show() is called only on a non-null ad whose isLoaded() returns true.
                if (interstitialAd.isLoaded()) {
                    GameManager.interstitialAd.show();
                }
            }

            freeReward.txt_chip.setText(freeReward.state.formatNumber(PreferenceManager.getChips()));
            // The Handler binds to this thread's Looper, and the screen finishes 1500 ms after the
            // text update.
            new android.os.Handler().postDelayed(new FreeRewardFinishRunnable(freeReward), 1500);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
