/*
 * Fills the game manager's shared results for a lost three-player game and opens the winner screen
 * with isWin false. It then checks each row's name, rank text and avatar, and which views are
 * hidden or only made invisible.
 */
package com.zenleren.uno;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenleren.unoworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.model.PlayerResult;
import app.game.GameManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WinnerTest {

    /**
     * The shared instance whose results are set before Winner is built, since the screen fills its
     * rows when it is set up.
     */
    final GameManager manager = GameManager.getInstance();

    /**
     * The rank is counted from zero: 0 shows as "1st Place", 1 as "2nd Place" and 2 as "3rd
     * Place", as the assertions below show.
     */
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
    public void aLossShowsTheRanksWithTheOtherRowsBySeat() {
        // three players: self first, the others in score order; rows 2 and 3 go by seat
        manager.results = List.of(result(0, "Ann", "avatar_2", 1), result(3, "Bob", "avatar_4", 0),
                result(2, "Cid", "avatar_5", 2));
        Winner winner = Robolectric.buildActivity(Winner.class, new Intent().putExtra("isWin", false)).setup().get();
        assertEquals("Ann", text(winner, R.id.name1));
        assertEquals("2nd Place", text(winner, R.id.rank1));
        // Cid in seat 2 fills row 2 ahead of Bob in seat 3, even though Bob ranks higher.
        assertEquals("Cid", text(winner, R.id.name2));
        assertEquals("3rd Place", text(winner, R.id.rank2));
        assertEquals("Bob", text(winner, R.id.name3));
        assertEquals("1st Place", text(winner, R.id.rank3));
        // Bob's avatar name "avatar_4" resolves to the drawable of that name.
        assertEquals(R.drawable.avatar_4, shadowOf(winner.findViewById(R.id.pp_u3).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, winner.findViewById(R.id.cons3).getVisibility());
        // INVISIBLE keeps middleray's space in the layout, while cons3 is GONE and takes none.
        assertEquals(View.INVISIBLE, winner.findViewById(R.id.middleray).getVisibility());
    }
}
