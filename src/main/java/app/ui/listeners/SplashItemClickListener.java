package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Splash;

/**
 * Selects the robot at position and refreshes the list.
 */
public class SplashItemClickListener implements android.view.View.OnClickListener {

    public final Splash.ProfileAdapter holder;
    public final int position;

    public SplashItemClickListener(Splash.ProfileAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Splash splash = holder.splash;
        // Every flag is cleared first, so only the robot at position stays ready.
        for (int i = 0; i < splash.manager.robotReady.length; i++) {
            splash.manager.robotReady[i] = false;
        }
        splash.manager.robotReady[position] = true;
        splash.profileAdapter.setSelected(position);
        holder.splash.profileAdapter.notifyDataSetChanged();
    }
}
