/*
 * Handles the dismiss control of the rating dialog: it resets the rate count to 0 and closes the
 * dialog if still showing, without setting israte.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Dashboard;
import com.zenleren.utils.PreferenceManager;

public class RatingDismissClickListener implements View.OnClickListener {
    public final Dashboard dashboard;

    public RatingDismissClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View view) {
        PreferenceManager.setRateCount(0);
        if (dashboard.ratingDialog.isShowing()) {
            dashboard.ratingDialog.dismiss();
        }
    }
}
