/*
 * Drives the Scratchcard screen under Robolectric with synthetic touch events and checks payouts,
 * free-play counting and the no-chips path. touch dispatches single MotionEvents, scratch sweeps a
 * card row by row and tapPlay taps the play words through the window. buy and play chain these
 * with looper idles into a purchase or into a full round that ends on Congratulation. A card's
 * prize is read from scratch.chipSlots, where a height of 0 marks a card that pays nothing. Play
 * counts are preset through the ScratchCnt preference.
 */
package com.zenleren.uno;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchcardTest {

    /**
     * Indexes line up with chipSlots: CARDS[i] is the view whose prize is chipSlots.get(i).height.
     */
    static final int[] CARDS = {R.id.scratch_view_0, R.id.scratch_view_1, R.id.scratch_view_2, R.id.scratch_view_3,
            R.id.scratch_view_4};

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant; each call builds a new single-pointer
        // event with meta state 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags a finger over the top rows of the card, down to the share of its height given. */
    static void scratch(View card, float share) {
        touch(card, MotionEvent.ACTION_DOWN, 0, 0);
        // Rows are a twentieth of the height apart, up to share times the height: a 200 px card
        // with share 0.2 gets rows at 0, 10, 20, 30 and 40, and share 0 still sweeps the top row
        // once.
        for (float y = 0; y <= card.getHeight() * share; y += card.getHeight() / 20f) {
            // Each row is swept from the right edge to the left edge.
            touch(card, MotionEvent.ACTION_MOVE, card.getWidth(), y);
            touch(card, MotionEvent.ACTION_MOVE, 0, y);
        }
        touch(card, MotionEvent.ACTION_UP, 0, 0);
    }

    /** Taps the middle of the "Play For ..." words, where a finger taps. */
    static void tapPlay(Scratchcard scratch) {
        View words = scratch.findViewById(R.id.btn_play_for);
        int[] at = new int[2];
        words.getLocationInWindow(at);
        // Centre of the words in window coordinates, the space the decor view's touch dispatch
        // works in.
        float x = at[0] + words.getWidth() / 2f, y = at[1] + words.getHeight() / 2f;
        View window = scratch.getWindow().getDecorView();
        // Dispatched through the decor view so the tap reaches whichever view handles that point,
        // rather than calling performClick on the words.
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        touch(window, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Plays card i: buys the board, scratches the card over and opens the result screen. */
    static Congratulation play(Scratchcard scratch, int i) {
        // Each round waits a second before tapping, as buy does, and three after scratching for
        // the result screen to be started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapPlay(scratch);
        scratch(scratch.findViewById(CARDS[i]), 1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // getNextStartedActivity takes the intent off the queue, so a later round sees only its
        // own result.
        Intent result = shadowOf(scratch).getNextStartedActivity();
        assertEquals(Congratulation.class.getName(), result.getComponent().getClassName());
        // The extra second runs Congratulation's posted work before it is returned.
        Congratulation shown = Robolectric.buildActivity(Congratulation.class, result).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shown;
    }

    /** Opens Scratchcard with the chips given and taps its play button. */
    static Scratchcard buy(long chips) {
        PreferenceManager.setChips(chips);
        Scratchcard scratch = Robolectric.buildActivity(Scratchcard.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapPlay(scratch);
        return scratch;
    }

    @Test
    public void aCardScratchedToHalfPaysItsValueAndTheBoardResets() {
        PreferenceManager.setChips(1000L);
        Scratchcard scratch = Robolectric.buildActivity(Scratchcard.class).setup().get();
        assertEquals("Play For Free", text(scratch, R.id.btn_play_for));
        int card = 0;
        // Finds the first card with a nonzero height, the value a full scratch of it should pay.
        while (scratch.chipSlots.get(card).height == 0) {
            card++;
        }
        int value = scratch.chipSlots.get(card).height;

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapPlay(scratch);
        // a fifth pays nothing
        scratch(scratch.findViewById(CARDS[card]), 0.2f);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1000L, PreferenceManager.getChips());
        // The payout stays pending, with the balance unchanged, until more of the card is
        // uncovered.
        assertTrue(scratch.isPendingPayout);

        // Scratching down to 0.6 of the height passes the half the test name refers to, paying the
        // card's value once.
        scratch(scratch.findViewById(CARDS[card]), 0.6f);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1000L + value, PreferenceManager.getChips());
        Intent result = shadowOf(scratch).getNextStartedActivity();
        Congratulation shown = Robolectric.buildActivity(Congratulation.class, result).setup().get();
        assertEquals("Congratulations", text(shown, R.id.title));
        assertEquals("You won " + value, text(shown, R.id.txt_won));
        // isReady is false right after the round and true a second later, when the board has reset
        // and the play count is 1.
        assertFalse(scratch.isReady);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(scratch.isReady);
        assertEquals(1, PreferenceManager.getScratchCount());
        shown.findViewById(R.id.btn_collect).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void fourPlaysAreFreeThenAPlayCosts100() {
        PreferenceManager.setChips(1000L);
        // Three plays already done, so this fourth one is still free.
        PreferenceManager.prefs.edit().putInt("ScratchCnt", 3).commit();
        Scratchcard scratch = Robolectric.buildActivity(Scratchcard.class).setup().get();
        assertEquals("Play For Free", text(scratch, R.id.btn_play_for));
        // Reshuffles until card 0 holds nothing, so the first round must end on Try Again with no
        // chips added.
        while (scratch.chipSlots.get(0).height != 0) {
            scratch.resetBoard();
        }
        Congratulation shown = play(scratch, 0);
        assertEquals("Try Again", text(shown, R.id.title));
        assertEquals(1000L, PreferenceManager.getChips());

        // The fifth play costs 100, and the button says so.
        assertEquals("Play For 100", text(scratch, R.id.btn_play_for));
        // the same card, covered again, reveals again
        int value = scratch.chipSlots.get(0).height;
        play(scratch, 0);
        // 1000 - 100 + value: the fee is taken and the card's value paid, and the count reaches 5.
        assertEquals(900L + value, PreferenceManager.getChips());
        assertEquals(5, PreferenceManager.getScratchCount());
    }

    @Test
    public void touchingOneCardLocksTheOthers() {
        Scratchcard scratch = buy(1000L);
        // Share 0 only touches card 2 along its top row, which is enough to lock the other cards.
        scratch(scratch.findViewById(CARDS[2]), 0);
        scratch(scratch.findViewById(CARDS[1]), 1);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Card 1, fully scratched, pays nothing while card 2 holds the lock.
        assertTrue(scratch.isPendingPayout);
        assertEquals(1000L, PreferenceManager.getChips());
    }

    @Test
    public void withoutChipsNoChipsOffersTheStore() {
        // the free plays are used up, and a paid one costs 100
        PreferenceManager.editor.putInt("ScratchCnt", 4).commit();
        // 99 is one short of the 100 fee, so tapping play opens No chips and the board stays
        // ready.
        Scratchcard scratch = buy(99L);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No chips!", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(scratch.isReady);
        // OK starts Store and finishes Scratchcard.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(Store.class.getName(), shadowOf(scratch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scratch.isFinishing());
    }
}
