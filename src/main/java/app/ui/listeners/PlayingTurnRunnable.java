/*
 * Chooses the next turn from direction: clockwise runs topTurn, and any other value passes
 * leftIndex to advanceTurn.
 */
package app.ui.listeners;

import com.zenleren.uno.Playing;

public class PlayingTurnRunnable implements Runnable {
    public final Playing playing;

    public PlayingTurnRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        if (playing.direction.equals("clockwise")) {
            playing.topTurn();
            return;
        }
        playing.advanceTurn(playing.leftIndex);
    }
}
