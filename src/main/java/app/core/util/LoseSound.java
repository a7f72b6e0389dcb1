/*
 * Wraps R.raw.lose as a SoundRunnable. Running it plays the effect through the shared SoundPool if
 * sound is on.
 */
package app.core.util;

import android.content.Context;

import com.zenleren.unoworld.R;

import app.game.SoundManager;

/** Round lost. */
public class LoseSound extends SoundManager.SoundRunnable {

    public LoseSound(SoundManager soundManager, Context context) {
        super(soundManager, context, R.raw.lose);
    }
}
