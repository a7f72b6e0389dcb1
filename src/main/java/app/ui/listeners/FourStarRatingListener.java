/*
 * Handles a tap on the fourth rating star by setting Dashboard.ratingCounter to 4 and giving the
 * first four star views the ic_star_2 background; only those four views are held, so the fifth
 * star is left as it was.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.uno.Dashboard;
import com.zenleren.unoworld.R;

public class FourStarRatingListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatImageView firstStar;
    public final AppCompatImageView secondStar;
    public final AppCompatImageView thirdStar;
    public final AppCompatImageView fourthStar;

    public FourStarRatingListener(Dashboard dashboard, AppCompatImageView firstStar, AppCompatImageView secondStar, AppCompatImageView thirdStar, AppCompatImageView fourthStar) {
        this.dashboard = dashboard;
        this.firstStar = firstStar;
        this.secondStar = secondStar;
        this.thirdStar = thirdStar;
        this.fourthStar = fourthStar;
    }

    @Override
    public void onClick(View view) {
        // A rating of 4, like 5, makes RateAppClickListener open the store page instead of the
        // feedback dialog.
        dashboard.ratingCounter = 4;
        firstStar.setBackgroundResource(R.drawable.ic_star_2);
        secondStar.setBackgroundResource(R.drawable.ic_star_2);
        thirdStar.setBackgroundResource(R.drawable.ic_star_2);
        fourthStar.setBackgroundResource(R.drawable.ic_star_2);
    }
}
