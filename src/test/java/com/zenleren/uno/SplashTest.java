/*
 * Runs the splash screen as the launcher starts it, waits out its timed delay into the profile
 * dialog, and checks that saving a name and avatar stores both and opens the dashboard. A second
 * splash then finds the stored profile and goes straight to the dashboard. The steps must run in
 * this order, because the second launch relies on what the first one saved.
 */
package com.zenleren.uno;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstLaunchSavesTheProfileThenLaterLaunchesGoStraightToDashboard() {
        Application app = RuntimeEnvironment.getApplication();
        // a device always has one; Robolectric starts without
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // started as the launcher starts it
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be Splash, or the rest of the test starts the wrong
        // screen.
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // The dialog waits on the splash's delay: after one second none is shown, and after the
        // next second it is. So the delay is more than one second and at most two.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // an empty name is refused
        dialog.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter name.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // A refused save must not leave the splash.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.editname)).setText("Ann");
        RecyclerView avatars = dialog.findViewById(R.id.rec);
        // Tapping the second avatar row picks index 1, which is the robo index checked below.
        avatars.getChildAt(1).findViewById(R.id.bk).performClick();
        dialog.findViewById(R.id.btn_save).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Ann", PreferenceManager.getUserName());
        assertEquals(1, PreferenceManager.getRoboIndex());
        assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // This fresh splash has no launch intent, and the profile saved above makes it skip the
        // dialog.
        Splash next = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent started = shadowOf(next).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), started.getComponent().getClassName());
        assertTrue(next.isFinishing());
        // Only one dialog was shown in the whole test, so the second launch opened none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
