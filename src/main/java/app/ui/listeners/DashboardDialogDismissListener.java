/*
 * Click handler that opens the feedback dialog through Dashboard.showFeedbackDialog and then
 * closes the settings dialog. The dismiss is skipped when settingDialog is null or already hidden.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Dashboard;

public class DashboardDialogDismissListener implements View.OnClickListener {
    public final Dashboard dashboard;

    public DashboardDialogDismissListener(Dashboard activity) {
        this.dashboard = activity;
    }

    @Override
    public void onClick(View v) {
        Dashboard.showFeedbackDialog(dashboard);
        if (dashboard.settingDialog != null && dashboard.settingDialog.isShowing()) {
            dashboard.settingDialog.dismiss();
        }
    }
}
