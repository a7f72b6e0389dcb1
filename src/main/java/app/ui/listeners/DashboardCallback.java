/*
 * Callback for a Dashboard whose a method reads the a field of the result it receives into a local
 * and takes no further action.
 */
package app.ui.listeners;

import com.zenleren.uno.Dashboard;

public class DashboardCallback implements d.a.a.a.g_2 {
    private final Dashboard dashboard;

    public DashboardCallback(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void a(d.a.a.a.e_2 billingResult, String str) {
        int response = billingResult.a;
    }
}
