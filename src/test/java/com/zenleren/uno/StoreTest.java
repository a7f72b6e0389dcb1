/*
 * Opens the store holding 700 chips and checks that the product list is filled from the billing
 * client. A buy tap leaves the balance unchanged, because the purchase flow ends unpaid. A
 * purchase that the test delivers itself credits the pack and shows the confirmation dialog.
 */
package com.zenleren.uno;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import d.a.a.a.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void productsAreListedAndBuyEndsUnpaid() throws Exception {
        PreferenceManager.setChips(700L);
        Store store = Robolectric.buildActivity(Store.class).setup().get();
        // Runs the posted connect and product answers, so the list is filled and the spinner is
        // hidden.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, store.findViewById(R.id.avi).getVisibility());
        RecyclerView list = store.findViewById(R.id.rec);
        assertEquals(6, list.getAdapter().getItemCount());
        View row = list.getChildAt(3);
        // The fourth row shows its chip count with grouping commas.
        assertEquals("500,000", ((TextView) row.findViewById(R.id.chip_text)).getText().toString());

        row.findViewById(R.id.btn_pur).performClick();
        // Runs the posted canceled-purchase answer; no chips are added and no dialog appears.
        ShadowLooper.idleMainLooper();
        assertEquals(700L, PreferenceManager.getChips());
        assertNull(ShadowDialog.getLatestDialog());

        // a paid purchase (only a test can make one) credits the tapped pack
        ((b_2) store.billingClient).deliverPurchaseForTest("pack_4_uno", "token");
        // 700 held plus 500,000 credited gives 500,700.
        assertEquals(500700L, PreferenceManager.getChips());
        assertEquals("500,000  Chips added in your account.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }
}
