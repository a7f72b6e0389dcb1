/*
 * Click handler that closes Playing's extra dialog when it is showing and then finishes the
 * Playing activity.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Playing;

public class PlayingExitClickListener implements View.OnClickListener {
    private final Playing playing;

    public PlayingExitClickListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onClick(View v) {
        // The isShowing check limits dismiss to a dialog that is on screen.
        if (this.playing.extraDialog.isShowing()) {
            this.playing.extraDialog.dismiss();
        }
        this.playing.finish();
    }
}
