/*
 * Checks behaviour shared across screens and robot players: the click sound follows the sound
 * preference, interstitial loading follows the ad preference, and GameManager's card helpers pick
 * which card a robot may play. Each case sets the preference first and then builds or drives the
 * activity, so each assertion reflects only that setting. The card checks run on one fixed hand
 * against different top cards.
 */
package app.game;

import com.zenleren.uno.Free_reward;
import com.zenleren.uno.Howtoplay;
import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.InterstitialAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

    /**
     * The card helpers used below take the hand and the top card as arguments, so the singleton's
     * other state does not affect them.
     */
    final GameManager manager = GameManager.getInstance();

    /** Taps Howtoplay's close button; true when the click sound played. */
    static boolean closeHowtoplayPlaysClick(boolean soundOn) {
        PreferenceManager.setSoundOn(soundOn);
        Howtoplay howtoplay = Robolectric.buildActivity(Howtoplay.class).setup().get();
        // SoundManager.soundPool is static, so the same pool records clicks from every Howtoplay
        // built here.
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        // Clearing drops sounds recorded earlier, such as the first call's click, so the second
        // call's result reflects only its own tap.
        pool.clearPlayed();
        howtoplay.closeBtn.performClick();
        // Runs anything queued on the main looper so the close button's effects are in place
        // before they are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(howtoplay.isFinishing());
        // Closing must also set slide_out_right as the exit transition.
        assertEquals(R.anim.slide_out_right, shadowOf(howtoplay).getPendingTransitionExitAnimationResourceId());
        return pool.wasResourcePlayed(R.raw.click);
    }

    @Test
    public void aButtonClickPlaysTheClickOnlyWhileSoundIsOn() {
        assertTrue(closeHowtoplayPlaysClick(true));
        // Each call builds a fresh Howtoplay, and the pool is cleared first, so a true from the
        // first call cannot carry into the second.
        assertFalse(closeHowtoplayPlaysClick(false));
    }

    @Test
    public void interstitialsAreNotLoadedOnceAdsAreRemoved() {
        // A fresh ad object, so an ad loaded by an earlier test cannot decide the first
        // assertFalse.
        GameManager.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
        PreferenceManager.setAdEnabled(false);
        // Free_reward's setup is what loads the shared interstitial. With ads disabled it must
        // leave it unloaded; with ads enabled, a second setup loads that same object.
        Robolectric.buildActivity(Free_reward.class).setup();
        assertFalse(GameManager.interstitialAd.isLoaded());
        PreferenceManager.setAdEnabled(true);
        Robolectric.buildActivity(Free_reward.class).setup();
        assertTrue(GameManager.interstitialAd.isLoaded());
    }

    @Test
    public void robotsPlayOnlyWhatTheTopCardAllows() {
        // Indexes: 0 r_change, 1 g_5, 2 b_p2, 3 r_stop, 4 y_p4, 5 r_9. The letter before the
        // underscore is the colour and the text after it is the value.
        List<String> hand = Arrays.asList("r_change", "g_5", "b_p2", "r_stop", "y_p4", "r_9");
        assertEquals(4, manager.drawFourIndex(hand));
        assertEquals("y_p4", manager.drawFourCard(hand));
        assertEquals(0, manager.wildIndex(hand));
        // an action card goes on its colour or on the same action
        assertFalse(manager.canPlayDrawTwo(hand, "r_5"));
        // b_p2 is the only draw-two and it is blue. A red 5 refuses it, but a green draw-two on
        // top accepts it at index 2 by matching action.
        assertEquals(2, manager.drawTwoIndex(hand, "g_p2"));
        // r_stop at index 3 goes on the red 5 by colour.
        assertEquals(3, manager.stopIndex(hand, "r_5"));
        // The hand holds no reverse, so even a red reverse on top gives false.
        assertFalse(manager.canPlayReverse(hand, "r_rev"));
        // colour and value matches leave the wilds out
        assertEquals(3, manager.colorMatchIndex(hand, "r_5"));
        // r_change at 0 is red but is a wild, so the first red match is r_stop at 3. g_5 at 1 is
        // the value match for the 5.
        assertEquals(1, manager.valueMatchIndex(hand, "r_5"));
        // For g_change the wild at 0 is skipped again, leaving g_5 at 1 as the green match.
        assertEquals(1, manager.colorMatchIndex(hand, "g_change"));
        // Only r_change shares the change value, and wilds are excluded, so there is no value
        // match.
        assertFalse(manager.hasValueMatch(hand, "b_change"));
        assertFalse(manager.hasDrawFour(Arrays.asList("g_5", "r_p2")));
        assertEquals("p2", manager.cardValue("g_p2"));
        // g_p2 splits into colour g and value p2.
        assertEquals("g", manager.cardColor("g_p2"));
    }
}
