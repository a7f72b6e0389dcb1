/*
 * Click handler for one store row: it records the row as the store's purchaseIndex. When
 * billingClient.b() is true and products are loaded, it builds a parameter object holding that
 * row's product and passes it, with the store, to billingClient.c.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Store;

import java.util.ArrayList;

public class StoreItemClickListener implements View.OnClickListener {
    public final Store.StoreAdapter adapter;
    public final int position;

    public StoreItemClickListener(Store.StoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // purchaseIndex is set even when the check below fails.
        adapter.store.purchaseIndex = position;
        // The flow starts only when billingClient.b() returns true and products are loaded.
        // position must index skuDetailsList.
        if (adapter.store.billingClient.b() && adapter.store.skuDetailsList.size() > 0) {
            d.a.a.a.d_2.a flowParamsBuilder = new d.a.a.a.d_2.a();
            d.a.a.a.j productInfo = adapter.store.skuDetailsList.get(position);
            ArrayList<d.a.a.a.j> productList = new ArrayList<>();
            productList.add(productInfo);
            flowParamsBuilder.b = productList;
            d.a.a.a.d_2 billingFlowParams = flowParamsBuilder.a();
            adapter.store.billingClient.c(adapter.store, billingFlowParams);
        }
    }
}
