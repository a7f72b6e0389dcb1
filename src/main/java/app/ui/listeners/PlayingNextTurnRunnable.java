/*
 * Chooses the next turn from direction and player count: clockwise runs rightTurn and any other
 * value runs leftTurn, but with exactly two players both directions fall through to startSelfTurn.
 */
package app.ui.listeners;

import com.zenleren.uno.Playing;

public class PlayingNextTurnRunnable implements Runnable {
    public final Playing playing;

    public PlayingNextTurnRunnable(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void run() {
        if (playing.direction.equals("clockwise")) {
            if (playing.playerCount != 2) {
                playing.rightTurn();
                return;
            }
        } else if (playing.playerCount != 2) {
            playing.leftTurn();
            return;
        }
        playing.startSelfTurn();
    }
}
