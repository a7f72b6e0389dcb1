/*
 * Plays UNO rounds on the Playing screen, from the deal and the boot pot through the player's
 * moves, robot turns and action cards to the round end on Winner. start enters through Roomtype so
 * Playing receives the intent a real choice builds, then idles past the deal. rig then overwrites
 * the pile and every hand with known cards on the player's turn, which lets untilSelfTurn compare
 * the robots' throws with exact strings. Game time moves only when the main looper is idled, so
 * each wait on an animation or a robot delay is an idle call.
 */
package com.zenleren.uno;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import app.core.model.PlayerResult;
import app.game.GameManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {
    /**
     * Kept so Playing can be paused while Winner or Magic_bonus is in front, then resumed.
     */
    private ActivityController<Playing> controller;

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every delayed post that falls due; this
        // is how animations and robot delays complete.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Roomtype's GO with the players and a bet of 100, then Playing with the intent it built. */
    Playing start(int players, long chips) {
        PreferenceManager.setChips(chips);
        Roomtype room = Robolectric.buildActivity(Roomtype.class).setup().get();
        // Two players selects playbk1, three selects playbk2, and any other count selects playbk3.
        room.findViewById(players == 2 ? R.id.playbk1 : players == 3 ? R.id.playbk2 : R.id.playbk3).performClick();
        room.findViewById(R.id.bootbk2).performClick();
        room.findViewById(R.id.btn_go).performClick();
        controller = Robolectric.buildActivity(Playing.class, shadowOf(room).getNextStartedActivity()).setup();
        // Seven seconds covers the deal and hands the turn to the player.
        idle(7000);
        return controller.get();
    }

    static ArrayList<String> cards(String list) {
        // Splits on runs of spaces, and a blank string gives an empty list, so a seat not at the
        // table gets no cards.
        return new ArrayList<>(Arrays.asList(list.trim().isEmpty() ? new String[0] : list.trim().split(" +")));
    }

    /**
     * On the player's turn, puts pile on the pile and gives the seats known hands: left seven r_1,
     * top the cards in topFirst then r_2 up to seven, right seven r_3.
     */
    static void rig(Playing p, String pile, String self, String topFirst) {
        // discardRotations gets one entry per card added, keeping it the same length as
        // discardPile for refreshDiscardPile.
        p.discardPile.add(pile);
        p.discardRotations.add(0);
        p.refreshDiscardPile();
        p.selfCards = cards(self);
        // Unused seats get empty hands: left is filled only at four players, right from three
        // players up.
        p.leftCards = cards(p.playerCount == 4 ? "r_1 r_1 r_1 r_1 r_1 r_1 r_1" : "");
        p.topCards = cards(topFirst + " r_2 r_2 r_2 r_2 r_2 r_2 r_2");
        // Trims top to seven cards, e.g. topFirst "g_2" gives g_2 followed by six r_2.
        p.topCards.subList(7, p.topCards.size()).clear();
        p.rightCards = cards(p.playerCount >= 3 ? "r_3 r_3 r_3 r_3 r_3 r_3 r_3" : "");
        // Called after replacing selfCards so the views that play clicks line up with the new
        // hand.
        p.layoutSelfPositions(p.selfCards.size());
    }

    static void play(Playing p, String card) {
        // Clicks the view at the card's first index in selfCards, so with duplicates the first
        // copy is played.
        p.selfCardViews.get(p.selfCards.indexOf(card)).performClick();
    }

    /** Lets the robots play until the player's turn comes back; returns the cards they threw. */
    static String untilSelfTurn(Playing p, int from) {
        // At most 80 half-second steps, 40 s of game time, before the assertion below fails.
        for (int t = 0; t < 80 && !p.selfTurn; t++) {
            idle(500);
        }
        assertTrue(p.selfTurn);
        // from lets callers skip cards already on the pile, such as the rigged r_5.
        return String.join(" ", p.discardPile.subList(from, p.discardPile.size()));
    }

    /** Plays the player's last card; returns the Winner screen the round end opens. */
    Winner winRound(Playing p) {
        // r_7 is the only card and it matches r_5, so playing it empties the hand. Two seconds
        // lets the round end start Winner, and Playing is paused behind it as it would be on a
        // device.
        rig(p, "r_5", "r_7", "");
        play(p, "r_7");
        idle(2000);
        Intent intent = shadowOf(p).getNextStartedActivity();
        controller.pause();
        Winner winner = Robolectric.buildActivity(Winner.class, intent).setup().get();
        idle(100);
        return winner;
    }

    @Test
    public void eachSeatIsDealtSevenAndTheBootMakesThePot() {
        // as after a table won by the left robot: a new table still starts with the player
        GameManager.getInstance().lastWinner = 1;
        // lastWinner is set once before the loop, and every table, whatever its size, must still
        // open on the player's turn.
        for (int players = 2; players <= 4; players++) {
            Playing p = start(players, 1000);
            assertTrue(p.selfTurn);
            assertEquals(7, p.selfCards.size());
            assertEquals(7, p.selfCardViews.size());
            assertEquals(players == 4 ? 7 : 0, p.leftCards.size());
            assertEquals(7, p.topCards.size());
            assertEquals(players >= 3 ? 7 : 0, p.rightCards.size());
            // 108 cards minus seven per seat minus the opening pile card, e.g. 108 - 21 - 1 = 86
            // at three players.
            assertEquals(108 - 7 * players - 1, p.drawPile.size());
            // The pot shows 100 per seat, but the player pays only their own 100. start resets
            // chips to 1000 each time, so 900 is left.
            assertEquals("" + (100 * players), p.bootChipText.getText().toString());
            assertEquals(900, PreferenceManager.getChips());
        }
        // Three tables dealt count as three games played.
        assertEquals(3, PreferenceManager.getGamesPlayed());
    }

    @Test
    public void thePlayerPlaysDrawsOnceAndPasses() {
        Playing p = start(2, 1000);
        rig(p, "r_5", "r_7 b_9 b_8 g_7 g_6 b_4 b_3", "");
        int from = p.discardPile.size();
        // b_9 matches neither red nor 5, so this click is ignored and the turn stays with the
        // player.
        play(p, "b_9");
        assertTrue(p.selfTurn);
        play(p, "r_7");
        assertFalse(p.selfTurn);
        assertEquals(6, p.selfCards.size());
        // from is taken before the player's card, so the string starts with r_7, followed by top's
        // answer r_2.
        assertEquals("r_7 r_2", untilSelfTurn(p, from));

        idle(1000);
        // The first tap on the pile draws one card and then shows pass. A second tap draws nothing
        // more.
        p.bunch.performClick();
        assertEquals(7, p.selfCards.size());
        idle(1000);
        assertEquals(View.VISIBLE, p.passButton.getVisibility());
        p.bunch.performClick();
        assertEquals(7, p.selfCards.size());
        idle(1000);
        p.passButton.performClick();
        assertFalse(p.selfTurn);
        // Passing hands the turn to top, which throws another r_2.
        assertEquals("r_7 r_2 r_2", untilSelfTurn(p, from));
    }

    @Test
    public void unoMustBeCalledOrTwoCardsArePaid() {
        Playing p = start(2, 1000);
        rig(p, "r_5", "r_7 b_9", "");
        // At two cards the UNO button shows. Calling it before playing keeps the hand at one card.
        assertEquals(View.VISIBLE, p.unoButton.getVisibility());
        p.unoButton.performClick();
        play(p, "r_7");
        assertEquals(1, p.selfCards.size());
        untilSelfTurn(p, 0);

        rig(p, "r_5", "r_7 b_9", "");
        // Playing down to one card without calling UNO costs two extra cards, ending at three.
        play(p, "r_7");
        assertEquals(3, p.selfCards.size());
    }

    @Test
    public void aWildTakesTheChosenColour() {
        Playing p = start(2, 1000);
        // Top opens with g_2, so its answer to a green wild is known in advance.
        rig(p, "r_5", "y_change b_9 b_8 g_7 g_6 b_4 b_3", "g_2");
        play(p, "y_change");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_green).performClick();
        assertFalse(dialog.isShowing());
        // The wild goes on the pile renamed to the chosen colour, y_change becoming g_change, and
        // that is what the next seat matches.
        assertEquals("g_change", p.discardPile.get(p.discardPile.size() - 1));
        assertEquals(6, p.selfCards.size());
        int from = p.discardPile.size();
        assertEquals("g_2", untilSelfTurn(p, from));
    }

    /** The robots play only cards of the pile's colour or value, or wilds. */
    @Test
    public void robotsAnswerWithLegalCards() {
        Playing p = start(4, 1000);
        GameManager rules = p.gameHelper;
        for (int round = 0; round < 4; round++) {
            // Each round the player draws and passes, so only the robots add cards to the pile.
            idle(1000);
            p.bunch.performClick();
            idle(1500);
            p.passButton.performClick();
            idle(100);
            untilSelfTurn(p, 0);
        }
        assertTrue(p.discardPile.size() > 4);
        // i starts at 1 because the bottom card has nothing under it.
        for (int i = 1; i < p.discardPile.size(); i++) {
            String card = p.discardPile.get(i);
            String below = p.discardPile.get(i - 1);
            assertTrue(below + " then " + card, rules.cardColor(card).equals(rules.cardColor(below))
                    || rules.cardValue(card).equals(rules.cardValue(below))
                    || card.endsWith("_change") || card.endsWith("_p4"));
        }
    }

    @Test
    public void theWinnerTakesThePotAndWinsAreSaved() {
        Playing p = start(3, 1000);
        // Nine wins and nine progress points before the win. Afterwards wins are 10, the level is
        // 2 and progress is back to 0.
        PreferenceManager.editor.putInt("GAME_WON", 9).putInt("complevel_progress", 9).putInt("rate_cnt", 2).commit();
        GameManager.getInstance().showRate = false;
        Winner winner = winRound(p);
        assertTrue(winner.getIntent().getBooleanExtra("isWin", false));
        // rate_cnt at 2 (two Dashboard openings): the game flags the rating dialog
        assertTrue(GameManager.getInstance().showRate);
        // 1000 minus the 100 boot plus the 300 pot of three seats gives 1200.
        assertEquals(1200, PreferenceManager.getChips());
        assertEquals(10, PreferenceManager.getGamesWon());
        assertEquals(2, PreferenceManager.getCompLevel());
        assertEquals(0, PreferenceManager.getCompLevelProgress());
        // self first; robots after it by the value left in hand (top: 7 × 2, right: 7 × 3)
        ArrayList<String> ranks = new ArrayList<>();
        // Entries read player:score:rank, and the player's empty hand scores 0.
        for (PlayerResult r : GameManager.getInstance().results) {
            ranks.add(r.player + ":" + r.score + ":" + r.rank);
        }
        assertEquals("[0:0:0, 2:14:1, 3:21:2]", ranks.toString());
        assertEquals("1st Place", winner.rank1View.getText().toString());
        assertEquals("3rd Place", winner.rank3View.getText().toString());
    }

    @Test
    public void continueDealsTheNextRoundOrAsksForChips() {
        Playing p = start(3, 1000);
        Winner winner = winRound(p);
        // The finished round's hands remain until Continue deals the next round, which happens on
        // resume.
        assertEquals(0, p.selfCards.size());
        winner.continueButton.performClick();
        controller.resume();
        idle(7000);
        assertTrue(p.selfTurn);
        assertEquals(7, p.selfCards.size());
        assertEquals(7, p.rightCards.size());
        // 1200 after the win minus a new 100 boot gives 1100.
        assertEquals(1100, PreferenceManager.getChips());

        winner = winRound(p);
        // With only 100 chips, continuing shows a dialog instead of dealing; its OK opens the
        // Store and finishes Playing.
        PreferenceManager.setChips(100);
        winner.continueButton.performClick();
        controller.resume();
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(Store.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());
    }

    @Test
    public void exitShowsTheSessionsChipChange() {
        Playing p = start(2, 1000);
        p.backButton.performClick();
        idle(1000);
        p.quitText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent intent = shadowOf(p).getNextStartedActivity();
        assertEquals(Win_lose.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("isWon", true));
        // Quitting right after the deal reports the lost boot as -100 with isWon false.
        assertEquals(-100, intent.getLongExtra("Chip", 0));
        assertTrue(p.isFinishing());

        p = start(2, 1000);
        Winner winner = winRound(p);
        winner.exitButton.performClick();
        // Cancel on Winner's exit dialog keeps Winner open; OK ends the session through Playing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_can).performClick();
        assertFalse(winner.isFinishing());
        winner.exitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle(100);
        intent = shadowOf(p).getNextStartedActivity();
        assertEquals(Win_lose.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isWon", false));
        // A two-seat win nets +100: the pot of 200 minus the player's 100 boot.
        assertEquals(100, intent.getLongExtra("Chip", 0));
        assertTrue(p.isFinishing());
    }

    @Test
    public void theMagicBonusOpensWhenTheTimerRunsOutAndCollectingReturns() {
        Playing p = start(2, 1000);
        p.magicButton.performClick();
        // Before the timer runs out, the magic button starts nothing.
        assertEquals(null, shadowOf(p).getNextStartedActivity());
        // 120 s of game time runs the timer down until it reads Collect.
        idle(120000);
        assertEquals("Collect", p.timerText.getText().toString());
        p.magicButton.performClick();
        Intent intent = shadowOf(p).getNextStartedActivity();
        assertEquals(Magic_bonus.class.getName(), intent.getComponent().getClassName());
        controller.pause();
        Magic_bonus bonus = Robolectric.buildActivity(Magic_bonus.class, intent).setup().get();
        bonus.findViewById(R.id.btn_collect).performClick();
        idle(4000);
        assertTrue(bonus.isFinishing());
        controller.resume();
        idle(2000);
        // 900 after the boot plus the bonus gives 1100, and the timer has restarted, reading 03:5x
        // two seconds later.
        assertEquals(1100, PreferenceManager.getChips());
        assertEquals("03:5", p.timerText.getText().toString().substring(0, 4));
    }

    /**
     * Seat order, with and without animations (tableShown off, as while the screen is paused):
     * players, the player's card (a wild's colour after ':'), top's first card, "acw" to start
     * anticlockwise | cards the robots throw until the player's turn | hand sizes of self, left,
     * top and right then.
     */
    static final String[] SEAT_ORDER = {
            "4 r_7 - | r_1 r_2 r_3 | 6 6 6 6",
            "4 r_p2 - | r_2 r_3 | 6 9 6 6",
            "4 r_stop - | r_2 r_3 | 6 7 6 6",
            "4 r_rev - | r_3 r_2 r_1 | 6 6 6 6",
            "4 r_p4:r - | r_2 r_3 | 6 11 6 6",
            "4 r_7 r_p2 | r_1 r_p2 | 6 6 6 9",
            "4 r_7 r_stop | r_1 r_stop | 6 6 6 7",
            "4 r_7 r_rev | r_1 r_rev r_1 | 6 5 6 7",
            "4 r_7 r_p4 | r_1 r_p4 | 6 6 6 11",
            "4 r_rev r_p2 | r_3 r_p2 | 6 9 6 6",
            "3 r_p2 - | r_3 | 6 0 9 6",
            "3 r_stop - | r_3 | 6 0 7 6",
            "3 r_rev - | r_3 r_2 | 6 0 6 6",
            "3 r_change:r - | r_2 r_3 | 6 0 6 6",
            "3 r_p4:r - | r_3 | 6 0 11 6",
            "3 r_change:r - acw | r_3 r_2 | 6 0 6 6",
            "3 r_p4:r - acw | r_2 | 6 0 6 11",
            "3 r_rev r_p4 | r_3 r_p4 r_3 r_2 | 10 0 5 5",
            "2 r_7 - | r_2 | 6 0 6 0",
            "2 r_p2 - | | 6 0 9 0",
            "2 r_stop - | | 6 0 7 0",
            "2 r_rev - | | 6 0 7 0",
            "2 r_p4:g - | | 6 0 11 0",
            "2 r_7 r_rev | r_rev r_2 | 6 0 5 0",
    };

    @Test
    public void actionCardsActOnTheRightSeats() {
        // Every row runs once with animations and once without. Tables are reused per player
        // count, so each later row starts on the table left by the row before it.
        for (boolean animated : new boolean[]{true, false}) {
            Map<Integer, Playing> tables = new HashMap<>();
            for (String row : SEAT_ORDER) {
                String[] parts = row.split("\\|");
                String[] in = parts[0].trim().split(" ");
                int players = Integer.parseInt(in[0]);
                if (!tables.containsKey(players)) {
                    tables.put(players, start(players, 1000));
                }
                Playing p = tables.get(players);
                PreferenceManager.tableShown = animated;
                // The card name drops any ":colour" suffix; the suffix only chooses the colour
                // button after the wild is played.
                String card = in[1].split(":")[0];
                rig(p, "r_5", card + " b_9 b_8 g_7 g_6 b_4 b_3", in[2].equals("-") ? "" : in[2]);
                // Any fourth field starts the play anticlockwise.
                p.direction = in.length > 3 ? "anti_clockwise" : "clockwise";
                // The +1 skips the player's own card, so thrown holds only robot cards.
                int from = p.discardPile.size() + 1;
                play(p, card);
                if (in[1].contains(":")) {
                    ShadowDialog.getLatestDialog().findViewById(in[1].endsWith("r") ? R.id.btn_red : R.id.btn_green).performClick();
                }
                String thrown = untilSelfTurn(p, from);
                // Row "4 r_p2 - | r_2 r_3 | 6 9 6 6": left takes two to reach 9 and is skipped,
                // top throws r_2, right r_3, and the player has 6 left.
                String sizes = p.selfCards.size() + " " + p.leftCards.size() + " " + p.topCards.size() + " " + p.rightCards.size();
                assertEquals(row + (animated ? "" : " (no animation)"), parts[1].trim() + " | " + parts[2].trim(), thrown + " | " + sizes);
            }
        }
    }

    @Test
    public void aRobotFacingAnEmptyDrawPileDrawsFromTheReshuffledPile() {
        Playing p = start(3, 1000);
        rig(p, "r_5", "r_7 b_9 b_8 g_7 g_6 b_4 b_3", "");
        // Right holds only blue threes, none of which matches the red pile, so it has to draw with
        // the draw pile emptied.
        p.rightCards = cards("b_3 b_3 b_3 b_3 b_3 b_3 b_3");
        p.drawPile.clear();
        play(p, "r_7");
        untilSelfTurn(p, 0);
        // the three cards under top's card were shuffled back and right drew one of them
        assertEquals(2, p.drawPile.size());
    }

    @Test
    public void onlyMatchingCardsAndWildsArePlayable() {
        Playing p = start(2, 1000);
        // On r_5, r_9 matches by colour and g_5 by value, while y_change and b_p4 are wilds; b_2
        // and g_8 match neither.
        rig(p, "r_5", "r_9 g_5 b_2 y_change b_p4 g_8", "");
        TreeSet<String> playable = new TreeSet<>();
        // playableIndexes index into selfCards. A TreeSet sorts the names so the result is one
        // fixed string.
        for (int i : p.playableIndexes) {
            playable.add(p.selfCards.get(i));
        }
        assertEquals("[b_p4, g_5, r_9, y_change]", playable.toString());
        play(p, "b_2");
        play(p, "g_8");
        assertTrue(p.selfTurn);
        // The two refused clicks kept the turn, and 6 cards show no card was taken from the hand.
        assertEquals(6, p.selfCards.size());
    }

    /** After four straight losses the player is dealt a wild and a +4 of one colour, any colour. */
    @Test
    public void theLuckyDealCanBeOfEveryColour() {
        Playing p = start(2, 1000);
        TreeSet<String> colours = new TreeSet<>();
        for (int i = 0; i < 200; i++) {
            // lossStreak, the hand and the deck are reset on every pass, so each dealCards(2) is a
            // fresh lucky deal.
            p.lossStreak = 4;
            p.selfCards = new ArrayList<>();
            p.deckCards = new ArrayList<>();
            p.dealCards(2);
            TreeSet<String> pairs = new TreeSet<>();
            for (String card : p.selfCards) {
                // A pair is a colour's _change together with the same colour's _p4.
                if (card.endsWith("_change") && p.selfCards.contains(card.charAt(0) + "_p4")) {
                    pairs.add(card.substring(0, 1));
                }
            }
            assertFalse(pairs.isEmpty());
            // the dealt pair, unless the rest of the deal made a second one
            if (pairs.size() == 1) {
                colours.addAll(pairs);
            }
        }
        // Over 200 deals every colour must appear as the lone pair.
        assertEquals("[b, g, r, y]", colours.toString());
    }
}
