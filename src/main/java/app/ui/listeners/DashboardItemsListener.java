/*
 * Callback that appends every item of the received list to the Dashboard's productList, but only
 * when the result's a field equals 0. Any other value drops the list.
 */
package app.ui.listeners;

import com.zenleren.uno.Dashboard;

import java.util.List;

public class DashboardItemsListener implements d.a.a.a.l {
    private final Dashboard dashboard;

    public DashboardItemsListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void a(d.a.a.a.e_2 billingResult, List<d.a.a.a.j> list) {
        if(billingResult.a == 0) {
            this.dashboard.productList.addAll(list);
        }
    }
}
