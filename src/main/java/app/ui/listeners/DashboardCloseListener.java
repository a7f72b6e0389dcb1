/*
 * Click handler that closes the dashboard's feedback dialog. It calls dismiss only while isShowing
 * reports the dialog visible, so a tap on a closed dialog does nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Dashboard;

public class DashboardCloseListener implements View.OnClickListener {
    public final Dashboard dashboard;

    public DashboardCloseListener(Dashboard activity) {
        this.dashboard = activity;
    }

    @Override
    public void onClick(View v) {
        if (dashboard.feedbackDialog.isShowing()) {
            dashboard.feedbackDialog.dismiss();
        }
    }
}
