/*
 * Click handler for the help button: it animates the button, plays the click sound, closes the
 * settings dialog when it is open, then opens the Howtoplay screen through the dashboard's
 * startActivityWithSlide.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Dashboard;
import com.zenleren.uno.Howtoplay;

public class DashboardHowtoplayClickListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatTextView button;

    public DashboardHowtoplayClickListener(Dashboard dashboard, AppCompatTextView btnHelp) {
        this.dashboard = dashboard;
        this.button = btnHelp;
    }

    @Override
    public void onClick(View v) {
        button.startAnimation(dashboard.buttonClickAnimation);
        dashboard.soundManager.playClickSound(dashboard);
        // The null check lets this run before settingDialog has ever been built.
        if (dashboard.settingDialog != null && dashboard.settingDialog.isShowing()) {
            dashboard.settingDialog.dismiss();
        }
        dashboard.startActivityWithSlide(dashboard.activity, Howtoplay.class);
    }
}
