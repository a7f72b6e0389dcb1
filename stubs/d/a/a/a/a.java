// Stand-in for the Play Billing client (BillingClient; no registry serves Play Billing): the calls the store makes.
package d.a.a.a;

import android.app.Activity;

/**
 * Only five calls are here, whereas Play Billing's BillingClient also has endConnection,
 * queryPurchases and more.
 */
public abstract class a {

    /** Consumes a bought item so it can be bought again; the answer goes to the listener. */
    public abstract void a(f_2 params, g_2 listener);

    /** Whether the client is connected. */
    public abstract boolean b();

    /** Starts the purchase flow for one product; the outcome goes to the purchases listener. */
    public abstract e_2 c(Activity activity, d_2 params);

    /** Asks for the details of products; the answer goes to the listener. */
    public abstract void d(k params, l listener);

    /** Connects; the listener is told when it is set up. */
    public abstract void e(c_2 listener);
}
