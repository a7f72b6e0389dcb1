// Stand-in for Play Billing's ConsumeResponseListener (no registry serves Play Billing).
package d.a.a.a;

public interface g_2 {

    /** The purchase with this token was consumed, with this result. */
    void a(e_2 result, String purchaseToken);
}
