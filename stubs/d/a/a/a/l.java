// Stand-in for Play Billing's SkuDetailsResponseListener (no registry serves Play Billing).
package d.a.a.a;

import java.util.List;

public interface l {

    /** The details of the asked products, with this result. */
    void a(e_2 result, List<j> products);
}
