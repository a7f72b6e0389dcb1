// Stand-in for Play Billing's PurchasesUpdatedListener (no registry serves Play Billing).
package d.a.a.a;

import java.util.List;

public interface i_2 {

    /** A purchase flow ended with this result and these purchases (null when none). */
    void a(e_2 result, List<h_2> purchases);
}
