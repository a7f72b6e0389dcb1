// Stand-in for Play Billing's ConsumeParams (no registry serves Play Billing).
package d.a.a.a;

public class f_2 {

    /** The purchase token of the purchase to consume. */
    public String a;
}
