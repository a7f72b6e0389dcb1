/*
 * Handles a tap on the fifth rating star. It records a rating of 5 in the shared Dashboard field
 * ratingCounter and gives all five star views the ic_star_2 background. RateAppClickListener later
 * reads that counter when the rate button is pressed.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.uno.Dashboard;
import com.zenleren.unoworld.R;

public class FiveStarRatingListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatImageView firstStar;
    public final AppCompatImageView secondStar;
    public final AppCompatImageView thirdStar;
    public final AppCompatImageView fourthStar;
    public final AppCompatImageView fifthStar;

    public FiveStarRatingListener(Dashboard dashboard, AppCompatImageView firstStar, AppCompatImageView secondStar, AppCompatImageView thirdStar, AppCompatImageView fourthStar, AppCompatImageView fifthStar) {
        this.dashboard = dashboard;
        this.firstStar = firstStar;
        this.secondStar = secondStar;
        this.thirdStar = thirdStar;
        this.fourthStar = fourthStar;
        this.fifthStar = fifthStar;
    }

    @Override
    public void onClick(View view) {
        // The counter is set before the stars are redrawn; 5 is one of the two values for which
        // RateAppClickListener opens the store page.
        dashboard.ratingCounter = 5;
        firstStar.setBackgroundResource(R.drawable.ic_star_2);
        secondStar.setBackgroundResource(R.drawable.ic_star_2);
        thirdStar.setBackgroundResource(R.drawable.ic_star_2);
        fourthStar.setBackgroundResource(R.drawable.ic_star_2);
        fifthStar.setBackgroundResource(R.drawable.ic_star_2);
    }
}
