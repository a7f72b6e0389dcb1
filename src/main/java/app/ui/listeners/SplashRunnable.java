/*
 * Decides where the splash screen goes next. While isftime is true or absent, it sets the chip
 * balance to 10000 and shows the name and avatar dialog. Once SplashSaveClickListener has stored
 * false, it opens Dashboard and closes the splash.
 */
package app.ui.listeners;

import android.content.Intent;

import com.zenleren.uno.Dashboard;
import com.zenleren.uno.Splash;
import com.zenleren.utils.PreferenceManager;

public class SplashRunnable implements Runnable {

    public final Splash splash;

    public SplashRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        boolean isFirstTime = PreferenceManager.prefs.getBoolean("isftime", true);
        if (isFirstTime) {
            PreferenceManager.setChips(10000L);
            Splash.showProDialog(splash);
        } else {
            Intent intent = new Intent(splash.getApplicationContext(), Dashboard.class);
            splash.startActivity(intent);
            splash.finish();
        }
    }
}
