/*
 * Receives the product list from the billing client. When the result's a field is 0, it copies the
 * products into skuDetailsList and their prices into chipPrices, then rebuilds and shows the store
 * list.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Store;

import java.util.ArrayList;
import java.util.List;

public class StoreProductsListener implements d.a.a.a.l {
    public final Store store;

    public StoreProductsListener(Store activity) {
        this.store = activity;
    }

    @Override
    public void a(d.a.a.a.e_2 billingResult, List<d.a.a.a.j> productInfoList) {
        // Any other value leaves the old list and the loading indicator as they were.
        if (billingResult.a == 0) {
            store.skuDetailsList = new ArrayList<>();
            store.skuDetailsList.addAll(productInfoList);
            for (int i = 0; i < store.skuDetailsList.size(); i++) {
                // chipPrices needs at least as many slots as there are returned products, and it is
                // filled in the same order.
                store.chipPrices[i] = store.skuDetailsList.get(i).b.optString("price");
            }
            store.storeAdapter = store.new StoreAdapter();
            store.recyclerView.setAdapter(store.storeAdapter);
            store.storeAdapter.notifyDataSetChanged();
            store.recyclerView.scheduleLayoutAnimation();
            // The loading indicator is hidden only after the new adapter is set and laid out.
            store.loadingIndicator.setVisibility(View.GONE);
        }
    }
}
