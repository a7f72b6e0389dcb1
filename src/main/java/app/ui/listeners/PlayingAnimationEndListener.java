package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Playing;

/**
 * After the animation, lays out the hand again, redraws the pile and hides the arrow. It then
 * passes play on by player count and direction.
 */
public class PlayingAnimationEndListener implements Animation.AnimationListener {
    private final Playing playing;

    public PlayingAnimationEndListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.playing.computeHandPositions(this.playing.selfHand.size());
        this.playing.refreshPileView();
        this.playing.skipAutoDraw = false;

        // The arrow's animation is cleared before hiding, so it doesn't keep animating once GONE.
        if(this.playing.arrowView.getAnimation() != null) {
            this.playing.arrowView.clearAnimation();
        }
        this.playing.arrowView.setVisibility(View.GONE);

        // An empty hand finishes the round for selfIndex instead of passing play on.
        if (this.playing.selfHand.size() > 0) {
            if (this.playing.playerCount == 2) {
                // With two players, a reversePending of 0 is used up (set to -1) and the player
                // goes again. Any other value resolves the left seat's penalty. Both directions
                // act the same.
                if (this.playing.reversePending == 0 && this.playing.direction.equals("clockwise")) {
                    this.playing.reversePending = -1;
                    this.playing.startSelfTurn();
                    return;
                } else if(this.playing.direction.equals("clockwise")) {
                    this.playing.resolveLeftPenalty();
                    return;
                } else if (this.playing.reversePending == 0 && this.playing.direction.equals("anti_clockwise")) {
                    this.playing.reversePending = -1;
                    this.playing.startSelfTurn();
                    return;
                } else if(this.playing.direction.equals("anti_clockwise")) {
                    this.playing.resolveLeftPenalty();
                    return;
                }
            } else if (this.playing.direction.equals("clockwise")) {
                if (this.playing.playerCount == 3) {
                    // The top seat's turn is scheduled only if all three pending values are
                    // non-zero. Any zero resolves the left seat's penalty.
                    if (this.playing.drawTwoPending != 0 && this.playing.wildPending != 0
                            && this.playing.stopPending != 0) {
                        this.playing.scheduleTopTurn();
                    } else {
                        this.playing.resolveLeftPenalty();
                    }
                } else if (this.playing.playerCount == 4) {
                    this.playing.resolveSelfPenalty();
                }
            } else {
                if (this.playing.playerCount == 3) {
                    // Anti-clockwise with three players: a reversePending of 0 is used up and play
                    // passes to the right seat.
                    if (this.playing.reversePending == 0) {
                        this.playing.reversePending = -1;
                        this.playing.scheduleRightTurnPass();
                    } else {
                        this.playing.resolveTopPenalty();
                    }
                } else if (this.playing.playerCount == 4) {
                    this.playing.resolveTopPenalty();
                }
            }
        } else {
            this.playing.finishRound(this.playing.selfIndex);
        }
    }
}
