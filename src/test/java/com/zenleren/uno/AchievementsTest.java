/*
 * Builds the Achievements screen over saved progress counters and checks each row's progress text,
 * which rows can be claimed, and what a claim pays and records. Counters are committed before the
 * activity is built so the list reads them when it binds.
 */
package com.zenleren.uno;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    /**
     * The row must be laid out. findViewHolderForAdapterPosition returns null for an unbound row,
     * and the cast and lookup would then throw.
     */
    static String subtitle(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.subtitle)).getText().toString();
    }

    @Test
    public void rowsShowProgressAndAReachedRowPaysOnClaim() {
        // complevel 5 fills the first row at 5/5 and half of the second at 5/10. Two wins make 2/5
        // on the third.
        PreferenceManager.editor.putInt("complevel", 5).putInt("GAME_WON", 2).putInt("GAME_PLAYED", 1)
                .putLong("CHIPS", 100L).commit();
        Achievements achievements = Robolectric.buildActivity(Achievements.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = achievements.findViewById(R.id.rec);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("5/5", subtitle(list, 0));
        assertEquals("5/10", subtitle(list, 1));
        assertEquals("2/5", subtitle(list, 2));
        // View type 1 marks a row whose goal is reached and can be claimed; 0 marks one still in
        // progress.
        assertEquals(0, list.getAdapter().getItemViewType(2));
        assertEquals(1, list.getAdapter().getItemViewType(0));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chipstxt).performClick();
        ShadowLooper.idleMainLooper();
        // The 100 saved chips plus the 500 paid give 600.
        assertEquals(600L, PreferenceManager.getChips());
        // The claim is written to preferences as well as shown, so it survives a restart of the
        // screen.
        assertEquals(2, PreferenceManager.prefs.getInt("l_5_comp", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("500 Chips credited in your account.", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // After the claim, row 0 is rebound as a TextViewHolder, and row 5 reports type 1.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof Achievements.TextViewHolder);
        assertEquals(1, list.getAdapter().getItemViewType(5));
    }
}
