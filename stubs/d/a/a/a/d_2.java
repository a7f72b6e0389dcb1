// Stand-in for Play Billing's BillingFlowParams and its Builder (no registry serves Play Billing).
package d.a.a.a;

import java.util.ArrayList;

public class d_2 {

    /** The products to buy. */
    public final ArrayList<j> b;

    d_2(ArrayList<j> products) {
        this.b = products;
    }

    public static class a {

        public ArrayList<j> b;

        public d_2 a() {
            return new d_2(this.b);
        }
    }
}
