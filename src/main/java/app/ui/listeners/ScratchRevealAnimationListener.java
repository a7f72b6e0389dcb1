/*
 * Runs when one card view's animation ends. It hides that view, and when it is the last entry of
 * cardViews it opens Congratulation with the win flag and the prize, then refreshes the chip label
 * from the stored balance. Each listener instance is tied to one index of the shared array.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenleren.uno.Congratulation;
import com.zenleren.uno.Scratchcard;
import com.zenleren.utils.PreferenceManager;

public class ScratchRevealAnimationListener implements Animation.AnimationListener {
    public final Scratchcard scratchcard;
    public final AppCompatImageView[] cardViews;
    public final int viewIndex;
    public final boolean isWon;
    public final int chipIndex;

    public ScratchRevealAnimationListener(Scratchcard scratchcard, AppCompatImageView[] cardViews, int viewIndex, boolean isWon, int chipIndex) {
        this.scratchcard = scratchcard;
        this.cardViews = cardViews;
        this.viewIndex = viewIndex;
        this.isWon = isWon;
        this.chipIndex = chipIndex;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        cardViews[viewIndex].setVisibility(View.INVISIBLE);
        // Once the last card has been hidden, show the result screen
        if (viewIndex == cardViews.length - 1) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("iswon", isWon);
            // The prize is the height field of the chipSlots entry at chipIndex, sent under the
            // lowercase keys iswon and chip, unlike the isWon and Chip keys used for Win_lose.
            bundle.putInt("chip", scratchcard.chipSlots.get(chipIndex).height);
            scratchcard.startActivityWithBundleSlide(scratchcard.activity, Congratulation.class, bundle);
            scratchcard.chipText.setText(scratchcard.gameSettings.formatNumber(PreferenceManager.getChips()));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
