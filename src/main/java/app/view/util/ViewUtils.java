/*
 * One static call that passes an alpha straight to View.setAlpha on the given view.
 */
package app.view.util;

import android.view.View;

public class ViewUtils {

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
