/*
 * Runs a five-day chip bonus screen. onCreate reads the stored collection day and streak count
 * from preferences and resets the streak if days were skipped. It then picks today's bonus from
 * amounts by streak position and marks the day tiles. onClick credits the chips, stores the next
 * streak index and today's day, and animates seven chip sprites toward the balance icon. Both
 * methods share currentDay, bonusChipAmount and the shared GameManager's streakIndex and
 * dayOfYear, so onCreate must run before a collect click. canCollect lets one screen instance
 * credit the bonus only once.
 */
package com.zenleren.uno;

import android.animation.ValueAnimator;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import app.game.BaseActivity;
import app.game.GameManager;
import app.ui.listeners.DailyBonusAnimationListener;
import app.ui.listeners.DailyBonusUpdateListener;
import app.util.StringUtils;
import app.view.util.ViewUtils;

import java.util.Calendar;

public class Dailybonus extends BaseActivity implements View.OnClickListener {

    public int currentDay, collectCount;
    public GameManager state = GameManager.getInstance();
    /**
     * Bonus per streak position 0 to 4, parsed to long in onCreate. The stored count is clamped to
     * 4, so all five entries are reachable.
     */
    public String[] amounts = {"100", "200", "500", "1000", "1500"};
    public AppCompatImageView dest_image;
    public AppCompatTextView txt_chip, txt_middle_chip;
    /**
     * Five day tiles. bkImages are the tile backgrounds, and YesImages hold the check mark shown
     * only on today's tile.
     */
    public AppCompatImageView[] bkImages = new AppCompatImageView[5], YesImages = new AppCompatImageView[5];
    public AppCompatTextView[] dayTexts = new AppCompatTextView[5], chip_txt = new AppCompatTextView[5];
    public long bonusChipAmount;
    public AppCompatTextView collectButton;
    /**
     * Seven chip sprites found by ids chip_0 to chip_6, hidden on open and flown to dest_image on
     * collect.
     */
    public AppCompatImageView[] imgViewArray = new AppCompatImageView[7];
    /**
     * Cleared on the first accepted collect click and never set back, so later taps on the button
     * do nothing.
     */
    public boolean canCollect = true;
    public SoundPool soundPool;
    public int sound_id;
    public BaseActivity activity;
    /**
     * Elapsed-realtime of the last accepted click, compared against the 1000 ms threshold in
     * onClick.
     */
    public long lastClickTime = 0;

    /**
     * Empty override, so a back press is swallowed instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (view == collectButton && canCollect) {
            TranslateAnimation[] translate_Anims = new TranslateAnimation[7];
            canCollect = false;

            // Advances the streak with wrap-around: 2 becomes 3, and 4 becomes 0. The
            // pre-increment updates streakIndex before the comparison, then the ternary assigns 0
            // or the incremented value.
            state.streakIndex = ++state.streakIndex > 4 ? 0 : state.streakIndex;
            // Both balances are read before setChips runs: 1000 chips plus 500 animates from 1000 to
            // 1500. The animator counts in int, so balances must stay within int range.
            long newTotal = PreferenceManager.getChips() + bonusChipAmount;
            long oldTotal = PreferenceManager.getChips();

            // chip update animation
            ValueAnimator animator = ValueAnimator.ofInt((int) oldTotal, (int) newTotal);
            animator.setDuration(1500);

            animator.addUpdateListener(new DailyBonusUpdateListener(this, txt_chip));
            animator.start();

            // getChips is read again here, giving the same sum as newTotal when nothing changed
            // the balance in between.
            PreferenceManager.setChips(PreferenceManager.getChips() + bonusChipAmount);

            // The stored count is the index for the next visit, so onCreate then picks amounts at
            // that index. After day 4 it is 0 and the cycle restarts at 100.
            PreferenceManager.prefs.edit().putInt("DB_COLLECT_COUNT", state.streakIndex).apply();
            // dayOfYear is stored so that onCreate can compare it with the next visit's dayOfYear
            // to decide whether the streak continues.
            PreferenceManager.prefs.edit().putInt("DB_COLLECT_DAY", state.dayOfYear).apply();
            PreferenceManager.prefs.edit().putBoolean("SetDBcollected", true).apply();
            Calendar calendar = Calendar.getInstance();
            int db_date = calendar.get(Calendar.DATE);
            // Stores the day of the month (1 to 31), a different measure from the day of year
            // saved above.
            PreferenceManager.prefs.edit().putInt("DB_DATE", db_date).apply();


            try {
                // locating collect chip icon
                int[] secondPosition = new int[2];
                dest_image.getLocationOnScreen(secondPosition);
                float x2 = (float)secondPosition[0];
                secondPosition = new int[2];
                imgViewArray[0].getLocationOnScreen(secondPosition);
                float x1 = (float)secondPosition[0];
                x2 = x2-x1;


                secondPosition = new int[2];
                dest_image.getLocationOnScreen(secondPosition);
                float position2 = (float)secondPosition[1];
                secondPosition = new int[2];
                imgViewArray[0].getLocationOnScreen(secondPosition);
                float position1 = (float)secondPosition[1];
                position2 = position2-position1;

                // show all chip sprites
                for (int i = 0; i < imgViewArray.length; i++) {
                    imgViewArray[i].setVisibility(View.VISIBLE);
                }

                // Each sprite starts 100 ms after the previous one: offsets 0, 100, … 600. The
                // last sprite therefore lands at 600 + 800 = 1400 ms.
                int delay = 0;
                for (int k = 0; k < imgViewArray.length; k++) {

                    translate_Anims[k] = new TranslateAnimation(0, x2, 0, position2);
                    translate_Anims[k].setDuration(800);
                    // Without fill-after, each sprite snaps back to its laid-out position once its
                    // animation ends.
                    translate_Anims[k].setFillAfter(false);
                    translate_Anims[k].setStartOffset(delay);
                    delay = delay + 100;
                }
                // soundPool is null after onDestroy. The sound plays once for the whole burst, not
                // once per sprite.
                if (PreferenceManager.isSoundOn() && soundPool != null) {
                    soundPool.play(sound_id, state.getVolumeRatio(this), state.getVolumeRatio(this), 1, 0,
                            1.0f);
                }

                // chip_Animation Using TranslateAnimation
                for (int i = 0; i < imgViewArray.length; i++) {

                    imgViewArray[i].startAnimation(translate_Anims[i]);

                    // Each listener receives the index of the sprite it is attached to.
                    translate_Anims[i].setAnimationListener(new DailyBonusAnimationListener(this, i));
                }

            } catch (Exception e) {
                // By this point the chips and preferences are already saved, so a failure while
                // locating or animating views still leaves the bonus credited.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dailybonus);
        activity = this;
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);

        txt_chip = findViewById(R.id.chiptxt);

        // The balance shown at open is the same stored value the collect animation later counts up
        // from.
        String amount_str = state.formatNumber(PreferenceManager.getChips());
        txt_chip.setText(amount_str);
        for (int i = 0; i < imgViewArray.length; i++) {
            // Ids are resolved by name at runtime, so the layout must contain chip_0 to chip_6. A
            // missing name makes getIdentifier return 0, and the lookup finds no view.
            imgViewArray[i] = findViewById(getResources().getIdentifier(StringUtils.concatInt("chip_", i), "id", getPackageName()));
            imgViewArray[i].setVisibility(View.INVISIBLE);
        }
        dest_image = findViewById(R.id.dest_imag);
        dest_image.setVisibility(View.INVISIBLE);
        txt_middle_chip = findViewById(R.id.middle_chip);

        collectButton = findViewById(R.id.btn_collect);
        collectButton.setOnClickListener(this);

        for (int i = 0; i < bkImages.length; i++) {
            // Tile ids are 1-based (bootbk1 to bootbk5), while the other view arrays use 0-based
            // names.
            bkImages[i] = findViewById(getResources().getIdentifier(StringUtils.newBuilderWith("bootbk").append(i + 1).toString(), "id",
                    getPackageName()));
        }

        for (int i = 0; i < dayTexts.length; i++) {
            dayTexts[i] = findViewById(getResources().getIdentifier(StringUtils.concatInt("txt_day_", i), "id", getPackageName()));
        }

        for (int i = 0; i < chip_txt.length; i++) {
            chip_txt[i] = findViewById(getResources().getIdentifier(StringUtils.concatInt("chip_txt_", i), "id", getPackageName()));
        }

        for (int i = 0; i < YesImages.length; i++) {
            YesImages[i] = findViewById(getResources().getIdentifier(StringUtils.concatInt("yes", i), "id", getPackageName()));
            YesImages[i].setVisibility(View.INVISIBLE);
        }


        // 0 is the default when no collection has been stored. The streak continues only when
        // dayOfYear is exactly one more than the stored value, or is 1 after 365 or 366. Any other
        // gap, including zero, restarts at day 0: stored 41 and now 42 continues, now 43 restarts.
        int lastDate = PreferenceManager.prefs.getInt("DB_COLLECT_DAY", 0);

        if (lastDate != 0) {
            if ((state.dayOfYear - lastDate == 1) || ((state.dayOfYear == 1) && (lastDate == 365) || (state.dayOfYear == 1 && lastDate == 366))) { //continue DB

            } else { //Starting from day 1

                // Resets both the in-memory streak and the stored count, so the read below yields
                // 0.
                state.streakIndex = 0;
                PreferenceManager.prefs.edit().putInt("DB_COLLECT_COUNT", 0).apply();
            }
        }

        collectCount = PreferenceManager.prefs.
                getInt("DB_COLLECT_COUNT", 0);
        // Keeps amounts[currentDay] in bounds for large stored counts. For example, 7 becomes 4
        // and shows the 1500 bonus.
        if (collectCount >= 5) {
            collectCount = 4;
            state.streakIndex = 4;
        }

        currentDay = collectCount;
        try {
            // On a non-numeric entry, bonusChipAmount stays at its field default of 0.
            bonusChipAmount = Long.parseLong(amounts[currentDay]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        txt_middle_chip.setText(amounts[currentDay]);

        // Tiles before today are dimmed and labelled Collected. Today's tile gets the check mark,
        // and the next tile says Tomorrow. Tiles past tomorrow keep their layout text.
        for (int i = 0; i <= collectCount; i++) {

            if (i == currentDay) {
                state.todayIndex = i;
                dayTexts[i].setText("Today");
                bkImages[i].setBackgroundResource(R.drawable.room_un_select);
                YesImages[i].setVisibility(View.VISIBLE);
                // At collectCount 4, i + 1 would be index 5, past the end of dayTexts, so the
                // Tomorrow label wraps to tile 0.
                if (collectCount != 4) {
                    dayTexts[i + 1].setText("Tomorrow");
                } else {
                    dayTexts[0].setText("Tomorrow");
                }
            } else {
                ViewUtils.setAlpha(bkImages[i], 0.7f);
                dayTexts[i].setText("Collected");
            }
        }

        // On Lollipop and later the pool is built from game-usage AudioAttributes. Older versions
        // use the stream-type constructor with up to 10 streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            AudioAttributes audioAttrib = StringUtils.buildAudioAttributes(AudioAttributes.USAGE_GAME, AudioAttributes.CONTENT_TYPE_SONIFICATION);
            soundPool = StringUtils.buildSoundPool(audioAttrib);
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }

        // SoundPool loads asynchronously, so a click before loading finishes may play no sound.
        sound_id = soundPool.load(this, R.raw.magic_collect, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
        // Nulling the pool makes the null check in onClick skip the sound for a click arriving
        // after destroy.
        soundPool = null;
    }
}
