/*
 * Finishes first-time setup from the splash dialog. A non-empty name closes the dialog, stores
 * USER_NAME, the first selected avatar index and isftime as false, then moves to Dashboard. An
 * empty name only shows a toast and leaves setup pending.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Dashboard;
import com.zenleren.uno.Splash;
import com.zenleren.utils.PreferenceManager;

import app.game.SoundManager.PlayClickSound;

public class SplashSaveClickListener implements android.view.View.OnClickListener {

    public final Splash splash;
    public final AppCompatTextView saveButton;
    public final AppCompatEditText editText;

    public SplashSaveClickListener(Splash splash, AppCompatTextView saveButton, AppCompatEditText editText) {
        this.splash = splash;
        this.saveButton = saveButton;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        saveButton.startAnimation(splash.buttonAnimation);
        // The click sound is posted to the sound manager's handler, not played inline.
        splash.soundManager.handler.post(new PlayClickSound(splash.soundManager, splash));
        // Together the three tests reject only the empty string; names made only of whitespace are
        // accepted.
        if(!editText.getText().toString().isEmpty() && editText.getText().toString().length()>0 && !editText.getText().toString().equals(""))
        {
            if (splash.proDialog.isShowing()) {
                splash.proDialog.dismiss();
            }
            String text=editText.getText().toString();
            PreferenceManager.editor.putString("USER_NAME", text).commit();
            boolean[] avatarSelected = splash.manager.avatarSelected;
            // The first true flag wins; with no flag set, the index stays 0.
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
            // Clearing isftime makes SplashRunnable skip the 10000-chip setup and go straight to
            // Dashboard on later launches.
            PreferenceManager.editor.putBoolean("isftime", false).commit();
            splash.startActivityAndFinish(splash.activity, Dashboard.class);
        }
        else
        {
            Toast.makeText(splash.getApplicationContext(), "Please enter name.", Toast.LENGTH_LONG).show();
        }
    }
}
