/*
 * Closes the achievements activity's shared dialog when tapped; the isShowing check means a tap on
 * an already closed dialog does nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Achievements;

public class AchievementsDismissListener implements android.view.View.OnClickListener {

    public final Achievements achievements;

    public AchievementsDismissListener(Achievements achievements) {
        this.achievements = achievements;
    }

    @Override
    public void onClick(View v) {
        if (achievements.dialog.isShowing())
            achievements.dialog.dismiss();
    }
}
