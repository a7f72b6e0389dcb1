/*
 * Shows the player's dealt stack, playing.selfDeal, only after the first deal card's animation has
 * ended. Start and repeat do nothing, so the stack stays hidden while the card is moving.
 */
package app.core.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Playing;

/**
 * Runs on the player's first deal card, and shows the dealt stack once that card has landed.
 */
public class DealFirstListener implements Animation.AnimationListener {
    private final Playing playing;

    public DealFirstListener(Playing playing) {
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
        this.playing.selfDeal.setVisibility(View.VISIBLE);
    }
}
