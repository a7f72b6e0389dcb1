/*
 * Counts down on the Dashboard's reward timer and writes the time left as mm:ss on each tick. When
 * the count ends it hides the timer text and makes the free chip text and button fully opaque and
 * clickable again, undoing what DashboardMessageHandler sets.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;

import app.view.util.ViewUtils;
import com.zenleren.uno.Dashboard;

public class DashboardCountdownTimer extends CountDownTimer {
    private final Dashboard dashboard;

    public DashboardCountdownTimer(Dashboard dashboard, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dashboard = dashboard;
    }

    @Override
    public void onFinish() {
        this.dashboard.rewardTimerText.setVisibility(View.GONE);
        ViewUtils.setAlpha(dashboard.freeChipText, 1.0f);
        ViewUtils.setAlpha(dashboard.freeChipButton, 1.0f);
        this.dashboard.freeChipButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates. For example, 125400 ms gives 125 seconds, which is 2 minutes
        // and 5 seconds, shown as 02:05. Minutes are not capped at 59.
        int seconds = (int) (millisUntilFinished / 1000);
        int secs = seconds % 60;
        int mins = seconds / 60;
        StringBuilder secondsText = new StringBuilder("");
        secondsText.append(String.format("%02d", mins)).append(":").append(String.format("%02d", secs));
        this.dashboard.rewardTimerText.setText(secondsText.toString());
    }
}
