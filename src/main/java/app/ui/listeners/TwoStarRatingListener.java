/*
 * Handles a tap on the second rating star by setting Dashboard.ratingCounter to 2 and changing the
 * first two star views.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.uno.Dashboard;
import com.zenleren.unoworld.R;

public class TwoStarRatingListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatImageView firstStar;
    public final AppCompatImageView secondStar;

    public TwoStarRatingListener(Dashboard dashboard, AppCompatImageView firstStar, AppCompatImageView secondStar) {
        this.dashboard = dashboard;
        this.firstStar = firstStar;
        this.secondStar = secondStar;
    }

    @Override
    public void onClick(View view) {
        dashboard.ratingCounter = 2;
        // Unlike the other star listeners, this one sets the image resource, not the background,
        // so it changes the image drawn in the view rather than the background behind it.
        firstStar.setImageResource(R.drawable.ic_star_2);
        secondStar.setImageResource(R.drawable.ic_star_2);
    }
}
