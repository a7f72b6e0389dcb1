/*
 * On tap, shows a SHOW toast, appends three fixed cards to discardPile and four rotations to
 * discardRotations, then redraws the pile.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.zenleren.uno.Playing;

public class PlayingShowClickListener implements View.OnClickListener {
    public final Playing playing;

    public PlayingShowClickListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(playing.getApplicationContext(), "SHOW", Toast.LENGTH_LONG).show();
        // Entries are appended, so each tap grows both lists; after two taps discardPile holds six
        // more entries and discardRotations eight more.
        playing.discardPile.add("b_4");
        playing.discardPile.add("b_5");
        playing.discardPile.add("b_6");
        playing.discardRotations.add(50);
        playing.discardRotations.add(100);
        playing.discardRotations.add(-50);
        playing.discardRotations.add(-70);
        // The pile is redrawn only after both discardPile and discardRotations have been extended.
        playing.refreshDiscardPile();
    }
}
