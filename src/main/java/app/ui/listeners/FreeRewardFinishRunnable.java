/*
 * Finishes the free reward activity; FreeRewardAnimationListener posts it 1500 ms after the last
 * chip column's animation ends.
 */
package app.ui.listeners;

import com.zenleren.uno.Free_reward;

public class FreeRewardFinishRunnable implements Runnable {

    public final Free_reward freeReward;

    public FreeRewardFinishRunnable(Free_reward freeReward) {
        this.freeReward = freeReward;
    }

    @Override
    public void run() {
        freeReward.finish();
    }
}
