/*
 * Binds R.raw.win to a SoundRunnable, so a win effect can be posted to a handler and plays only
 * while sound is on.
 */
package app.core.util;

import android.content.Context;

import com.zenleren.unoworld.R;

import app.game.SoundManager;

/** Round won. */
public class WinSound extends SoundManager.SoundRunnable {

    public WinSound(SoundManager soundManager, Context context) {
        super(soundManager, context, R.raw.win);
    }
}
