// Stand-in for Play Billing's Purchase (no registry serves Play Billing).
package d.a.a.a;

import org.json.JSONObject;

public class h_2 {

    /** The purchase as JSON. */
    public final JSONObject c;

    public h_2(JSONObject json) {
        this.c = json;
    }

    /** The product id bought. */
    public String a() {
        return this.c.optString("productId");
    }
}
