/*
 * Click handler whose onClick does nothing, so a view using it accepts taps with no effect.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Profile;

public class ProfileNoOpClickListener implements android.view.View.OnClickListener {

    public final Profile profile;

    public ProfileNoOpClickListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
    }
}
