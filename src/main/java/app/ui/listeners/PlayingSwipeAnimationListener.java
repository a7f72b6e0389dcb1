/*
 * Runs when one of the player's wild card throws ends. It resets the hand layout, discard pile,
 * unoCalled and arrow as PlayingAnimationEndListener does, then finishes the game on an empty hand
 * or picks the next step. With isChange set, play passes on by player count and direction. Without
 * it, the next seat in the current direction gets the cards from drawFour, the draw pile count is
 * refreshed and the draw-four animation starts for that seat.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Playing;

/**
 * Shared end handler for the player's wild card throws. isChange picks between passing play on
 * after a colour change and making the next seat draw four.
 */
public class PlayingSwipeAnimationListener implements Animation.AnimationListener {
    private final Playing playing;
    /**
     * This is fixed at construction, so one instance always handles one kind of wild throw.
     */
    private final boolean isChange;

    public PlayingSwipeAnimationListener(Playing playing, boolean isChange) {
        this.playing = playing;
        this.isChange = isChange;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.playing.layoutSelfPositions(this.playing.selfCards.size());
        this.playing.refreshDiscardPile();
        this.playing.unoCalled = false;

        if(this.playing.arrow.getAnimation() != null) {
            this.playing.arrow.clearAnimation();
        }
        this.playing.arrow.setVisibility(View.GONE);

        // A colour change with cards left: two players always go to checkTopPenalty, while three or
        // four follow direction.
        if(this.playing.selfCards.size() > 0 && isChange) {
            // With two players, direction is not consulted.
            if (this.playing.playerCount == 2) {
                this.playing.checkTopPenalty();
                return;
            } else if(this.playing.direction.equals("clockwise")) {
                if(this.playing.playerCount == 3) {
                    // Unlike PlayingAnimationEndListener, the three-player clockwise case calls
                    // topTurn without testing any pending values.
                    this.playing.topTurn();
                } else if(this.playing.playerCount == 4) {
                    this.playing.checkLeftPenalty();
                }
                return;
            } else {
                if (this.playing.playerCount == 3) {
                    // rightTurnWithRing is called directly, without the reversePending test made
                    // at the ordinary throw end.
                    this.playing.rightTurnWithRing();
                } else if (this.playing.playerCount == 4) {
                    this.playing.checkRightPenalty();
                }
                return;
            }
        } else if(this.playing.selfCards.size() > 0) {
            if (this.playing.direction.equals("clockwise")) {
                if(this.playing.playerCount == 2 || this.playing.playerCount == 3) {
                    // The draw happens first, then the pile count is refreshed, and only then does
                    // the animation start for the seat index passed.
                    this.playing.topCards.addAll(this.playing.drawFour());
                    this.playing.updateDrawPileCount();
                    this.playing.animateDrawFour(this.playing.topIndex);
                } else {
                    this.playing.leftCards.addAll(this.playing.drawFour());
                    this.playing.updateDrawPileCount();
                    this.playing.animateDrawFour(this.playing.leftIndex);
                }
                return;
            } else if (this.playing.direction.equals("anti_clockwise")) {
                // With an anti-clockwise direction and a playerCount outside 2 to 4, no seat
                // draws.
                if(this.playing.playerCount == 2) {
                    this.playing.topCards.addAll(this.playing.drawFour());
                    this.playing.updateDrawPileCount();
                    this.playing.animateDrawFour(this.playing.topIndex);
                } else if(this.playing.playerCount == 3 || this.playing.playerCount == 4) {
                    this.playing.rightCards.addAll(this.playing.drawFour());
                    this.playing.updateDrawPileCount();
                    this.playing.animateDrawFour(this.playing.rightIndex);
                }
                return;
            }
        } else {
            // An empty hand finishes the round whatever isChange is.
            this.playing.finishGame(this.playing.selfIndex);
        }
    }
}
