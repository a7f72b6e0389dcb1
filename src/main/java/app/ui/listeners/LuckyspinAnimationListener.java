/*
 * When the wheel's rotation ends, works out the slice it stopped on from luckyspin.endAngle and
 * stores that slice's prize as bonusAmount. It then sets claimable, raises the claim button to
 * full alpha and shows the amount in chipView.
 */
package app.ui.listeners;

import android.view.animation.Animation;

import com.zenleren.uno.Luckyspin;

import app.view.util.ViewUtils;

public class LuckyspinAnimationListener implements Animation.AnimationListener {
    public final Luckyspin luckyspin;

    public LuckyspinAnimationListener(Luckyspin activity) {
        this.luckyspin = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Turns the end angle into the stop position. For example, endAngle 855 gives 855 %
        // 360 = 135, so degrees = 225.
        int degrees = 360 - (luckyspin.endAngle % 360);

        String value = null;
        // pick the prize of the 45-degree slice the wheel stopped on
        for (int i = 0; i < luckyspin.prizeValues.length; i++) {
            // Slice i covers [(2i+1)*22.5, (2i+3)*22.5). For example, endAngle 765 gives 765 % 360
            // = 45 and degrees 315, which lies in [292.5, 337.5), so i = 6; degrees 360 falls in
            // slice 7.
            if (degrees >= (2 * i + 1) * 22.5f && degrees < (2 * i + 3) * 22.5f) {
                value = luckyspin.prizeValues[i];
            }
            if (value != null) {
                break;
            }
        }

        // If no slice matched, value stays null and parseInt throws.
        luckyspin.bonusAmount = Integer.parseInt(value);
        ViewUtils.setAlpha(luckyspin.claimButton, 1.0f);
        luckyspin.claimable = true;
        luckyspin.chipView.setText(luckyspin.gameManager.formatNumber(luckyspin.bonusAmount));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
