// Stand-in for Play Billing's BillingClientStateListener (no registry serves Play Billing).
package d.a.a.a;

public interface c_2 {

    /** The client is set up, with this result. */
    void a(e_2 result);

    /** The connection was lost. */
    void b();
}
