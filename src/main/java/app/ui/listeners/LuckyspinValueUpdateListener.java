/*
 * Shows each frame of a counting ValueAnimator in valueText, formatted by
 * gameManager.formatNumber.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Luckyspin;

public class LuckyspinValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Luckyspin luckyspin;
    public final AppCompatTextView valueText;

    public LuckyspinValueUpdateListener(Luckyspin activity, AppCompatTextView valueText) {
        this.luckyspin = activity;
        this.valueText = valueText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Parsing toString() accepts Integer or Long animated values; a Float such as 12.5 would
        // make Long.valueOf throw NumberFormatException.
        long animatedValue = Long.valueOf(animation.getAnimatedValue().toString());
        valueText.setText(luckyspin.gameManager.formatNumber(animatedValue));
    }
}
