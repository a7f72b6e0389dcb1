// Stand-in for the Mobile Ads AdListener (no registry serves the ads SDK): the callbacks an ad reports to.
package d.d.b.b.a;

public abstract class c {

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
