/*
 * Writes each frame of a value animation into a text view as a formatted chip count. The value is
 * parsed from its string form, so Integer and Long animators both work; a fractional value such as
 * 1.5 would throw NumberFormatException.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Dailybonus;

public class DailyBonusUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Dailybonus dailyBonus;

    public final AppCompatTextView amountView;

    public DailyBonusUpdateListener(Dailybonus dailyBonus, AppCompatTextView amountView) {
        this.dailyBonus = dailyBonus;
        this.amountView = amountView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long animatedValue =  Long.valueOf(animation.getAnimatedValue().toString());
        amountView.setText(dailyBonus.state.formatNumber(animatedValue));
    }
}
