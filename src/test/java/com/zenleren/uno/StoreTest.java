package com.zenleren.uno;

import android.view.View;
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
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void productsAreListedAndBuyEndsUnpaid() {
        PreferenceManager.setChips(700L);
        Store store = Robolectric.buildActivity(Store.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, store.findViewById(R.id.avi).getVisibility());
        RecyclerView list = store.findViewById(R.id.rec);
        assertEquals(6, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("3,000,000", ((TextView) first.findViewById(R.id.chip_text)).getText().toString());

        first.findViewById(R.id.btn_pur).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(700L, PreferenceManager.getChips());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
