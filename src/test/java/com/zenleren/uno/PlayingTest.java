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
