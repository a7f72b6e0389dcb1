/*
 * Checks Roomtype's Go button under Robolectric. With a bet below the stored chips it starts
 * Playing with the chosen player count and bet. Otherwise it opens a No chips dialog whose buttons
 * either just close it or open Store.
 */
package com.zenleren.uno;

import android.app.Dialog;
import android.content.Intent;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoomtypeTest {

    @Test
    public void chosenPlayersAndBetReachPlaying() {
        // 101 chips against a 100 bet: a game starts only when the bet is below the balance, and
        // 100 < 101.
        PreferenceManager.setChips(101L);
        Roomtype roomtype = Robolectric.buildActivity(Roomtype.class).setup().get();
        roomtype.findViewById(R.id.playbk2).performClick();
        // The second player option and the second bet option are expected to arrive in the Playing
        // intent as user 3 and chip 100.
        roomtype.findViewById(R.id.bootbk2).performClick();
        roomtype.findViewById(R.id.btn_go).performClick();
        Intent intent = shadowOf(roomtype).getNextStartedActivity();
        assertEquals(Playing.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("user", 0));
        assertEquals(100, intent.getIntExtra("chip", 0));
        assertTrue(roomtype.isFinishing());
    }

    @Test
    public void aBetNotBelowTheChipsOpensNoChipsWhoseYesOpensStore() {
        // With 500 chips the default bet is not below the balance, so Go shows the dialog instead
        // of starting a game.
        PreferenceManager.setChips(500L);
        Roomtype roomtype = Robolectric.buildActivity(Roomtype.class).setup().get();
        roomtype.findViewById(R.id.btn_go).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_can).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog: no activity, neither Playing nor Store, has been started.
        assertNull(shadowOf(roomtype).getNextStartedActivity());

        roomtype.findViewById(R.id.btn_go).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Yes closes the dialog, starts Store and finishes Roomtype.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Store.class.getName(), shadowOf(roomtype).getNextStartedActivity().getComponent().getClassName());
        assertTrue(roomtype.isFinishing());
    }
}
