/*
 * Saves the name and avatar chosen in the profile dialog, then refreshes the profile screen. A
 * non-empty name closes the dialog and stores USER_NAME and the first selected avatar index. The
 * name and picture are then redrawn from the stored values. An empty name only shows a toast.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Profile;
import com.zenleren.utils.PreferenceManager;

import app.game.SoundManager.PlayClickSound;

public class ProfileSaveClickListener implements android.view.View.OnClickListener {

    public final Profile profile;
    public final AppCompatTextView saveButton;
    public final AppCompatEditText editText;

    public ProfileSaveClickListener(Profile profile, AppCompatTextView saveButton, AppCompatEditText editText) {
        this.profile = profile;
        this.saveButton = saveButton;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        saveButton.startAnimation(profile.clickAnimation);
        // The click sound is posted to the sound manager's handler rather than played inline.
        profile.soundManager.handler.post(new PlayClickSound(profile.soundManager, profile));
        // All three tests reject only the empty string; a name made of spaces passes and is saved.
        if(!editText.getText().toString().isEmpty() && editText.getText().toString().length()>0 && !editText.getText().toString().equals(""))
        {
            if (profile.proDialog.isShowing()) {
                profile.proDialog.dismiss();
            }

            String text=editText.getText().toString();
            PreferenceManager.editor.putString("USER_NAME", text).commit();
            boolean[] avatarSelected = profile.gameConfig.avatarSelected;
            // Index of the first true flag, or 0 when none is set; the flags [false, true, true]
            // give 1.
            int robo_index = 0;
            for(int i=0; i< avatarSelected.length;i++)
            {
                if(avatarSelected[i])
                {
                    robo_index=i;
                    break;
                }
            }
            PreferenceManager.editor.putInt("roboindex", robo_index).commit();

            profile.txtName.setText(""+PreferenceManager.getUserName());

            // The picture comes from the stored index, read back through getRoboIndex and used as
            // an index into avatarNames.
            profile.profilePic.setBackgroundResource(profile.getDrawableId(profile.gameConfig.avatarNames[PreferenceManager.getRoboIndex()]));
        }
        else
        {
            Toast.makeText(profile.getApplicationContext(), "Please enter name.", Toast.LENGTH_LONG).show();
        }
    }
}
