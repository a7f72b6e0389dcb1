/*
 * Click handler that animates the given button, pauses the Dashboard's music, closes its exit
 * dialog and then finishes the Dashboard activity.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.zenleren.uno.Dashboard;

public class DashboardExitClickListener implements View.OnClickListener {
    private final Dashboard dashboard;
    private final Button button;

    public DashboardExitClickListener(Dashboard dashboard, Button button) {
        this.dashboard = dashboard;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        Dashboard.startClickAnimation(this.dashboard, this.button);
        this.dashboard.soundManager.pauseMusic();
        // The dialog is closed before finish, while its activity is still running.
        this.dashboard.exitDialog.dismiss();
        this.dashboard.finish();
    }
}
