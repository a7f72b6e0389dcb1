/*
 * Click handler that closes Playing's extra dialog when it is showing and then calls
 * startActivityAndFinish to open the Store screen.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Playing;
import com.zenleren.uno.Store;

public class PlayingStoreClickListener implements View.OnClickListener {
    private final Playing playing;

    public PlayingStoreClickListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onClick(View v) {
        if (this.playing.extraDialog.isShowing()) {
            this.playing.extraDialog.dismiss();
        }
        // The extra dialog is handled before the move so it is not left open over the new screen.
        this.playing.startActivityAndFinish(this.playing.activity, Store.class);
    }
}
