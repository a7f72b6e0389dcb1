/*
 * Animator listener that writes each animated value into the given text view, formatted by the
 * Scratchcard's gameSettings.formatNumber.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Scratchcard;

public class ScoreTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final Scratchcard scratchcard;
    private final AppCompatTextView scoreText;

    public ScoreTextUpdater(Scratchcard scratchcard, AppCompatTextView scoreText) {
        this.scratchcard = scratchcard;
        this.scoreText = scoreText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator updatedAmount) {
        // The value is parsed from its string form, so the animator has to produce whole numbers.
        // For example, 1500 becomes the string "1500" and then the long 1500.
        long updatedAmountValue = Long.valueOf(updatedAmount.getAnimatedValue().toString());
        scoreText.setText(scratchcard.gameSettings.formatNumber(updatedAmountValue));
    }
}
