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
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.playing.selfDeal.setVisibility(View.INVISIBLE);
        this.playing.updateDrawPileCount();
        // Another 50 is added to discardRotations each time this ends.
        this.playing.discardRotations.add(50);

        this.playing.flipFirstCard();

        // The hand layout uses a fixed 7, not selfCards' real size.
        this.playing.layoutSelfPositions(7);
        this.playing.layoutLeftCards();
        this.playing.layoutTopCards();
        // With 2 players only topCardCount is shown, 3 adds rightCardCount, and 4 adds
        // leftCardCount. The right hand is updated only for 3 or 4 players.
        if(this.playing.playerCount == 4) {
            this.playing.leftCardCount.setVisibility(View.VISIBLE);
            this.playing.topCardCount.setVisibility(View.VISIBLE);
            this.playing.rightCardCount.setVisibility(View.VISIBLE);
        } else if(this.playing.playerCount == 3) {
            this.playing.topCardCount.setVisibility(View.VISIBLE);
            this.playing.rightCardCount.setVisibility(View.VISIBLE);
        } else if(this.playing.playerCount == 2) {
            this.playing.topCardCount.setVisibility(View.VISIBLE);
        }
        if(this.playing.playerCount == 4 || this.playing.playerCount == 3) {
            this.playing.layoutRightCards();
        }
    }
}
