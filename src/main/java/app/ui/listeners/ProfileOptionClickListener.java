package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Profile;

public class ProfileOptionClickListener implements View.OnClickListener {
    public final Profile.PictureAdapter adapter;
    public final int index;

    public ProfileOptionClickListener(Profile.PictureAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Single selection: every flag is cleared, then only the tapped one is set. index must lie
        // within robotReady.
        for (int i = 0; i < adapter.profile.gameConfig.robotReady.length; i++) {
            adapter.profile.gameConfig.robotReady[i] = false;
        }
        adapter.profile.gameConfig.robotReady[index] = true;
        adapter.profile.pictureAdapter.setSelectedIndex(index);
        adapter.profile.pictureAdapter.notifyDataSetChanged();
    }
}
