// Stand-in for a Mobile Ads internal helper under the name of the build the code was recovered from:
// a not-null check and an error log.
package d.d.b.b.b.l;

import android.util.Log;

public class e_2 {

    /** Returns value, or throws a NullPointerException with the message when it is null. */
    public static <T> T D0(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Logs an error with its cause. */
    public static void l2(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
