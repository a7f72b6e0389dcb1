/*
 * When the animation it listens to ends, this stops and hides the four plusFour views of Playing
 * in turn, treating each the same way. The start and repeat callbacks do nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Playing;

public class PlayingHideViewsListener implements Animation.AnimationListener {
    private final Playing playing;

    public PlayingHideViewsListener(Playing playing) {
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
        // Clearing first detaches any animation still attached to the view, and the null check
        // skips views that have none. Each view is set GONE either way.
        if(this.playing.plusFour0.getAnimation() != null) {
            this.playing.plusFour0.clearAnimation();
        }
        this.playing.plusFour0.setVisibility(View.GONE);
        if(this.playing.plusFour1.getAnimation() != null) {
            this.playing.plusFour1.clearAnimation();
        }
        this.playing.plusFour1.setVisibility(View.GONE);
        if(this.playing.plusFour2.getAnimation() != null) {
            this.playing.plusFour2.clearAnimation();
        }
        this.playing.plusFour2.setVisibility(View.GONE);
        if(this.playing.plusFour3.getAnimation() != null) {
            this.playing.plusFour3.clearAnimation();
        }
        this.playing.plusFour3.setVisibility(View.GONE);
    }
}
