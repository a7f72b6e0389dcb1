/*
 * Each screen builds its own instance, but the MediaPlayer, the SoundPool and the map from raw
 * resource to pool id are static. So only the first constructor loads the ten effects, and the
 * music keeps playing across screens. play reads the sound setting and volume on every call.
 * SoundRunnable subclasses each bind one resource, so an effect can be posted to the main-thread
 * handler.
 */
package app.game;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import app.util.StringUtils;

/**
 * Background music and the sound effects. Every screen makes its own SoundManager; the music
 * player and the effects are shared, so the music goes on from screen to screen. Effects play
 * only while the sound setting is on; sound runnables are posted to handler.
 */
public class SoundManager {

    public static MediaPlayer music;
    public static SoundPool soundPool;
    /** Loaded effect for each raw resource. */
    public static SparseIntArray sounds = new SparseIntArray();

    /**
     * Uses the main looper, so posted sound runnables run on the UI thread whichever thread posts
     * them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Context context;

    public SoundManager(Context context) {
        this.context = context;
        // Only the first instance in the process builds and loads the pool; later ones reuse it.
        if (soundPool == null) {
            soundPool = StringUtils.buildSoundPool(StringUtils.buildAudioAttributes(14, 4));
            int[] raws = {R.raw.click, R.raw.card, R.raw.opponent_card, R.raw.win, R.raw.lose, R.raw.draw, R.raw.deal, R.raw.penalty, R.raw.effect, R.raw.turn};
            for (int raw : raws) {
                // Maps each raw resource id to the id SoundPool returns, so play can find only
                // these ten.
                sounds.put(raw, soundPool.load(context, raw, 1));
            }
        }
    }

    /** Plays the effect loaded from raw resource sound. */
    public void play(Context context, int sound) {
        if (PreferenceManager.isSoundOn()) {
            float volume = GameManager.getInstance().getVolumeRatio(context);
            // A key that is not in the map makes SparseIntArray.get return 0. The call plays at
            // the same volume on both sides, with no loop and at normal rate.
            soundPool.play(sounds.get(sound), volume, volume, 1, 0, 1.0f);
        }
    }

    public void playMusic() {
        playMusic(this.context);
    }

    public void playMusic(Context context) {
        if (music == null) {
            // Uses the application context so the shared player is not bound to the creating
            // screen. create can return null, hence the second check.
            music = MediaPlayer.create(context.getApplicationContext(), R.raw.music);
        }
        if (music != null) {
            music.setLooping(true);
            music.start();
        }
    }

    public void pauseMusic() {
        pauseMusic(this.context);
    }

    public void pauseMusic(Context context) {
        if (music != null && music.isPlaying()) {
            music.pause();
        }
    }

    /** The button click. */
    public void playClickSound(Context context) {
        // Posted to the main handler rather than played at once, unlike playCardSound.
        this.handler.post(new PlayClickSound(this, context));
    }

    /** The player's own card thrown. */
    public void playCardSound(Context context) {
        play(context, R.raw.card);
    }

    /** Plays one effect when run. */
    public static class SoundRunnable implements Runnable {

        public SoundManager soundManager;
        public Context context;
        public int sound;

        public SoundRunnable(SoundManager soundManager, Context context, int sound) {
            this.soundManager = soundManager;
            this.context = context;
            this.sound = sound;
        }

        @Override
        public void run() {
            this.soundManager.play(this.context, this.sound);
        }
    }

    /** The button click. */
    public static class PlayClickSound extends SoundRunnable {

        public PlayClickSound(SoundManager soundManager, Context context) {
            super(soundManager, context, R.raw.click);
        }
    }

    /** A robot throws a card. */
    public static class OpponentCardSound extends SoundRunnable {

        public OpponentCardSound(SoundManager soundManager, Context context) {
            super(soundManager, context, R.raw.opponent_card);
        }
    }
}
