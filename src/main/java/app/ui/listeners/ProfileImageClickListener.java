/*
 * On a tap, plays the click animation on the image view and the profile's click sound, then closes
 * the profile dialog if it is open.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.uno.Profile;

public class ProfileImageClickListener implements android.view.View.OnClickListener {

    public final Profile profile;
    /**
     * View that receives the click animation; the tapped view passed to onClick is not used.
     */
    public final AppCompatImageView imageView;

    public ProfileImageClickListener(Profile profile, AppCompatImageView imageView) {
        this.profile = profile;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        imageView.startAnimation(profile.clickAnimation);
        profile.soundManager.playClickSound(profile);
        if (profile.proDialog.isShowing()) {
            profile.proDialog.dismiss();
        }
    }
}
