package com.zenleren.uno;

import android.content.Intent;
import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import app.game.GameManager;
import java.util.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayingScratchTest {
    @Test
    public void roundEnd() {
        Playing p = PlayingTest.start(3, 1000);
        System.out.println("SCRATCH chips=" + PreferenceManager.getChips() + " pot=" + p.potChips + " played=" + PreferenceManager.getGamesPlayed());
        PlayingTest.rig(p, "r_5", "r_7", "");
        PlayingTest.play(p, "r_7");
        PlayingTest.idle(3000);
        Intent win = shadowOf(p).getNextStartedActivity();
        System.out.println("SCRATCH win=" + win + " isWin=" + win.getBooleanExtra("isWin", false) + " chips=" + PreferenceManager.getChips() + " won=" + PreferenceManager.getGamesWon() + " prog=" + PreferenceManager.getCompLevelProgress());
        for (app.core.model.PlayerResult r : GameManager.getInstance().cards) System.out.println("SCRATCH res " + r.player + " " + r.name + " " + r.score + " rank=" + r.rank + " " + r.avatar);
        Winner w = Robolectric.buildActivity(Winner.class, win).setup().get();
        PlayingTest.idle(100);
        System.out.println("SCRATCH after skip self=" + p.selfCards + " pile=" + p.discardPile + " rank1=" + w.rank1View.getText() + " name2=" + w.name2View.getText() + " " + w.rank2View.getText());
        w.continueButton.performClick();
        PlayingTest.idle(7000);
        System.out.println("SCRATCH round2 selfTurn=" + p.selfTurn + " self=" + p.selfCards.size() + " top=" + p.topCards.size() + " right=" + p.rightCards.size() + " chips=" + PreferenceManager.getChips() + " pot=" + p.potChips);
    }
}
