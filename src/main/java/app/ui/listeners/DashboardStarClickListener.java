/*
 * Click handler for a star in the rating dialog: it sets ratingCounter to 1, shows the ic_star_2
 * image on the star, and closes the rating dialog if it is showing.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.uno.Dashboard;
import com.zenleren.unoworld.R;

public class DashboardStarClickListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatImageView starIcon;

    public DashboardStarClickListener(Dashboard activity, AppCompatImageView starIcon) {
        this.dashboard = activity;
        this.starIcon = starIcon;
    }

    @Override
    public void onClick(View v) {
        dashboard.ratingCounter = 1;
        starIcon.setImageResource(R.drawable.ic_star_2);
        if (dashboard.ratingDialog.isShowing()) {
            dashboard.ratingDialog.dismiss();
        }
    }
}
