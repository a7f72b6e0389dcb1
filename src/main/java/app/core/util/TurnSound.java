/*
 * Binds R.raw.turn to a SoundRunnable. Its run plays the effect through SoundManager.play, which
 * checks the sound setting at that moment.
 */
package app.core.util;

import android.content.Context;

import com.zenleren.unoworld.R;

import app.game.SoundManager;

/** The player's turn starts. */
public class TurnSound extends SoundManager.SoundRunnable {

    public TurnSound(SoundManager soundManager, Context context) {
        super(soundManager, context, R.raw.turn);
    }
}
