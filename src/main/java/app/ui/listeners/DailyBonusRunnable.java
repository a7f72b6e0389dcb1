/*
 * Finishes the daily bonus activity; DailyBonusAnimationListener posts it 1500 ms after the last
 * image's animation ends.
 */
package app.ui.listeners;

import com.zenleren.uno.Dailybonus;

public class DailyBonusRunnable implements Runnable {

    public final Dailybonus dailyBonus;

    public DailyBonusRunnable(Dailybonus dailyBonus) {
        this.dailyBonus = dailyBonus;
    }

    @Override
    public void run() {
        dailyBonus.finish();
    }
}
