/*
 * Pairs R.raw.effect with a SoundRunnable. Its run plays the effect at the music-volume ratio, and
 * only when sound is on.
 */
package app.core.util;

import android.content.Context;

import com.zenleren.unoworld.R;

import app.game.SoundManager;

/** Colour change or reverse. */
public class EffectSound extends SoundManager.SoundRunnable {

    public EffectSound(SoundManager soundManager, Context context) {
        super(soundManager, context, R.raw.effect);
    }
}
