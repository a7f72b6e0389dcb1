/*
 * Binds R.raw.deal to a SoundRunnable. Running it calls SoundManager.play, which stays silent
 * while sound is off.
 */
package app.core.util;

import android.content.Context;

import com.zenleren.unoworld.R;

import app.game.SoundManager;

/** The deal starts. */
public class DealSound extends SoundManager.SoundRunnable {

    public DealSound(SoundManager soundManager, Context context) {
        super(soundManager, context, R.raw.deal);
    }
}
