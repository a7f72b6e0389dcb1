/*
 * Makes the tapped avatar the only selected one in the splash list. Every flag in avatarSelected
 * is cleared, the tapped position is set, and the adapter is told the selection and redraws all
 * rows. A position beyond the flag array's length throws ArrayIndexOutOfBoundsException.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Splash;

public class SplashItemClickListener implements android.view.View.OnClickListener {

    public final Splash.ProfileAdapter adapter;
    public final int position;

    public SplashItemClickListener(Splash.ProfileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Splash splash = adapter.splash;
        for (int i = 0; i < splash.manager.avatarSelected.length; i++) {
            splash.manager.avatarSelected[i] = false;
        }
        splash.manager.avatarSelected[position] = true;
        splash.profileAdapter.setSelected(position);
        splash.profileAdapter.notifyDataSetChanged();
    }
}
