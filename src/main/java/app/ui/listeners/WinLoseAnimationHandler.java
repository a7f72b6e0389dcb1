/*
 * On a reward message, moves every chip image toward destImage with start times staggered 100 ms
 * apart, and plays the win sound when sound is on. Each animation gets a WinLoseAnimationListener
 * with its index, true and 500 chips.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.zenleren.uno.Win_lose;
import com.zenleren.utils.PreferenceManager;

public class WinLoseAnimationHandler implements Handler.Callback {
    public final Win_lose winLose;

    public WinLoseAnimationHandler(Win_lose winLoseActivity) {
        this.winLose = winLoseActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs only for typeRewardEarned messages. Returning false leaves the message reported as
        // unhandled.
        if (msg.what == winLose.manager.typeRewardEarned) {
            // The array has a fixed length of 7, so chipImages may hold at most seven views or
            // animations[i] overflows.
            TranslateAnimation[] animations = new TranslateAnimation[7];
            int[] startLocation = new int[2];
            winLose.destImage.getLocationOnScreen(startLocation);
            float startX = startLocation[0];
            int[] endLocation = new int[2];
            winLose.chipImages[0].getLocationOnScreen(endLocation);
            // Each delta is destImage minus chipImages[0] on screen: destImage at (600, 100) and
            // chip 0 at (200, 900) give xDelta 400 and yDelta -800. Every chip moves by this same
            // delta from its own place.
            float xDelta = startX - endLocation[0];
            startLocation = new int[2];
            winLose.destImage.getLocationOnScreen(startLocation);
            float startY = startLocation[1];
            endLocation = new int[2];
            winLose.chipImages[0].getLocationOnScreen(endLocation);
            float yDelta = startY - endLocation[1];

            for (int i = 0; i < winLose.chipImages.length; i++) {
                winLose.chipImages[i].setVisibility(View.VISIBLE);
            }
            int offset = 0;
            for (int i = 0; i < winLose.chipImages.length; i++) {
                animations[i] = new TranslateAnimation(0.0f, xDelta, 0.0f, yDelta);
                animations[i].setDuration(800);
                animations[i].setFillAfter(false);
                animations[i].setStartOffset(offset);
                // Offsets run 0, 100, ... 600 for seven chips, so the last chip ends at 600 + 800
                // = 1400 ms, after all the others.
                offset += 100;
            }
            if (PreferenceManager.isSoundOn() && winLose.soundPool != null) {
                winLose.soundPool.play(winLose.soundId, winLose.manager.getVolumeRatio(winLose), winLose.manager.getVolumeRatio(winLose), 1, 0, 1.0f);
            }
            for (int i = 0; i < winLose.chipImages.length; i++) {
                winLose.chipImages[i].startAnimation(animations[i]);
                animations[i].setAnimationListener(new WinLoseAnimationListener(winLose, i, true, 500));
            }
        }
        return false;
    }
}
