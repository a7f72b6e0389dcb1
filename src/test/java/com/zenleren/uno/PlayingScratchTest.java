package com.zenleren.uno;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.game.GameManager;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PlayingScratchTest {
    @Test
    public void reshuffle3p() {
        GameManager.getInstance().lastWinner = 0;
        Playing p = PlayingTest.start(3, 1000);
        PlayingTest.rig(p, "r_5", "r_7 b_9 b_8 g_7 g_6 b_4 b_3", "");
        p.rightCards = PlayingTest.cards("b_3 b_3 b_3 b_3 b_3 b_3 b_3");
        p.drawPile.clear();
        PlayingTest.play(p, "r_7");
        for (int t = 0; t < 80 && !p.selfTurn; t++) PlayingTest.idle(500);
        System.out.println("SCRATCH reshuffle selfTurn=" + p.selfTurn + " right=" + p.rightCards + " pile=" + p.discardPile + " draw=" + p.drawPile);
    }
    @Test
    public void staleWinner() {
        GameManager.getInstance().lastWinner = 1;
        Playing p = PlayingTest.start(2, 1000);
        for (int t = 0; t < 40 && !p.selfTurn; t++) PlayingTest.idle(500);
        System.out.println("SCRATCH stale selfTurn=" + p.selfTurn + " pile=" + p.discardPile + " top=" + p.topCards.size());
    }
    @Test
    public void leftPassLabel() {
        GameManager.getInstance().lastWinner = 0;
        Playing p = PlayingTest.start(4, 1000);
        PlayingTest.rig(p, "r_5", "r_7 b_9 b_8 g_7 g_6 b_4 b_3", "");
        p.leftCards = PlayingTest.cards("r_1 g_1");
        p.leftMessage.setText("PASS");
        PlayingTest.play(p, "r_7");
        PlayingTest.idle(1500);
        System.out.println("SCRATCH left label=" + p.leftMessage.getText() + " visible=" + (p.leftMessage.getVisibility() == 0));
    }
    @Test
    public void luckyDeal() {
        GameManager.getInstance().lastWinner = 0;
        Playing p = PlayingTest.start(2, 1000);
        Set<String> colours = new TreeSet<>();
        for (int i = 0; i < 200; i++) {
            p.lossStreak = 4;
            p.selfCards = new ArrayList<>(); p.topCards = new ArrayList<>(); p.deckCards = new ArrayList<>(); p.drawPile = new ArrayList<>();
            p.dealCards(2);
            for (String c : p.selfCards) if (c.endsWith("_change")) colours.add(c);
        }
        System.out.println("SCRATCH lucky " + colours);
    }
}
