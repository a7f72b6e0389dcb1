// Stand-in for the Play Billing client implementation (no registry serves Play Billing): connects to nothing
// outside the app, knows the asked products only by id, and takes no payment, so every purchase flow ends
// unpaid; only a test may deliver a purchase (deliverPurchaseForTest).
package d.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends a {

    /** Response codes: OK, and the flow closed with nothing paid. */
    private static final int OK = 0, USER_CANCELED = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final i_2 purchasesListener;
    private boolean connected;

    public b_2(String unused, Context context, i_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    @Override
    public void e(final c_2 listener) {
        // Connects at once with nothing outside the app and never fails, whereas Play Billing
        // binds to the Play Store service.
        connected = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new e_2(OK));
            }
        });
    }

    @Override
    public boolean b() {
        return connected;
    }

    @Override
    public void d(k params, final l listener) {
        final List<j> products = new ArrayList<>();
        for (String productId : params.b) {
            // no price is known here
            products.add(new j(new JSONObject(java.util.Collections.singletonMap("productId", productId))));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new e_2(OK), products);
            }
        });
    }

    @Override
    public e_2 c(Activity activity, d_2 params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Always reports the flow as canceled with no purchases, whereas Play Billing
                // shows its purchase screen and reports what the user did.
                purchasesListener.a(new e_2(USER_CANCELED), null);
            }
        });
        return new e_2(OK);
    }

    @Override
    public void a(final f_2 params, final g_2 listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new e_2(OK), params.a);
            }
        });
    }

    /** For tests only: reports a paid purchase of productId to the purchases listener. */
    public void deliverPurchaseForTest(String productId, String purchaseToken) throws JSONException {
        List<h_2> purchases = new ArrayList<>();
        purchases.add(new h_2(new JSONObject().put("productId", productId).put("purchaseToken", purchaseToken)));
        purchasesListener.a(new e_2(OK), purchases);
    }
}
