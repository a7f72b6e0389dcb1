// Stand-in for Play Billing's BillingResult (no registry serves Play Billing).
package d.a.a.a;

/**
 * There is no debug message here, unlike BillingResult.
 */
public class e_2 {

    /** The response code: 0 OK, 7 item already owned. */
    public final int a;

    public e_2(int responseCode) {
        this.a = responseCode;
    }
}
