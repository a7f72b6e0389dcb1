/*
 * Toggles sound effects by inverting the saved sound preference and redrawing the label and icons
 * through Dashboard.updateSoundToggle.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Dashboard;
import com.zenleren.utils.PreferenceManager;

public class DashboardSoundToggleListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatTextView soundLabel;
    public final AppCompatImageView soundIcon;
    public final AppCompatImageView soundStateIcon;

    public DashboardSoundToggleListener(Dashboard activity, AppCompatTextView soundLabel, AppCompatImageView soundIcon, AppCompatImageView soundStateIcon) {
        this.dashboard = activity;
        this.soundLabel = soundLabel;
        this.soundIcon = soundIcon;
        this.soundStateIcon = soundStateIcon;
    }

    @Override
    public void onClick(View v) {
        // Unlike the music toggle, nothing is started or paused here; the spin and win handlers in
        // this package read isSoundOn before each effect they play.
        PreferenceManager.setSoundOn(!PreferenceManager.isSoundOn());
        Dashboard.updateSoundToggle(dashboard, soundLabel, soundIcon, soundStateIcon);
    }
}
