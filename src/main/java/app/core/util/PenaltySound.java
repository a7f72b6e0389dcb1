/*
 * Fixes R.raw.penalty into a SoundRunnable, so it can be posted or run like the other effects and
 * stays silent while sound is off.
 */
package app.core.util;

import android.content.Context;

import com.zenleren.unoworld.R;

import app.game.SoundManager;

/** Draw-two or draw-four cards fly to the player who takes them. */
public class PenaltySound extends SoundManager.SoundRunnable {

    public PenaltySound(SoundManager soundManager, Context context) {
        super(soundManager, context, R.raw.penalty);
    }
}
