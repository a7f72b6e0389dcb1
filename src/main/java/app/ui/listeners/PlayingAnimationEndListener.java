/*
 * Runs when the player's card-throw animation ends. It lays out the hand, refreshes the discard
 * pile, clears unoCalled and hides the arrow, then picks the next step. An empty hand finishes the
 * game for selfIndex. Otherwise the step depends on playerCount, direction and the pending
 * reverse, draw-two, draw-four and stop values, and it calls Playing to start a turn or check a
 * seat for penalties.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Playing;

public class PlayingAnimationEndListener implements Animation.AnimationListener {
    private final Playing playing;

    public PlayingAnimationEndListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The layout uses the hand's current size.
        this.playing.layoutSelfPositions(this.playing.selfCards.size());
        this.playing.refreshDiscardPile();
        this.playing.unoCalled = false;

        if(this.playing.arrow.getAnimation() != null) {
            this.playing.arrow.clearAnimation();
        }
        this.playing.arrow.setVisibility(View.GONE);

        // A size of 0 means the hand is empty, which the final else handles.
        if (this.playing.selfCards.size() > 0) {
            // A playerCount outside 2 to 4 matches no branch, and nothing further is scheduled.
            if (this.playing.playerCount == 2) {
                // With two players, a reversePending of 0 is used up (set to -1) and the player
                // goes again. Any other value goes to checkTopPenalty. Both directions
                // act the same.
                if (this.playing.reversePending == 0 && this.playing.direction.equals("clockwise")) {
                    this.playing.reversePending = -1;
                    this.playing.startSelfTurn();
                    return;
                } else if(this.playing.direction.equals("clockwise")) {
                    this.playing.checkTopPenalty();
                    return;
                } else if (this.playing.reversePending == 0 && this.playing.direction.equals("anti_clockwise")) {
                    this.playing.reversePending = -1;
                    this.playing.startSelfTurn();
                    return;
                } else if(this.playing.direction.equals("anti_clockwise")) {
                    this.playing.checkTopPenalty();
                    return;
                }
            } else if (this.playing.direction.equals("clockwise")) {
                if (this.playing.playerCount == 3) {
                    // The top seat's turn is scheduled only if all three pending values are
                    // non-zero. Any zero goes to checkTopPenalty.
                    if (this.playing.drawTwoPending != 0 && this.playing.drawFourPending != 0
                            && this.playing.stopPending != 0) {
                        this.playing.topTurn();
                    } else {
                        this.playing.checkTopPenalty();
                    }
                } else if (this.playing.playerCount == 4) {
                    // With four players going clockwise, the next seat checked is the left one,
                    // with no pending-value test.
                    this.playing.checkLeftPenalty();
                }
            } else {
                if (this.playing.playerCount == 3) {
                    // A reversePending of 0 is used up by setting it to -1 before
                    // rightTurnWithRing. A later end with -1 then goes to checkRightPenalty
                    // instead.
                    if (this.playing.reversePending == 0) {
                        this.playing.reversePending = -1;
                        this.playing.rightTurnWithRing();
                    } else {
                        this.playing.checkRightPenalty();
                    }
                } else if (this.playing.playerCount == 4) {
                    this.playing.checkRightPenalty();
                }
            }
        } else {
            // This is reached only with an empty hand, so no next turn is scheduled.
            this.playing.finishGame(this.playing.selfIndex);
        }
    }
}
