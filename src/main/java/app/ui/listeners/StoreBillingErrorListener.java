/*
 * Callback that takes a result object and a debug message; it copies the result's a field into
 * responseCode and returns.
 */
package app.ui.listeners;

import com.zenleren.uno.Store;

public class StoreBillingErrorListener implements d.a.a.a.g_2 {
    public final Store store;

    public StoreBillingErrorListener(Store activity) {
        this.store = activity;
    }

    @Override
    public void a(d.a.a.a.e_2 billingResult, String debugMessage) {
        int responseCode = billingResult.a;
    }
}
