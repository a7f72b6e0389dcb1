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
        // within avatarSelected.
        for (int i = 0; i < adapter.profile.gameConfig.avatarSelected.length; i++) {
            adapter.profile.gameConfig.avatarSelected[i] = false;
        }
        adapter.profile.gameConfig.avatarSelected[index] = true;
        adapter.profile.pictureAdapter.setSelectedIndex(index);
        adapter.profile.pictureAdapter.notifyDataSetChanged();
    }
}
