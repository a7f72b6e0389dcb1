/*
 * Writes each animated chip value into the given text view during the free reward counter
 * animation. The value goes through its string form into a long, so the Integer frames from
 * ValueAnimator.ofInt parse without a cast.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Free_reward;

public class FreeRewardUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Free_reward freeReward;

    public final AppCompatTextView amountView;

    public FreeRewardUpdateListener(Free_reward freeReward, AppCompatTextView amountView) {
        this.freeReward = freeReward;
        this.amountView = amountView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long animatedValue = Long.valueOf(animation.getAnimatedValue().toString());
        amountView.setText(freeReward.state.formatNumber(animatedValue));
    }
}
