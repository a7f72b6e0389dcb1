/*
 * Shows a scrollable list of achievements with their progress and chip rewards. onCreate reads the
 * achievement definitions from a JSON asset. loadAchievements first raises any completion flag
 * whose goal is now reached, then builds one Achievement per JSON entry by combining the entry's
 * fields with counters and flags from PreferenceManager. The adapter reads that shared
 * achievementList and uses each item's status both to choose the row layout and to cast the holder
 * when binding, so those two choices must agree. The close button and the background music both go
 * through a SoundManager created in onCreate.
 */
package com.zenleren.uno;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;
import com.mlsdev.animatedrv.AnimatedRecyclerView;

import app.game.BaseActivity;
import app.game.GameManager;
import app.game.SoundManager;
import app.game.SoundManager.PlayClickSound;
import app.model.Achievement;
import app.ui.listeners.AchievementClaimListener;
import app.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Achievements extends BaseActivity implements View.OnClickListener {

    /**
     * Created in loadAchievements after achievementList is filled, so it is null until then.
     */
    public AchievementAdapter adapter;
    public Animation buttonClickAnim;
    /**
     * Created in onCreate, which Android always runs before onResume and onPause use it.
     */
    public SoundManager soundManager;
    /**
     * Holds this same activity; set in onCreate and passed to finishWithSlideOut.
     */
    public BaseActivity activity;
    public Dialog dialog;
    public AppCompatImageView closeButton;
    public AnimatedRecyclerView recyclerView;
    public GameManager settings = GameManager.getInstance();
    /**
     * Shared by loadAchievements, which appends to it, and by the adapter, which reads it by
     * position; positions follow the JSON array order.
     */
    public ArrayList<Achievement> achievementList = new ArrayList<>();

    // marks reached achievements as completed (0 -> 1) in the preferences
    public final void updateCompletedAchievements() {
        // Each threshold is fixed here and is not taken from l_total in the JSON. A flag changes
        // only while it is still 0, so this method never alters a flag already at 1 or 2. For
        // example, with 7 games won, win_5_comp goes from 0 to 1 while win_10_comp stays 0.
        if (PreferenceManager.prefs.getInt("l_5_comp", 0) == 0 && PreferenceManager.getCompLevel() >= 5) {
            PreferenceManager.editor.putInt("l_5_comp", 1).commit();
        }
        if (PreferenceManager.prefs.getInt("l_10_comp", 0) == 0 && PreferenceManager.getCompLevel() >= 10) {
            PreferenceManager.editor.putInt("l_10_comp", 1).commit();
        }
        if (PreferenceManager.prefs.getInt("win_5_comp", 0) == 0 && PreferenceManager.getGamesWon() >= 5) {
            PreferenceManager.editor.putInt("win_5_comp", 1).commit();
        }
        if (PreferenceManager.prefs.getInt("win_10_comp", 0) == 0 && PreferenceManager.getGamesWon() >= 10) {
            PreferenceManager.editor.putInt("win_10_comp", 1).commit();
        }
        if (PreferenceManager.prefs.getInt("play_20_comp", 0) == 0 && PreferenceManager.getGamesPlayed() >= 20) {
            PreferenceManager.editor.putInt("play_20_comp", 1).commit();
        }
        if (PreferenceManager.prefs.getInt("play_1_comp", 0) == 0 && PreferenceManager.getGamesPlayed() >= 1) {
            PreferenceManager.editor.putInt("play_1_comp", 1).commit();
        }
    }

    /**
     * Only the close button is handled. The click sound is posted to the SoundManager's handler
     * instead of being played here, and the screen starts closing right after the animation
     * starts.
     */
    public void onClick(View v) {
        if (v == this.closeButton) {
            this.closeButton.startAnimation(this.buttonClickAnim);
            this.soundManager.handler.post(new PlayClickSound(this.soundManager, this));
            finishWithSlideOut(this.activity);
        }
    }

    /**
     * Sets up the layout, the sound manager and the close button before the list is built. The
     * JSONException caught at the end comes from parsing the asset text or from a missing "list"
     * key; loadAchievements catches its own.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievemnt);
        this.soundManager = new SoundManager(getApplicationContext());
        this.activity = this;
        try {
            this.buttonClickAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
            this.closeButton = (AppCompatImageView) findViewById(R.id.btnclose);
            this.closeButton.setOnClickListener(this);
            String s = null;
            try {
                // The whole asset is read into one buffer sized by available() and decoded as
                // UTF-8; an IOException is only printed.
                InputStream is = this.activity.getAssets().open("data/achievmentdata.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                s = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // The top-level JSON object must hold the achievement entries as an array under the
            // key "list".
            loadAchievements(new JSONObject(s).getJSONArray("list"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills achievementList from the JSON entries and then attaches the adapter.
     * updateCompletedAchievements runs first so that the status flags read below already reflect
     * current progress.
     */
    public final void loadAchievements(JSONArray jSONArray) {
        try {
            updateCompletedAchievements();
            // Each index is tied to one counter and one flag: 0 and 1 use the completed level with
            // l_5_comp and l_10_comp, 2 and 3 use games won with win_5_comp and win_10_comp, and 4
            // and 5 use games played with play_20_comp and play_1_comp. The JSON entries must
            // follow this order; an entry past index 5 is still added, with none of its fields
            // set.
            for (int i = 0; i < jSONArray.length(); i++) {
                Achievement achievement = new Achievement();
                if (i == 0) {
                    achievement.id = jSONArray.getJSONObject(i).getInt("id");
                    achievement.name = jSONArray.getJSONObject(i).getString("name");
                    achievement.total = jSONArray.getJSONObject(i).getInt("l_total");
                    achievement.progress = PreferenceManager.getCompLevel();
                    achievement.status = PreferenceManager.prefs.getInt("l_5_comp", 0);
                    achievement.chips = jSONArray.getJSONObject(i).getInt("chips");
                    achievement.type = jSONArray.getJSONObject(i).getString("type");
                    // progressText pairs the live counter with the entry's l_total; for example,
                    // level 3 against a total of 5 gives "3/5". total and progress later become
                    // the seek bar's maximum and position.
                    achievement.progressText = PreferenceManager.getCompLevel() + "/" + jSONArray.getJSONObject(i).getInt("l_total");
                } else if (i == 1) {
                    achievement.id = jSONArray.getJSONObject(i).getInt("id");
                    achievement.name = jSONArray.getJSONObject(i).getString("name");
                    achievement.total = jSONArray.getJSONObject(i).getInt("l_total");
                    achievement.progress = PreferenceManager.getCompLevel();
                    achievement.status = PreferenceManager.prefs.getInt("l_10_comp", 0);
                    achievement.chips = jSONArray.getJSONObject(i).getInt("chips");
                    achievement.type = jSONArray.getJSONObject(i).getString("type");
                    achievement.progressText = PreferenceManager.getCompLevel() + "/" + jSONArray.getJSONObject(i).getInt("l_total");
                } else if (i == 2) {
                    achievement.id = jSONArray.getJSONObject(i).getInt("id");
                    achievement.name = jSONArray.getJSONObject(i).getString("name");
                    achievement.total = jSONArray.getJSONObject(i).getInt("l_total");
                    achievement.progress = PreferenceManager.getGamesWon();
                    achievement.status = PreferenceManager.prefs.getInt("win_5_comp", 0);
                    achievement.chips = jSONArray.getJSONObject(i).getInt("chips");
                    achievement.type = jSONArray.getJSONObject(i).getString("type");
                    achievement.progressText = PreferenceManager.getGamesWon() + "/" + jSONArray.getJSONObject(i).getInt("l_total");
                } else if (i == 3) {
                    achievement.id = jSONArray.getJSONObject(i).getInt("id");
                    achievement.name = jSONArray.getJSONObject(i).getString("name");
                    achievement.total = jSONArray.getJSONObject(i).getInt("l_total");
                    achievement.progress = PreferenceManager.getGamesWon();
                    achievement.status = PreferenceManager.prefs.getInt("win_10_comp", 0);
                    achievement.chips = jSONArray.getJSONObject(i).getInt("chips");
                    achievement.type = jSONArray.getJSONObject(i).getString("type");
                    achievement.progressText = PreferenceManager.getGamesWon() + "/" + jSONArray.getJSONObject(i).getInt("l_total");
                } else if (i == 4) {
                    achievement.id = jSONArray.getJSONObject(i).getInt("id");
                    achievement.name = jSONArray.getJSONObject(i).getString("name");
                    achievement.total = jSONArray.getJSONObject(i).getInt("l_total");
                    achievement.progress = PreferenceManager.getGamesPlayed();
                    achievement.status = PreferenceManager.prefs.getInt("play_20_comp", 0);
                    achievement.chips = jSONArray.getJSONObject(i).getInt("chips");
                    achievement.type = jSONArray.getJSONObject(i).getString("type");
                    achievement.progressText = PreferenceManager.getGamesPlayed() + "/" + jSONArray.getJSONObject(i).getInt("l_total");
                } else if (i == 5) {
                    achievement.id = jSONArray.getJSONObject(i).getInt("id");
                    achievement.name = jSONArray.getJSONObject(i).getString("name");
                    achievement.total = jSONArray.getJSONObject(i).getInt("l_total");
                    achievement.progress = PreferenceManager.getGamesPlayed();
                    achievement.status = PreferenceManager.prefs.getInt("play_1_comp", 0);
                    achievement.chips = jSONArray.getJSONObject(i).getInt("chips");
                    achievement.type = jSONArray.getJSONObject(i).getString("type");
                    achievement.progressText = PreferenceManager.getGamesPlayed() + "/" + jSONArray.getJSONObject(i).getInt("l_total");
                }
                // Added for every index, so each list position equals its JSON index.
                this.achievementList.add(achievement);
            }
            AnimatedRecyclerView recyclerview = new AnimatedRecyclerView(this, AnimatedRecyclerView.VERTICAL, false, 1000, 0, 1, R.anim.layout_animation_from_bottom, null);
            // The list view comes from the layout, with rows stacked vertically in normal order.
            this.recyclerView = (AnimatedRecyclerView) findViewById(R.id.rec);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            // The adapter is created only after the list is complete and reads it directly, so
            // notifyDataSetChanged here makes sure the first layout shows every row before the
            // layout animation is scheduled.
            this.adapter = new AchievementAdapter(getApplicationContext());
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            // Runs the list's layout animation on the next layout pass over the rows just added.
            this.recyclerView.scheduleLayoutAnimation();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Music pauses whenever the screen leaves the foreground; any exception is printed so that the
     * pause still returns normally.
     */
    public void onPause() {
        super.onPause();
        try {
            this.soundManager.pauseMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Music restarts on return only when the music preference is on.
     */
    public void onResume() {
        super.onResume();
        if (PreferenceManager.isMusicOn()) {
            this.soundManager.playMusic();
        }
    }

    /**
     * Reads the enclosing activity's achievementList directly instead of keeping its own copy, and
     * picks one of three row layouts from each item's status.
     */
    public class AchievementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;

        public AchievementAdapter(Context context) {
            this.context = context;
        }

        /**
         * The view type equals the status for 0, 1 and 2, and any other status falls back to type
         * 1.
         */
        public int getItemViewType(int i) {
            if (Achievements.this.achievementList.get(i).status == 0) {
                return 0;
            }
            if (Achievements.this.achievementList.get(i).status == 1) {
                return 1;
            }
            if (Achievements.this.achievementList.get(i).status == 2) {
                return 2;
            }
            return 1;
        }

        /**
         * Type 0 inflates adapter_achievment, type 1 inflates adapter_achievment_2, and type 2 or
         * any other type inflates adapter_achievment_1, each with its own holder class.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new ProgressViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_achievment, parent, false));
            }
            if (viewType == 1) {
                return new SeekBarViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_achievment_2, parent, false));
            }
            if (viewType == 2) {
                return new TextViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_achievment_1, parent, false));
            }
            return new TextViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_achievment_1, parent, false));
        }

        /**
         * Branches on status again and casts the holder to the class onCreateViewHolder made for
         * that status. A change to the mapping in getItemViewType or onCreateViewHolder must be
         * repeated here, or the cast fails.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (Achievements.this.achievementList.get(position).status == 0) {
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                progressViewHolder.mainTitle.setText(StringUtils.newBuilderWith("").append(Achievements.this.achievementList.get(position).name).toString());
                // chips is an int; building a string from it keeps setText from treating the
                // number as a string resource id.
                progressViewHolder.chip.setText(StringUtils.newBuilderWith("").append(Achievements.this.achievementList.get(position).chips).toString());
                // The maximum is set before the progress so that the progress is clamped against
                // this row's total and not against a total left from a reused row.
                progressViewHolder.seekBar.setMax(Achievements.this.achievementList.get(position).total);
                progressViewHolder.seekBar.setProgress(Achievements.this.achievementList.get(position).progress);
                progressViewHolder.subtitle.setText(StringUtils.newBuilderWith("").append(Achievements.this.achievementList.get(position).progressText).toString());
            } else if (Achievements.this.achievementList.get(position).status == 1) {
                SeekBarViewHolder seekBarViewHolder = (SeekBarViewHolder) holder;
                seekBarViewHolder.subtitle.setText(StringUtils.newBuilderWith("").append(Achievements.this.achievementList.get(position).progressText).toString());
                seekBarViewHolder.mainTitle.setText(StringUtils.newBuilderWith("").append(Achievements.this.achievementList.get(position).name).toString());
                seekBarViewHolder.chipsText.setText(StringUtils.newBuilderWith("").append(Achievements.this.achievementList.get(position).chips).toString());
                seekBarViewHolder.seekBar.setMax(Achievements.this.achievementList.get(position).total);
                seekBarViewHolder.seekBar.setProgress(Achievements.this.achievementList.get(position).progress);
                // A new claim listener is attached at each bind because holders are reused for
                // other positions; it gets this holder and the current position.
                seekBarViewHolder.chipsText.setOnClickListener(new AchievementClaimListener(seekBarViewHolder, position));
            } else if (Achievements.this.achievementList.get(position).status == 2) {
                // Status 2 rows show only the name, chips and progress text; the seek bar in this
                // layout is not updated.
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.mainTitle.setText(StringUtils.newBuilderWith("").append(Achievements.this.achievementList.get(position).name).toString());
                textViewHolder.chip.setText(StringUtils.newBuilderWith("").append(Achievements.this.achievementList.get(position).chips).toString());
                textViewHolder.subtitle.setText(StringUtils.newBuilderWith("").append(Achievements.this.achievementList.get(position).progressText).toString());
            }
        }

        /**
         * One row per list entry, which gives zero rows when the JSON list is empty.
         */
        public int getItemCount() {
            return Achievements.this.achievementList.size();
        }

        /**
         * Holder for status 0 rows; it is nested in the adapter, while the other two holders are
         * nested in the activity.
         */
        public class ProgressViewHolder extends RecyclerView.ViewHolder {
            public AppCompatTextView chip;
            public AppCompatTextView mainTitle;
            public AppCompatSeekBar seekBar;
            public AppCompatTextView subtitle;
            public AppCompatTextView chipsText;

            public ProgressViewHolder(View view) {
                super(view);
                this.chip = (AppCompatTextView) view.findViewById(R.id.chip);
                this.seekBar = (AppCompatSeekBar) view.findViewById(R.id.seekBar1);
                this.mainTitle = (AppCompatTextView) view.findViewById(R.id.maintitle);
                this.subtitle = (AppCompatTextView) view.findViewById(R.id.subtitle);
                this.chipsText = (AppCompatTextView) view.findViewById(R.id.chipstxt);
                // Returning true consumes every touch, so the seek bar only displays progress and
                // cannot be dragged.
                this.seekBar.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Holder for status 1 rows; as an inner class of the activity, it can only be created with an
     * Achievements instance.
     */
    public class SeekBarViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps a reference to the enclosing activity next to the row's views.
         */
        public Achievements achievements = Achievements.this;

        public AppCompatTextView chipsText;
        public AppCompatSeekBar seekBar;
        public AppCompatTextView mainTitle;
        public AppCompatTextView subtitle;

        public SeekBarViewHolder(View view) {
            super(view);
            this.chipsText = (AppCompatTextView) view.findViewById(R.id.chipstxt);
            this.seekBar = (AppCompatSeekBar) view.findViewById(R.id.seekBar1);
            this.mainTitle = (AppCompatTextView) view.findViewById(R.id.maintitle);
            this.subtitle = (AppCompatTextView) view.findViewById(R.id.subtitle);
            // Blocks touches the same way as in ProgressViewHolder, so this seek bar is display
            // only.
            this.seekBar.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * Holder for rows with status 2 or any unknown status.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView mainTitle;
        public AppCompatSeekBar seekBar;
        public AppCompatTextView chip;
        public AppCompatTextView subtitle;

        public TextViewHolder(View view) {
            super(view);
            this.chip = (AppCompatTextView) view.findViewById(R.id.chip);
            this.mainTitle = (AppCompatTextView) view.findViewById(R.id.maintitle);
            this.subtitle = (AppCompatTextView) view.findViewById(R.id.subtitle);
            this.seekBar = (AppCompatSeekBar) view.findViewById(R.id.seekBar1);
            // Touch is blocked here as well, even though binding never sets this seek bar.
            this.seekBar.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }
}
