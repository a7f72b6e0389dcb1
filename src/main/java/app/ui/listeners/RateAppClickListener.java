/*
 * Handles the rate button of Dashboard's rating dialog by acting on ratingCounter, which the star
 * listeners set. A rating of 4 or 5 opens the app's market page, 0 shows a toast and stops, and
 * any other value opens the feedback dialog. Except for 0, it then stores israte as true and
 * resets the rate count.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenleren.uno.Dashboard;
import com.zenleren.utils.PreferenceManager;

import app.util.StringUtils;

public class RateAppClickListener implements View.OnClickListener {
    public final Dashboard dashboard;

    public RateAppClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View view) {
        // With no star picked the dialog stays open for the choice.
        if (dashboard.ratingDialog.isShowing() && dashboard.ratingCounter != 0) {
            dashboard.ratingDialog.dismiss();
        }
        int rating = dashboard.ratingCounter;
        if (rating == 5 || rating == 4) {
            // The market URI uses this app's own package name; if no app can open it, the
            // exception is swallowed and the flags below are still saved.
            Uri uri = Uri.parse(StringUtils.newBuilderWith("market://details?id=").append(dashboard.getPackageName()).toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                dashboard.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can open the store page
            }
        } else if (rating == 0) {
            Toast.makeText(dashboard.getApplicationContext(), "Please select your rating star.", Toast.LENGTH_LONG).show();
            return;
        } else {
            Dashboard.showFeedbackDialog(dashboard);
        }
        PreferenceManager.editor.putBoolean("israte", true).commit();
        PreferenceManager.setRateCount(0);
    }
}
