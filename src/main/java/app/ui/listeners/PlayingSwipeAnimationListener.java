package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Playing;

/**
 * Shared end handler for swipe animations. forward picks between passing play on and making the
 * next seat draw four.
 */
public class PlayingSwipeAnimationListener implements Animation.AnimationListener {
    private final Playing playing;
    private final boolean forward;

    public PlayingSwipeAnimationListener(Playing playing, boolean forward) {
        this.playing = playing;
        this.forward = forward;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.playing.computeHandPositions(this.playing.selfHand.size());
        this.playing.refreshPileView();
        this.playing.skipAutoDraw = false;

        if(this.playing.arrowView.getAnimation() != null) {
            this.playing.arrowView.clearAnimation();
        }
        this.playing.arrowView.setVisibility(View.GONE);

        // Forward with cards left: two players always resolve the left penalty, while three or
        // four follow direction.
        if(this.playing.selfHand.size() > 0 && forward) {
            if (this.playing.playerCount == 2) {
                this.playing.resolveLeftPenalty();
                return;
            } else if(this.playing.direction.equals("clockwise")) {
                if(this.playing.playerCount == 3) {
                    this.playing.scheduleTopTurn();
                } else if(this.playing.playerCount == 4) {
                    this.playing.resolveSelfPenalty();
                }
                return;
            } else {
                if (this.playing.playerCount == 3) {
                    this.playing.scheduleRightTurnPass();
                } else if (this.playing.playerCount == 4) {
                    this.playing.resolveTopPenalty();
                }
                return;
            }
        } else if(this.playing.selfHand.size() > 0) {
            if (this.playing.direction.equals("clockwise")) {
                if(this.playing.playerCount == 2 || this.playing.playerCount == 3) {
                    this.playing.topHand.addAll(this.playing.drawFourCards());
                    this.playing.updateBunchCount();
                    this.playing.dealCardsToPlayer(this.playing.topIndex);
                } else {
                    this.playing.leftHand.addAll(this.playing.drawFourCards());
                    this.playing.updateBunchCount();
                    this.playing.dealCardsToPlayer(this.playing.leftIndex);
                }
                return;
            } else if (this.playing.direction.equals("anti_clockwise")) {
                if(this.playing.playerCount == 2) {
                    this.playing.topHand.addAll(this.playing.drawFourCards());
                    this.playing.updateBunchCount();
                    this.playing.dealCardsToPlayer(this.playing.topIndex);
                } else if(this.playing.playerCount == 3 || this.playing.playerCount == 4) {
                    this.playing.rightHand.addAll(this.playing.drawFourCards());
                    this.playing.updateBunchCount();
                    this.playing.dealCardsToPlayer(this.playing.rightIndex);
                }
                return;
            }
        } else {
            // An empty hand finishes the round whatever forward is.
            this.playing.finishRound(this.playing.selfIndex);
        }
    }
}
