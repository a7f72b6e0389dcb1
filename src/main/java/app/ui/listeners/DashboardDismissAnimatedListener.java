/*
 * Click handler for a label in the settings dialog: it plays the dashboard's shared click
 * animation on the label, plays the click sound, then dismisses settingDialog.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Dashboard;

public class DashboardDismissAnimatedListener implements View.OnClickListener {

    public final Dashboard dashboard;
    public final AppCompatTextView label;

    public DashboardDismissAnimatedListener(Dashboard activity, AppCompatTextView label) {
        this.dashboard = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        label.startAnimation(dashboard.buttonClickAnimation);
        dashboard.soundManager.playClickSound(dashboard);
        // There is no null or isShowing check here, so settingDialog must already exist when this
        // label is tapped.
        dashboard.settingDialog.dismiss();
    }
}
