/*
 * Chooses the next turn from direction alone, ignoring player count: clockwise runs startSelfTurn
 * and any other value runs topTurn.
 */
package app.ui.listeners;

import com.zenleren.uno.Playing;

public class PlayingReverseTurnRunnable implements Runnable {
    public final Playing playing;

    public PlayingReverseTurnRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        if (playing.direction.equals("clockwise")) {
            playing.startSelfTurn();
        } else {
            playing.topTurn();
        }
    }
}
