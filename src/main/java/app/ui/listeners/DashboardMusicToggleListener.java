/*
 * Toggles background music: it flips the saved music preference, pauses or resumes playback
 * through the dashboard's soundManager to match, then redraws the three music views through
 * Dashboard.updateMusicToggle.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Dashboard;
import com.zenleren.utils.PreferenceManager;

public class DashboardMusicToggleListener implements View.OnClickListener {
    public final Dashboard dashboard;
    public final AppCompatImageView musicIcon;
    public final AppCompatTextView musicLabel;
    public final AppCompatImageView musicStateIcon;

    public DashboardMusicToggleListener(Dashboard activity, AppCompatImageView musicIcon, AppCompatTextView musicLabel, AppCompatImageView musicStateIcon) {
        this.dashboard = activity;
        this.musicIcon = musicIcon;
        this.musicLabel = musicLabel;
        this.musicStateIcon = musicStateIcon;
    }

    @Override
    public void onClick(View v) {
        // The preference is written before playback changes, and the refresh on the last line runs
        // only after the new value is stored.
        if (PreferenceManager.isMusicOn()) {
            PreferenceManager.setMusicOn(false);
            dashboard.soundManager.pauseMusic();
        } else {
            PreferenceManager.setMusicOn(true);
            dashboard.soundManager.playMusic();
        }
        Dashboard.updateMusicToggle(dashboard, musicIcon, musicLabel, musicStateIcon);
    }
}
