/*
 * Consumes every touch on the view it is attached to by returning true, so that view's own touch
 * and click handling never runs.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.zenleren.uno.Profile;

public class ProfileTouchListener implements android.view.View.OnTouchListener {

    public final Profile profile;

    public ProfileTouchListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
