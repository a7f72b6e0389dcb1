// Stand-in for the Mobile Ads AdListener (no registry serves the ads SDK): the callback an ad reports its close to.
package d.d.b.b.a;

public abstract class c {

    public void onAdClosed() {
    }
}
