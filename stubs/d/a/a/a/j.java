// Stand-in for Play Billing's SkuDetails (no registry serves Play Billing).
package d.a.a.a;

import org.json.JSONObject;

public class j {

    /** The product details as JSON ("productId", "price" when known). */
    public final JSONObject b;

    public j(JSONObject json) {
        this.b = json;
    }
}
