/*
 * Ties R.raw.draw to a SoundRunnable, so running an instance plays it through SoundManager.play if
 * sound is on.
 */
package app.core.util;

import android.content.Context;

import com.zenleren.unoworld.R;

import app.game.SoundManager;

/** A card drawn from the pile. */
public class DrawSound extends SoundManager.SoundRunnable {

    public DrawSound(SoundManager soundManager, Context context) {
        super(soundManager, context, R.raw.draw);
    }
}
