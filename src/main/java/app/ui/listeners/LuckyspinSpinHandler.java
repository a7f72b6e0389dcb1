/*
 * Handles the reward message that starts a lucky spin: it plays the spin sound when sound is on,
 * picks a random slice, and rotates middleCircle from where it last rested to two full turns plus
 * that slice. The attached LuckyspinAnimationListener then reads endAngle to award the prize, so
 * endAngle is the state the two classes share.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import com.zenleren.uno.Luckyspin;
import com.zenleren.utils.PreferenceManager;

public class LuckyspinSpinHandler implements Handler.Callback {
    public final Luckyspin luckyspin;

    public LuckyspinSpinHandler(Luckyspin activity) {
        this.luckyspin = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only typeRewardEarned messages start a spin. Returning false leaves every message reported
        // as unhandled.
        if (msg.what == luckyspin.gameManager.typeRewardEarned) {
            // Clears any animation still on the spin button, such as the logo animation started
            // after a claim.
            if (luckyspin.spinButton.getAnimation() != null) {
                luckyspin.spinButton.clearAnimation();
            }
            // start spin animation
            if (PreferenceManager.isSoundOn() && luckyspin.soundPool != null) {
                luckyspin.soundPool.play(luckyspin.luckySpinSound, luckyspin.gameManager.getVolumeRatio(luckyspin), luckyspin.gameManager.getVolumeRatio(luckyspin), 1, 0, 1.0f);
            }

            // calculate the next spin's angles
            luckyspin.startAngle = luckyspin.endAngle % 360;
            // startAngle above is the previous end angle modulo 360, so each new spin starts where
            // the wheel came to rest.
            luckyspin.spinIndex = luckyspin.random.nextInt(8);
            int[] slices = {45, 90, 135, 180, 225, 270, 315, 360};
            // endAngle is 720 plus a multiple of 45. For example, spinIndex 2 gives 855, and from
            // a startAngle of 135 the wheel turns 720 degrees.
            luckyspin.endAngle = 360 * 2 + slices[luckyspin.spinIndex];
            RotateAnimation rotateAnimation = new RotateAnimation(
                luckyspin.startAngle,
                luckyspin.endAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            );
            // The spin lasts 3600 ms and slows down at the end. fillAfter keeps middleCircle at
            // endAngle once it stops, which is the rest position the next startAngle assumes.
            rotateAnimation.setDuration(3000 + 600);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new DecelerateInterpolator());
            rotateAnimation.setAnimationListener(new LuckyspinAnimationListener(luckyspin));
            luckyspin.middleCircle.startAnimation(rotateAnimation);
        }
        return false;
    }
}
