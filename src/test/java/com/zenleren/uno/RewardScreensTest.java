/*
 * Exercises the reward screens (Luckyspin, Dailybonus, Free_reward, Magic_bonus, Win_lose) under
 * Robolectric and checks the chips each adds through PreferenceManager. setUp clears the
 * GameManager singleton's reward flags and swaps Playing's static handler for one that records
 * each message's what into toPlaying. It then runs Splash, sets the balance to 1000 and lets a
 * second pass. Each test taps buttons and advances the main looper by whole seconds so delayed
 * payouts and closes run. It then checks the balance, stored counters, shown text, messages to
 * Playing and whether the screen is finishing.
 */
package com.zenleren.uno;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.game.GameManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RewardScreensTest {

    /**
     * Shared singleton whose flags and day fields carry over between tests, so setUp and each test
     * set the ones that matter.
     */
    final GameManager manager = GameManager.getInstance();
    /**
     * Gets msg.what of every message sent to Playing.handler; tests compare it to a list holding
     * typeNextBonus once.
     */
    final List<Integer> toPlaying = new ArrayList<>();

    @Before
    public void setUp() {
        // the singleton and the screens' static handlers outlive a test
        manager.rewardForLuckyspin = manager.rewardForFreeReward = manager.rewardForMagicBonus = manager.rewardForWinLose = false;
        // A fresh handler per test means each test records only its own messages in its own list.
        Playing.handler = new Handler(Looper.getMainLooper(), msg -> toPlaying.add(msg.what));
        // a returning player's app starts at Splash, which sets up the rewarded ad; and no tap within the last second
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        PreferenceManager.editor.putBoolean("isftime", false).commit();
        // Cleared before Splash runs so the ad it prepares belongs to this test, not one held over
        // in the static field.
        GameManager.rewardedAd = null;
        Robolectric.buildActivity(Splash.class).setup();
        // Set after Splash has run, so every test starts from exactly 1000 whatever Splash stored.
        PreferenceManager.setChips(1000L);
        idle(1);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock by whole seconds, running every message and delayed
     * runnable that falls due in that time.
     */
    static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void luckyspinAdSpinsTheWheelToAPrizeThatClaimAdds() {
        Luckyspin spin = Robolectric.buildActivity(Luckyspin.class).setup().get();
        // Claiming before any spin must pay nothing: the balance stays 1000.
        spin.findViewById(R.id.btn_claim).performClick();
        assertEquals(1000L, PreferenceManager.getChips());

        spin.findViewById(R.id.spinbtn).performClick();
        // Four seconds covers the wheel's turn; afterwards the screen must be claimable with
        // bonusAmount set.
        idle(4);
        assertTrue(spin.claimable);
        // the wheel stops at slice spinIndex, where the pointer reads prize (6 - spinIndex) mod 8
        int prize = Integer.parseInt(spin.prizeValues[(14 - spin.spinIndex) % 8]);
        assertEquals(prize, spin.bonusAmount);
        assertEquals(manager.formatNumber(prize), text(spin, R.id.chip));

        spin.findViewById(R.id.btn_claim).performClick();
        assertEquals(1000L + prize, PreferenceManager.getChips());
        // a second tap while the chips still fly pays nothing more
        spin.findViewById(R.id.btn_claim).performClick();
        assertEquals(1000L + prize, PreferenceManager.getChips());
        // Two seconds later the chips have landed: claimable resets to false and chiptxt shows the
        // new balance.
        idle(2);
        assertFalse(spin.claimable);
        assertEquals(manager.formatNumber(1000L + prize), text(spin, R.id.chiptxt));
    }

    @Test
    public void dailybonusPaysTheStreakDayAndStoresTheNextOrRestartsAfterAMissedDay() {
        // as Dashboard sets them before it opens the screen
        manager.dayOfYear = 100;
        manager.streakIndex = 2;
        // Collected on day 99 with a count of 2, so opening on day 100 continues the run: 500 is
        // shown and paid (1000 to 1500), and count 3 and day 100 are stored.
        PreferenceManager.prefs.edit().putInt("DB_COLLECT_DAY", 99).putInt("DB_COLLECT_COUNT", 2).commit();
        Dailybonus bonus = Robolectric.buildActivity(Dailybonus.class).setup().get();
        assertEquals("500", text(bonus, R.id.middle_chip));
        bonus.findViewById(R.id.btn_collect).performClick();
        assertEquals(1500L, PreferenceManager.getChips());
        assertEquals(3, PreferenceManager.prefs.getInt("DB_COLLECT_COUNT", 0));
        assertEquals(100, PreferenceManager.prefs.getInt("DB_COLLECT_DAY", 0));
        // The screen closes itself within three seconds of collecting.
        idle(3);
        assertTrue(bonus.isFinishing());

        // Day 102 skips day 101, so the run restarts: 100 is shown and paid (1500 to 1600) and the
        // count goes back to 1.
        manager.dayOfYear = 102;
        manager.streakIndex = 3;
        bonus = Robolectric.buildActivity(Dailybonus.class).setup().get();
        assertEquals("100", text(bonus, R.id.middle_chip));
        bonus.findViewById(R.id.btn_collect).performClick();
        assertEquals(1600L, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.prefs.getInt("DB_COLLECT_COUNT", 0));
    }

    @Test
    public void freeRewardVideoPaysTheActiveSlotAndAdvancesToTheNext() {
        // One video already watched: slot 1 reads Claimed, slot 2 is the active one and slot 3
        // stays disabled.
        PreferenceManager.editor.putInt("video_cnt", 1).commit();
        Robolectric.buildActivity(Dashboard.class).setup();
        Free_reward reward = Robolectric.buildActivity(Free_reward.class).setup().get();
        assertEquals("Claimed", text(reward, R.id.play_btn_1));
        assertFalse(reward.findViewById(R.id.play_btn_3).isEnabled());

        reward.findViewById(R.id.play_btn_2).performClick();
        idle(4);
        // Slot 2's video pays 1000 (1000 to 2000), raises video_cnt to 2 and closes the screen.
        assertEquals(2000L, PreferenceManager.getChips());
        assertEquals(2, PreferenceManager.prefs.getInt("video_cnt", 0));
        assertTrue(reward.isFinishing());

        // A new screen reads the raised count, so slot 3 is now enabled.
        reward = Robolectric.buildActivity(Free_reward.class).setup().get();
        assertTrue(reward.findViewById(R.id.play_btn_3).isEnabled());
        assertEquals(manager.formatNumber(1500), text(reward, R.id.txt_chip2));
    }

    @Test
    public void magicBonusCollectAndVideoPayTheirChipsAndTellPlaying() {
        Magic_bonus bonus = Robolectric.buildActivity(Magic_bonus.class).setup().get();
        bonus.findViewById(R.id.btn_collect).performClick();
        bonus.findViewById(R.id.btn_collect_2).performClick();
        idle(4);
        // A total of 1200 means only one of the two taps paid, 200 chips, and only one
        // typeNextBonus message reached Playing.
        assertEquals(1200L, PreferenceManager.getChips());
        assertTrue(bonus.isFinishing());
        assertEquals(List.of(manager.typeNextBonus), toPlaying);

        // On its own the video button pays 400 (1200 to 1600) and leaves rewardForMagicBonus false
        // once paid.
        bonus = Robolectric.buildActivity(Magic_bonus.class).setup().get();
        bonus.findViewById(R.id.btn_collect_2).performClick();
        idle(4);
        assertEquals(1600L, PreferenceManager.getChips());
        assertFalse(manager.rewardForMagicBonus);
        assertTrue(bonus.isFinishing());
    }

    @Test
    public void winLoseShowsTheSessionAndItsVideoPaysFiveHundred() {
        // A lost session passes a negative Chip; the screen is expected to show its size, 800,
        // under You Lost Chips.
        android.content.Intent intent = new android.content.Intent()
                .putExtra("isWon", false).putExtra("Chip", -800L);
        Win_lose result = Robolectric.buildActivity(Win_lose.class, intent).setup().get();
        assertEquals("You Lost Chips", text(result, R.id.title));
        assertEquals(manager.formatNumber(800), text(result, R.id.lost_chip_text));

        // The video pays a flat 500 (1000 to 1500), updates chiptxt, sends typeNextBonus to
        // Playing and closes the screen.
        result.findViewById(R.id.btn_collect_2).performClick();
        idle(4);
        assertEquals(1500L, PreferenceManager.getChips());
        assertEquals(manager.formatNumber(1500), text(result, R.id.chiptxt));
        assertEquals(List.of(manager.typeNextBonus), toPlaying);
        assertTrue(result.isFinishing());
    }
}
