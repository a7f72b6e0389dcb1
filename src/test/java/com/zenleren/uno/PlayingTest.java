package com.zenleren.uno;

import android.content.Intent;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.game.GameManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

    @Before
    public void resetSharedState() {
        GameManager.getInstance().lastWinner = 0;
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Roomtype's GO with the players and a 100 bet, then Playing with the intent it built. */
    static Playing start(int players, long chips) {
        PreferenceManager.setChips(chips);
        Roomtype room = Robolectric.buildActivity(Roomtype.class).setup().get();
        room.findViewById(players == 2 ? R.id.playbk1 : players == 3 ? R.id.playbk2 : R.id.playbk3).performClick();
        room.findViewById(R.id.bootbk2).performClick();
        room.findViewById(R.id.btn_go).performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        Playing p = Robolectric.buildActivity(Playing.class, intent).setup().get();
        idle(7000);
        return p;
    }

    static ArrayList<String> cards(String list) {
        return new ArrayList<>(Arrays.asList(list.trim().isEmpty() ? new String[0] : list.trim().split(" +")));
    }

    /**
     * Gives every seat a known hand on the player's turn, pile top pile: left holds r_1s, top
     * r_2s (after the cards in topFirst), right r_3s.
     */
    static void rig(Playing p, String pile, String self, String topFirst) {
        p.discardPile.add(pile);
        p.discardRotations.add(0);
        p.refreshDiscardPile();
        p.selfCards = cards(self);
        p.leftCards = cards(p.playerCount == 4 ? "r_1 r_1 r_1 r_1 r_1 r_1 r_1" : "");
        p.topCards = cards(topFirst + " r_2 r_2 r_2 r_2 r_2 r_2 r_2");
        p.topCards.subList(7, p.topCards.size()).clear();
        p.rightCards = cards(p.playerCount >= 3 ? "r_3 r_3 r_3 r_3 r_3 r_3 r_3" : "");
        p.layoutSelfPositions(p.selfCards.size());
    }

    static void play(Playing p, String card) {
        p.selfCardViews.get(p.selfCards.indexOf(card)).performClick();
    }

    /** Runs the robots until the player's turn comes back; returns the cards they threw. */
    static String untilSelfTurn(Playing p, int from) {
        for (int t = 0; t < 80 && !p.selfTurn; t++) {
            idle(500);
        }
        assertTrue(p.selfTurn);
        return String.join(" ", p.discardPile.subList(from, p.discardPile.size()));
    }

    /**
     * Seat order, with and without animations (musicFlag off, as while the screen is paused):
     * players, the player's card (a wild's colour after ':'), top's first card | cards the robots
     * throw until the player's turn | hand sizes of self, left, top, right after that.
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
            "3 r_rev r_p4 | r_3 r_p4 r_3 r_2 | 10 0 5 5",
            "3 r_change:r - acw | r_3 r_2 | 6 0 6 6",
            "3 r_p4:r - acw | r_2 | 6 0 6 11",
            "2 r_7 - | r_2 | 6 0 6 0",
            "2 r_p2 - | | 6 0 9 0",
            "2 r_stop - | | 6 0 7 0",
            "2 r_rev - | | 6 0 7 0",
            "2 r_p4:g - | | 6 0 11 0",
            "2 r_7 r_rev | r_rev r_2 | 6 0 5 0",
    };

    @Test
    public void actionCardsActOnTheRightSeats() {
        for (boolean animated : new boolean[]{true, false}) {
            for (String row : SEAT_ORDER) {
                String[] parts = row.split("\\|");
                String[] in = parts[0].trim().split(" ");
                Playing p = start(Integer.parseInt(in[0]), 1000);
                PreferenceManager.musicFlag = animated;
                String card = in[1].split(":")[0];
                rig(p, "r_5", card + " b_9 b_8 g_7 g_6 b_4 b_3", in[2].equals("-") ? "" : in[2]);
                int from = p.discardPile.size() + 1;
                play(p, card);
                if (in[1].contains(":")) {
                    String colour = in[1].split(":")[1];
                    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                    dialog.findViewById(colour.equals("r") ? R.id.btn_red : R.id.btn_green).performClick();
                }
                String thrown = untilSelfTurn(p, from);
                String sizes = p.selfCards.size() + " " + p.leftCards.size() + " " + p.topCards.size() + " " + p.rightCards.size();
                assertEquals(row + (animated ? "" : " (no animation)"), parts[1].trim() + " | " + parts[2].trim(), thrown + " | " + sizes);
            }
        }
    }

    @Test
    public void eachSeatIsDealtSevenAndSelfStarts() {
        for (int players = 2; players <= 4; players++) {
            Playing p = start(players, 1000);
            assertTrue(p.selfTurn);
            assertEquals(7, p.selfCards.size());
            assertEquals(players == 4 ? 7 : 0, p.leftCards.size());
            assertEquals(7, p.topCards.size());
            assertEquals(players >= 3 ? 7 : 0, p.rightCards.size());
            assertEquals(108 - 7 * players - 1, p.drawPile.size());
            assertEquals(7, p.selfCardViews.size());
            assertEquals(100 * players, p.potChips);
            assertEquals(900, PreferenceManager.getChips());
        }
    }
}
