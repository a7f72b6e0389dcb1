package com.zenleren.uno;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.model.PlayerResult;
import app.game.GameManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WinnerTest {

    final GameManager manager = GameManager.getInstance();

    static PlayerResult result(int player, String name, String avatar, int rank) {
        PlayerResult result = new PlayerResult();
        result.player = player;
        result.name = name;
        result.avatar = avatar;
        result.rank = rank;
        return result;
    }

    static String text(Winner winner, int id) {
        return ((TextView) winner.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksAreShownAndContinueStartsTheNextRound() {
        List<Integer> toPlaying = new ArrayList<>();
        Playing.handler = new Handler(Looper.getMainLooper(), msg -> toPlaying.add(msg.what));
        // three players: self first, the others in score order; rows 2 and 3 go by seat
        manager.cards = List.of(result(0, "Ann", "avatar_2", 1), result(3, "Bob", "avatar_4", 0),
                result(2, "Cid", "avatar_5", 2));
        Winner winner = Robolectric.buildActivity(Winner.class, new Intent().putExtra("isWin", false)).setup().get();
        assertEquals("Ann", text(winner, R.id.name1));
        assertEquals("2nd Place", text(winner, R.id.rank1));
        assertEquals("Cid", text(winner, R.id.name2));
        assertEquals("3rd Place", text(winner, R.id.rank2));
        assertEquals("Bob", text(winner, R.id.name3));
        assertEquals("1st Place", text(winner, R.id.rank3));
        assertEquals(R.drawable.avatar_4, shadowOf(winner.findViewById(R.id.pp_u3).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, winner.findViewById(R.id.cons3).getVisibility());
        assertEquals(View.INVISIBLE, winner.findViewById(R.id.middleray).getVisibility());

        winner.findViewById(R.id.btn_contine).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(manager.typeSkip, manager.typeReverse), toPlaying);
        assertTrue(winner.isFinishing());
    }

    @Test
    public void exitAsksFirstAndItsYesLeavesTheGameForWinLose() {
        PreferenceManager.setChips(1000L);
        Playing playing = Robolectric.buildActivity(Playing.class,
                new Intent().putExtra("user", 2).putExtra("chip", 50)).setup().get();
        // the round dealt and under way, as the game is when it shows Winner
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        manager.cards = List.of(result(0, "Ann", "avatar_1", 0), result(2, "Bob", "avatar_3", 1));
        Winner winner = Robolectric.buildActivity(Winner.class, new Intent().putExtra("isWin", true)).setup().get();
        assertEquals("Bob", text(winner, R.id.name2));
        assertEquals(View.VISIBLE, winner.findViewById(R.id.middleray).getVisibility());
        while (shadowOf(playing).getNextStartedActivity() != null) {
        }

        winner.findViewById(R.id.btn_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_can).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(winner.isFinishing());

        winner.findViewById(R.id.btn_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(winner.isFinishing());
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(playing).getNextStartedActivity();
        assertEquals(Win_lose.class.getName(), next.getComponent().getClassName());
        assertTrue(playing.isFinishing());
    }
}
