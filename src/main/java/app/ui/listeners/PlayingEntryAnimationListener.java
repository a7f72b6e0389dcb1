package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Playing;

/**
 * Runs when the opening deal animation ends, and shows each seat's hand and card-count labels.
 */
public class PlayingEntryAnimationListener implements Animation.AnimationListener {
    private final Playing playing;

    public PlayingEntryAnimationListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.playing.selfDealImage.setVisibility(View.INVISIBLE);
        this.playing.updateBunchCount();
        // Another 50 is added to discardAngles each time this ends.
        this.playing.discardAngles.add(50);

        this.playing.finishDealAnimation();

        // The hand layout uses a fixed 7, not selfHand's real size.
        this.playing.computeHandPositions(7);
        this.playing.updateLeftHand();
        this.playing.updateTopHand();
        // With 2 players only card3Text is shown, 3 adds card4Text, and 4 adds card2Text. The
        // right hand is updated only for 3 or 4 players.
        if(this.playing.playerCount == 4) {
            this.playing.card2Text.setVisibility(View.VISIBLE);
            this.playing.card3Text.setVisibility(View.VISIBLE);
            this.playing.card4Text.setVisibility(View.VISIBLE);
        } else if(this.playing.playerCount == 3) {
            this.playing.card3Text.setVisibility(View.VISIBLE);
            this.playing.card4Text.setVisibility(View.VISIBLE);
        } else if(this.playing.playerCount == 2) {
            this.playing.card3Text.setVisibility(View.VISIBLE);
        }
        if(this.playing.playerCount == 4 || this.playing.playerCount == 3) {
            this.playing.updateRightHand();
        }
    }
}
