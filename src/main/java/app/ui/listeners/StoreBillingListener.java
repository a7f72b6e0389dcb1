/*
 * Callback used by the store screen: when a is called with a result whose field a is 0, it loads
 * products through Store.loadProducts, and b does nothing.
 */
package app.ui.listeners;

import com.zenleren.uno.Store;

public class StoreBillingListener implements d.a.a.a.c_2 {

    public final Store store;

    public StoreBillingListener(Store store) {
        this.store = store;
    }

    @Override
    public void b() { }

    @Override
    public void a(d.a.a.a.e_2 result) {
        {
            if(result.a==0) {
                    Store.loadProducts(store);
                }
            }
        }
    }
