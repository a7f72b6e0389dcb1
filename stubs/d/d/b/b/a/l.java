// Stand-in for the Mobile Ads interstitial ad (no registry serves the ads SDK): no network, loading marks it
// loaded at once; showing reports it closed at once.
package d.d.b.b.a;

import android.content.Context;

public class l {

    private String unitId;
    private c listener;
    private boolean loaded;

    public l(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String unitId) {
        this.unitId = unitId;
    }

    /** Sets the listener told of the close. */
    public void c(c listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void b() {
        this.loaded = true;
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean a() {
        return this.loaded;
    }

    /** Shows the loaded ad; it is used up. */
    public void f() {
        if (!this.loaded) {
            return;
        }
        this.loaded = false;
        if (this.listener != null) {
            this.listener.onAdClosed();
        }
    }
}
