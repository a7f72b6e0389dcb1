/*
 * Click handler that plays the Dashboard's click animation on the given button and then closes the
 * Dashboard's exit dialog, leaving the activity itself running.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.zenleren.uno.Dashboard;

public class DashboardDismissClickListener implements View.OnClickListener {
    private final Dashboard dashboard;
    private final Button button;

    public DashboardDismissClickListener(Dashboard dashboard, Button button) {
        this.dashboard = dashboard;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        Dashboard.startClickAnimation(this.dashboard, this.button);
        this.dashboard.exitDialog.dismiss();
    }
}
