/*
 * Handles a tap on an achievement's claim control. It adds the item's chip reward to the stored
 * balance, shows a message dialog, and then records the claim. The claim is recorded twice: once
 * as status 2 under a preference key chosen by list position, and once as a copied list entry with
 * status 2. After that the adapter redraws that row. The dialog is kept on the activity so that
 * AchievementsDismissListener can close it.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Achievements;
import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import app.model.Achievement;

public class AchievementClaimListener implements android.view.View.OnClickListener {

    /**
     * Row holder that gives access to the achievements activity and its list.
     */
    public final Achievements.SeekBarViewHolder holder;
    /**
     * Position of the claimed item in achievementList; it selects both the list entry and the
     * preference key.
     */
    public final int index;

    public AchievementClaimListener(Achievements.SeekBarViewHolder seekBarViewHolder, int index) {
        this.holder = seekBarViewHolder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The amount credited is the item's chips field, the same value shown in the message.
        // The credit happens before the dialog, so a dialog failure does not undo it.
        PreferenceManager.setChips(PreferenceManager.getChips() + holder.achievements.achievementList.get(index).chips);
        String msg = holder.achievements.achievementList.get(index).chips+ " Chips credited in your account.";

                Achievements achievements = holder.achievements;
                try {
                    // The dialog is stored in the activity's field, replacing any earlier one, so
                    // the OK listener can reach it.
                    achievements.dialog = new Dialog(achievements);
                    achievements.dialog.setContentView(R.layout.error_dialog);
                    achievements.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AppCompatTextView title = achievements.dialog.findViewById(R.id.title);
                    AppCompatTextView message = achievements.dialog.findViewById(R.id.message);
                    Button okButton = achievements.dialog.findViewById(R.id.btn_ok);

                    okButton.setText("Ok");
                    message.setText(""+msg);
                    title.setText("Achivment");

                    okButton.setTypeface(achievements.settings.typeface);
                    message.setTypeface(achievements.settings.boldTypeface);
                    title.setTypeface(achievements.settings.typeface);

                    okButton.setOnClickListener(new AchievementsDismissListener(achievements));
                    // The dialog is not shown when the activity is already finishing.
                    if (!achievements.isFinishing()) {
                        if (!achievements.dialog.isShowing()) achievements.dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        // mark the achievement at this position as claimed (status 2)
        int position = index;

        // Positions map to keys as 0 l_5_comp, 1 l_10_comp, 2 win_5_comp, 3 win_10_comp, 4
        // play_20_comp and 5 play_1_comp; any other position writes no key, but the list entry
        // below is still updated.
        if (position == 5) {
            PreferenceManager.editor.putInt("play_1_comp", 2).commit();
        } else if (position == 0) {
            PreferenceManager.editor.putInt("l_5_comp", 2).commit();
        } else if (position == 1) {
            PreferenceManager.editor.putInt("l_10_comp", 2).commit();
        } else if (position == 2) {
            PreferenceManager.editor.putInt("win_5_comp", 2).commit();
        } else if (position == 3) {
            PreferenceManager.editor.putInt("win_10_comp", 2).commit();
        } else if (position == 4) {
            PreferenceManager.editor.putInt("play_20_comp", 2).commit();
        }

        // A new object with the old entry's fields and status 2 replaces the entry, rather than
        // the entry being edited in place.
        Achievement achievement = new Achievement();

        achievement.id = achievements.achievementList.get(position).id;
        achievement.total = achievements.achievementList.get(position).total;
        achievement.name = achievements.achievementList.get(position).name;
        achievement.progressText = achievements.achievementList.get(position).progressText;
        achievement.status = 2;
        achievement.chips = achievements.achievementList.get(position).chips;
        achievement.type = achievements.achievementList.get(position).type;
        achievement.progress = achievements.achievementList.get(position).progress;

        achievements.achievementList.set(position, achievement);

        // After the changed-row notice, the adapter is set again and the list scrolls back to the
        // claimed row.
        achievements.adapter.notifyItemChanged(position);
        achievements.recyclerView.setAdapter(achievements.adapter);
        achievements.recyclerView.scrollToPosition(position);

    }
}
