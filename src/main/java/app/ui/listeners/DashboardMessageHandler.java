/*
 * Reacts to the reward-earned message by dimming and disabling the Dashboard's free chip controls,
 * showing the timer text and starting a DashboardCountdownTimer that re-enables them when it ends.
 * The same message type is then forwarded to Free_reward's handler when one is set.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.view.util.ViewUtils;
import com.zenleren.uno.Dashboard;
import com.zenleren.uno.Free_reward;

/**
 * Acts only on messages whose what equals gameState.typeRewardEarned. All other messages are
 * ignored.
 */
public class DashboardMessageHandler implements Handler.Callback {
    private final Dashboard dashboard;

    public DashboardMessageHandler(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == this.dashboard.gameState.typeRewardEarned) {
            ViewUtils.setAlpha(this.dashboard.freeChipText, 0.5f);
            ViewUtils.setAlpha(this.dashboard.freeChipButton, 0.5f);
            this.dashboard.freeChipButton.setClickable(false);

            this.dashboard.rewardTimerText.setVisibility(View.VISIBLE);
            // 180000 ms with 1000 ms ticks runs for three minutes and rewrites the mm:ss text
            // about once a second.
            this.dashboard.rewardTimer = new DashboardCountdownTimer(this.dashboard, 180000, 1000);
            this.dashboard.rewardTimer.start();

            if (Free_reward.handler != null) {
                // A fresh Message is built because msg belongs to the dispatch in progress and
                // cannot be sent again while it is in use.
                Message msgFreeReward1 = new Message();
                msgFreeReward1.what = this.dashboard.gameState.typeRewardEarned;
                Free_reward.handler.sendMessage(msgFreeReward1);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
