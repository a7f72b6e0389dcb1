/*
 * Credits a scratch-card prize. It reads the height of the chipSlots entry at prizeIndex as the
 * chip amount, animates chipText from the old to the new balance over 1.5 seconds and saves the
 * new balance. Then, for indexes 0 to 4, a winning card goes to animateReward with that index and
 * its schip_r row, and a losing card opens Congratulation with the result and the prize. The
 * balance is saved before these steps, so every later getChips call sees the credited value.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.os.Bundle;

import com.zenleren.uno.Congratulation;
import com.zenleren.uno.Scratchcard;
import com.zenleren.utils.PreferenceManager;

public class ScratchRewardRunnable implements Runnable {
    public final Scratchcard scratchcard;
    public final int prizeIndex;

    public ScratchRewardRunnable(Scratchcard scratchcard, int prizeIndex) {
        this.scratchcard = scratchcard;
        this.prizeIndex = prizeIndex;
    }

    @Override
    public void run() {
        // Both animator ends come from getChips before setChips below; e.g. 2,000 plus a 500 prize
        // animates 2,000 to 2,500. The casts to int wrap for balances above 2,147,483,647.
        long updatedChips = PreferenceManager.getChips() + scratchcard.chipSlots.get(prizeIndex).height;
        // Count the chip display up from the old balance to the new one
        ValueAnimator animator = ValueAnimator.ofInt((int) PreferenceManager.getChips(), (int) updatedChips);
        animator.setDuration(1500L);
        animator.addUpdateListener(new ScoreTextUpdater(scratchcard, scratchcard.chipText));
        animator.start();
        // The save happens right after start, while the animation is still running; only the
        // displayed number catches up over time.
        PreferenceManager.setChips(updatedChips);
        // Indexes 0 to 4 run the same steps, each with its own schip_r row. Any other index only
        // credits the chips.
        if (prizeIndex == 0) {
            // isWinning is read from Scratchcard when the runnable runs, not when it was built.
            boolean winning = scratchcard.isWinning;
            // A winning card goes on to animateReward, which is given the matching row. A losing
            // card goes straight to the result screen.
            if (winning) {
                Scratchcard.animateReward(scratchcard, 0, scratchcard.schip_r0, winning);
                return;
            }
            // The losing path still sends the prize amount under chip and shows the credited
            // balance, since the chips were added above for both outcomes.
            Bundle bundle = new Bundle();
            bundle.putBoolean("iswon", scratchcard.isWinning);
            bundle.putInt("chip", scratchcard.chipSlots.get(prizeIndex).height);
            scratchcard.startActivityWithBundleSlide(scratchcard.activity, Congratulation.class, bundle);
            scratchcard.chipText.setText(scratchcard.gameSettings.formatNumber(PreferenceManager.getChips()));
            return;
        }
        if (prizeIndex == 1) {
            boolean winning = scratchcard.isWinning;
            if (winning) {
                Scratchcard.animateReward(scratchcard, 1, scratchcard.schip_r1, winning);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("iswon", scratchcard.isWinning);
            bundle.putInt("chip", scratchcard.chipSlots.get(prizeIndex).height);
            scratchcard.startActivityWithBundleSlide(scratchcard.activity, Congratulation.class, bundle);
            scratchcard.chipText.setText(scratchcard.gameSettings.formatNumber(PreferenceManager.getChips()));
            return;
        }
        if (prizeIndex == 2) {
            boolean winning = scratchcard.isWinning;
            if (winning) {
                Scratchcard.animateReward(scratchcard, 2, scratchcard.schip_r2, winning);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("iswon", scratchcard.isWinning);
            bundle.putInt("chip", scratchcard.chipSlots.get(prizeIndex).height);
            scratchcard.startActivityWithBundleSlide(scratchcard.activity, Congratulation.class, bundle);
            scratchcard.chipText.setText(scratchcard.gameSettings.formatNumber(PreferenceManager.getChips()));
            return;
        }
        if (prizeIndex == 3) {
            boolean winning = scratchcard.isWinning;
            if (winning) {
                Scratchcard.animateReward(scratchcard, 3, scratchcard.schip_r3, winning);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("iswon", scratchcard.isWinning);
            bundle.putInt("chip", scratchcard.chipSlots.get(prizeIndex).height);
            scratchcard.startActivityWithBundleSlide(scratchcard.activity, Congratulation.class, bundle);
            scratchcard.chipText.setText(scratchcard.gameSettings.formatNumber(PreferenceManager.getChips()));
            return;
        }
        if (prizeIndex == 4) {
            boolean winning = scratchcard.isWinning;
            if (winning) {
                Scratchcard.animateReward(scratchcard, 4, scratchcard.schip_r4, winning);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("iswon", scratchcard.isWinning);
            bundle.putInt("chip", scratchcard.chipSlots.get(prizeIndex).height);
            scratchcard.startActivityWithBundleSlide(scratchcard.activity, Congratulation.class, bundle);
            scratchcard.chipText.setText(scratchcard.gameSettings.formatNumber(PreferenceManager.getChips()));
        }
    }
}
