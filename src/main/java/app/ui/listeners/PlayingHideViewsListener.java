package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Playing;

/**
 * Stops and hides all four plusFour views, whichever of them was animating.
 */
public class PlayingHideViewsListener implements Animation.AnimationListener {
    private final Playing playing;

    public PlayingHideViewsListener(Playing playing) {
        this.playing = playing;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each animation is cleared before hiding, so the view doesn't keep animating once GONE.
        if(this.playing.plusFour0View.getAnimation() != null) {
            this.playing.plusFour0View.clearAnimation();
        }
        this.playing.plusFour0View.setVisibility(View.GONE);
        if(this.playing.plusFour1View.getAnimation() != null) {
            this.playing.plusFour1View.clearAnimation();
        }
        this.playing.plusFour1View.setVisibility(View.GONE);
        if(this.playing.plusFour2View.getAnimation() != null) {
            this.playing.plusFour2View.clearAnimation();
        }
        this.playing.plusFour2View.setVisibility(View.GONE);
        if(this.playing.plusFour3View.getAnimation() != null) {
            this.playing.plusFour3View.clearAnimation();
        }
        this.playing.plusFour3View.setVisibility(View.GONE);
    }
}
