// Stand-in for Play Billing's SkuDetailsParams (no registry serves Play Billing).
package d.a.a.a;

import java.util.List;

public class k {

    /** The product type, e.g. "inapp". */
    public String a;

    /** The product ids asked for. */
    public List<String> b;
}
