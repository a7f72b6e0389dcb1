/*
 * Runs the app headless from a plain main and prints the resulting view tree. main picks Launch,
 * or Native when a screenshot is asked for, and runs only its launch test through JUnitCore,
 * turning success into exit code 0. launch seeds ANDROID_ID and an optional saved name, then
 * starts the package's launch activity and lets three seconds pass. It follows one started
 * activity and dumps that window and any showing dialog through dump. It can then draw the top
 * window into a PNG.
 */
package com.zenleren.uno;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenleren.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the launcher (Splash) inside Robolectric as the Android host, lets its
 * delayed step run, follows the screen it opens and prints what shows, dialog included.
 * mvn -q test-compile exec:exec@run [-Dname=NAME] [-Dscreenshot=FILE.png]
 */
public class RunApp {
    public static void main(String[] args) {
        // Native graphics is needed only to paint real pixels, so a run without -Dscreenshot uses
        // Launch.
        Class<?> launcher = System.getProperty("screenshot", "").isEmpty() ? Launch.class : Native.class;
        // Request.method runs the single launch method under the class's own runner, so
        // Robolectric sets up the Android environment as it does for a test.
        Result result = new JUnitCore().run(Request.method(launcher, "launch"));
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        // Each failure's stack trace goes to stderr before the exit, and any failure gives status
        // 1, so a script can tell a broken start.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi") // the 1280 px wide table the game lays out for
    public static class Launch {
        @Test
        public void launch() throws Exception {
            var app = RuntimeEnvironment.getApplication();
            // a device has an id; Robolectric's host leaves it unset
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
            // The launch intent comes from the manifest's launcher entry, so this follows
            // whichever activity the app declares rather than a fixed class.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String name = System.getProperty("name", "");
            if (!name.isEmpty()) { // -Dname=NAME: a player who saved a name before, as on a later launch
                // isftime false marks the player as returning, matching the stored name.
                PreferenceManager.editor.putString("USER_NAME", name).putBoolean("isftime", false).commit();
            }
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            // Three seconds lets the launcher's delayed step run and start the next screen.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // Only one hop is followed; a screen that this second activity starts is not built.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Built from the recorded intent so its extras arrive; one more second runs the
                // new screen's posted work.
                activity = Robolectric.buildActivity(cls, next).setup().visible().get();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            System.out.println("Showing " + cls.getName());
            View root = activity.getWindow().getDecorView();
            dump(root, "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog on top:");
                // root now points at the dialog's window, so the screenshot below captures the
                // dialog rather than the activity under it.
                root = dialog.getWindow().getDecorView();
                dump(root, "  ");
            }
            String png = System.getProperty("screenshot", "");
            if (!png.isEmpty()) {
                // Sized from the laid-out root; under native graphics draw paints into this
                // bitmap, and the quality 100 is ignored by the lossless PNG format.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + png);
            }
        }

        static void dump(View v, String indent) {
            // A view that is not VISIBLE is skipped together with all its children.
            if (v.getVisibility() != View.VISIBLE) return;
            // Only ids in the app's own package, top byte 0x7f, are printed by name; framework ids
            // and NO_ID print none.
            String id = v.getId() == View.NO_ID || v.getId() >>> 24 != 0x7f ? ""
                    : " @" + v.getResources().getResourceEntryName(v.getId());
            // Also matches TextView subclasses such as Button and EditText.
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            // Left and top are relative to the parent; width and height are the laid-out size.
            System.out.printf("%s%s%s%s [%d,%d %dx%d]%n", indent, v.getClass().getSimpleName(), id, text,
                    v.getLeft(), v.getTop(), v.getWidth(), v.getHeight());
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * The same launch test under Robolectric's native graphics, so draw produces real pixels for
     * the screenshot.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Native extends Launch {}
}
