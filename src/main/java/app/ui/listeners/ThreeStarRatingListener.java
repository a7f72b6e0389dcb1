/*
 * Handles a tap on the third rating star by setting Dashboard.ratingCounter to 3 and giving the
 * first three star views the ic_star_2 background. A rating of 3 makes RateAppClickListener open
 * the feedback dialog instead of the store page.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.uno.Dashboard;
import com.zenleren.unoworld.R;

public class ThreeStarRatingListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatImageView firstStar;
    public final AppCompatImageView secondStar;
    public final AppCompatImageView thirdStar;

    public ThreeStarRatingListener(Dashboard dashboard, AppCompatImageView firstStar, AppCompatImageView secondStar, AppCompatImageView thirdStar) {
        this.dashboard = dashboard;
        this.firstStar = firstStar;
        this.secondStar = secondStar;
        this.thirdStar = thirdStar;
    }

    @Override
    public void onClick(View view) {
        dashboard.ratingCounter = 3;
        firstStar.setBackgroundResource(R.drawable.ic_star_2);
        secondStar.setBackgroundResource(R.drawable.ic_star_2);
        thirdStar.setBackgroundResource(R.drawable.ic_star_2);
    }
}
