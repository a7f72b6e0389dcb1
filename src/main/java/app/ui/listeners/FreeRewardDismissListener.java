/*
 * Closes the free reward activity's shared dialog when tapped; nothing happens if that dialog is
 * already closed.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Free_reward;

public class FreeRewardDismissListener implements android.view.View.OnClickListener {

    public final Free_reward freeReward;

    public FreeRewardDismissListener(Free_reward freeReward) {
        this.freeReward = freeReward;
    }

    @Override
    public void onClick(View v) {
        if (freeReward.dialog.isShowing()) {
            freeReward.dialog.dismiss();
        }
    }
}
