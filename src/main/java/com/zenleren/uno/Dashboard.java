/*
 * onCreate binds every view, replaces the static handler, builds the billing client, opens
 * Dailybonus when the stored collect date differs from today and re-arms the daily reminder alarm.
 * onResume redraws chips, name, avatar and level from the preferences, counts the visit and may
 * show the rating dialog. All menu buttons share onClick, which plays the click feedback and then
 * routes by view identity. Each dialog is built anew every time it opens. The two-argument a
 * consumes every purchase except remove_ads_uno.
 */
package com.zenleren.uno;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.NotifyUser;
import com.zenleren.utils.PreferenceManager;

import app.game.BaseActivity;
import app.game.GameManager;
import app.game.SoundManager;
import app.ui.listeners.DashboardCallback;
import app.ui.listeners.DashboardCloseListener;
import app.ui.listeners.DashboardDialogDismissListener;
import app.ui.listeners.DashboardDismissAnimatedListener;
import app.ui.listeners.DashboardDismissClickListener;
import app.ui.listeners.DashboardExitClickListener;
import app.ui.listeners.DashboardFeedbackClickListener;
import app.ui.listeners.DashboardHowtoplayClickListener;
import app.ui.listeners.DashboardItemsListener;
import app.ui.listeners.DashboardMessageHandler;
import app.ui.listeners.DashboardMusicToggleListener;
import app.ui.listeners.DashboardSoundToggleListener;
import app.ui.listeners.DashboardStarClickListener;
import app.ui.listeners.DashboardTouchBlocker;
import app.ui.listeners.FiveStarRatingListener;
import app.ui.listeners.FourStarRatingListener;
import app.ui.listeners.RateAppClickListener;
import app.ui.listeners.RatingDismissClickListener;
import app.ui.listeners.ThreeStarRatingListener;
import app.ui.listeners.TwoStarRatingListener;

import d.a.a.a.e_2;
import d.a.a.a.f_2;
import d.a.a.a.h_2;
import d.a.a.a.j;
import d.a.a.a.k;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Main menu: shows the player's chips, name and avatar and opens every other screen. Also opens
 * the daily bonus once a day, sets the daily reminder and asks for a rating after games.
 */
public class Dashboard extends BaseActivity implements View.OnClickListener, d.a.a.a.c_2, d.a.a.a.i_2 {

    /**
     * Static and reassigned in every onCreate; GameManager sends the free-chips reward here.
     */
    public static Handler handler;

    /**
     * The shared instance, read here for showRate, number formatting and avatar names, and written
     * with the daily bonus fields.
     */
    public GameManager gameState = GameManager.getInstance();
    public SoundManager soundManager;
    public BaseActivity activity;
    public Animation buttonClickAnimation;
    /**
     * Each is replaced by a fresh Dialog whenever its show method runs, so the field holds the
     * latest one.
     */
    public Dialog settingDialog, feedbackDialog, exitDialog, ratingDialog;
    /**
     * Reset to 0 every time showRatingDialog runs.
     */
    public int ratingCounter = 0;
    public AppCompatTextView chipText, nameText, settingButton, freeChipText, rewardTimerText;
    public AppCompatTextView playButton, storeButton, profileButton, spinButton, scratchButton, achievementButton;
    public AppCompatImageView profilePic, freeChipButton;
    public AppCompatSeekBar levelBar;
    public CountDownTimer rewardTimer;
    public d.a.a.a.a billingClient;
    public List<j> productList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        // Uses the application context so the SoundManager does not hold this activity. The first
        // one built in the process also loads the shared effect pool.
        soundManager = new SoundManager(getApplicationContext());
        activity = this;
        // Loaded once and reused for every button through startClickAnimation.
        buttonClickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        chipText = findViewById(R.id.chipbtn);
        nameText = findViewById(R.id.name);
        profilePic = findViewById(R.id.profilepic);
        levelBar = findViewById(R.id.seekBar1);
        levelBar.setOnTouchListener(new DashboardTouchBlocker(this));
        settingButton = findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(this);
        freeChipButton = findViewById(R.id.btn_free);
        freeChipText = findViewById(R.id.txt_free);
        rewardTimerText = findViewById(R.id.txt_timer);
        freeChipButton.setOnClickListener(this);
        playButton = findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);
        storeButton = findViewById(R.id.btn_store);
        storeButton.setOnClickListener(this);
        profileButton = findViewById(R.id.btn_profile);
        profileButton.setOnClickListener(this);
        spinButton = findViewById(R.id.btn_spin);
        spinButton.setOnClickListener(this);
        scratchButton = findViewById(R.id.btn_scratch);
        scratchButton.setOnClickListener(this);
        achievementButton = findViewById(R.id.btn_achievement);
        achievementButton.setOnClickListener(this);
        handler = new Handler(new DashboardMessageHandler(this));

        billingClient = new d.a.a.a.b_2(null, this, this);
        billingClient.e(this);

        // Dailybonus reads today's day of the year and the stored streak index from here. It
        // stores the day of month it was collected on under "DB_DATE".
        Calendar calendar = Calendar.getInstance();
        gameState.dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        gameState.streakIndex = PreferenceManager.prefs.getInt("DB_COLLECT_COUNT", 0);
        // DATE is the day of the month, from 1 to 31, so the default 0 never matches and the first
        // launch always opens Dailybonus.
        if (PreferenceManager.prefs.getInt("DB_DATE", 0) != calendar.get(Calendar.DATE)) {
            // Started from onCreate, so the bonus screen slides in over the menu straight away.
            startActivityWithSlide(activity, Dailybonus.class);
        }

        // NotifyUser posts the reminder only on a day other than the one stored here, so the
        // daily alarm reminds only on days the app was not opened.
        PreferenceManager.editor.putInt("DATE", calendar.get(Calendar.DAY_OF_MONTH)).commit();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first alarm fires one day after this launch, then once a day. Every launch builds
        // the same PendingIntent, and AlarmManager cancels an earlier alarm for the same one, so
        // each launch pushes the next reminder a full day out.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(this, 0, new Intent(this, NotifyUser.class), 0));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception while pausing is printed and swallowed, so a failed pause cannot stop
        // onPause from completing.
        try {
            soundManager.pauseMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PreferenceManager.isMusicOn()) {
            // The MediaPlayer is shared and only paused elsewhere, so start resumes from where it
            // stopped.
            soundManager.playMusic();
        }
        // Redrawn on every return, as the other screens change chips, name and avatar.
        chipText.setText(gameState.formatNumber(PreferenceManager.getChips()));
        nameText.setText(PreferenceManager.getUserName());
        // getIdentifier turns the stored avatar name into a drawable id at run time. getRoboIndex
        // must lie from 0 to 5 to index avatarNames.
        profilePic.setBackgroundResource(getResources().getIdentifier(gameState.avatarNames[PreferenceManager.getRoboIndex()], "drawable", getPackageName()));
        levelBar.setProgress(PreferenceManager.getCompLevelProgress());
        // Each opening counts towards the rating prompt; Playing sets showRate once the count
        // reaches 2 and the game is not rated yet.
        PreferenceManager.setRateCount(PreferenceManager.prefs.getInt("rate_cnt", 0) + 1);
        if (gameState.showRate) {
            // Cleared before showing, so the dialog appears once per request and not on every
            // later resume.
            gameState.showRate = false;
            showRatingDialog();
        }
    }

    /**
     * Back asks before leaving the app.
     */
    @Override
    public void onBackPressed() {
        // A new dialog on every back press. Yes and No each get a listener that is given its own
        // button.
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.exit_dialog);
        // The transparent window background leaves only the layout's own drawing visible, with no
        // default dialog background behind it.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatTextView title = exitDialog.findViewById(R.id.title);
        AppCompatTextView message = exitDialog.findViewById(R.id.message);
        Button ok = exitDialog.findViewById(R.id.btn_ok);
        Button cancel = exitDialog.findViewById(R.id.btn_can);
        title.setText("Exit");
        message.setText("Do you want to exit the game?");
        ok.setText("Yes");
        cancel.setText("No");
        ok.setOnClickListener(new DashboardExitClickListener(this, ok));
        cancel.setOnClickListener(new DashboardDismissClickListener(this, cancel));
        exitDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Every click gets the animation and the click sound first, even a click on a view that
        // none of the branches below matches.
        startClickAnimation(this, v);
        // Views are told apart by identity against the fields set in onCreate. Each branch opens
        // one screen with a slide, or opens the settings dialog.
        if (v == settingButton) {
            showSettingDialog();
        } else if (v == playButton) {
            startActivityWithSlide(activity, Roomtype.class);
        } else if (v == storeButton) {
            startActivityWithSlide(activity, Store.class);
        } else if (v == profileButton) {
            startActivityWithSlide(activity, Profile.class);
        } else if (v == spinButton) {
            startActivityWithSlide(activity, Luckyspin.class);
        } else if (v == scratchButton) {
            startActivityWithSlide(activity, Scratchcard.class);
        } else if (v == achievementButton) {
            startActivityWithSlide(activity, Achievements.class);
        } else if (v == freeChipButton) {
            startActivityWithSlide(activity, Free_reward.class);
        }
    }

    /**
     * Static and public, with the Dashboard passed in, so the instance needs its
     * buttonClickAnimation and soundManager already set by onCreate. The sound is posted to the
     * main handler, so it plays just after the click returns.
     */
    public static void startClickAnimation(Dashboard dashboard, View view) {
        view.startAnimation(dashboard.buttonClickAnimation);
        dashboard.soundManager.playClickSound(dashboard);
    }

    public final void showSettingDialog() {
        settingDialog = new Dialog(this);
        settingDialog.setContentView(R.layout.dashboard_setting);
        settingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatImageView musicIcon = settingDialog.findViewById(R.id.music_bk);
        AppCompatTextView musicLabel = settingDialog.findViewById(R.id.music_text);
        AppCompatImageView musicStateIcon = settingDialog.findViewById(R.id.music_switch);
        AppCompatImageView soundIcon = settingDialog.findViewById(R.id.sound_bk);
        AppCompatTextView soundLabel = settingDialog.findViewById(R.id.sound_text);
        AppCompatImageView soundStateIcon = settingDialog.findViewById(R.id.sound_switch);
        AppCompatTextView help = settingDialog.findViewById(R.id.btn_help);
        AppCompatTextView close = settingDialog.findViewById(R.id.btn_close);
        // Both rows are drawn from the stored settings before any listener is attached, so the
        // dialog opens showing the current state.
        updateMusicToggle(this, musicIcon, musicLabel, musicStateIcon);
        updateSoundToggle(this, soundLabel, soundIcon, soundStateIcon);
        // A whole row is the toggle: its label and switch lie on top of its background.
        musicIcon.setOnClickListener(new DashboardMusicToggleListener(this, musicIcon, musicLabel, musicStateIcon));
        soundIcon.setOnClickListener(new DashboardSoundToggleListener(this, soundLabel, soundIcon, soundStateIcon));
        help.setOnClickListener(new DashboardHowtoplayClickListener(this, help));
        settingDialog.findViewById(R.id.btn_feedback).setOnClickListener(new DashboardDialogDismissListener(this));
        close.setOnClickListener(new DashboardDismissAnimatedListener(this, close));
        settingDialog.show();
    }

    public static void updateMusicToggle(Dashboard dashboard, AppCompatImageView musicIcon, AppCompatTextView musicLabel, AppCompatImageView musicStateIcon) {
        updateToggle(dashboard, PreferenceManager.isMusicOn(), "Music", musicIcon, musicLabel, musicStateIcon);
    }

    /**
     * Takes the label before the icon, unlike updateMusicToggle, and swaps them into
     * updateToggle's order of background, label, then state icon.
     */
    public static void updateSoundToggle(Dashboard dashboard, AppCompatTextView soundLabel, AppCompatImageView soundIcon, AppCompatImageView soundStateIcon) {
        updateToggle(dashboard, PreferenceManager.isSoundOn(), "Sound", soundIcon, soundLabel, soundStateIcon);
    }

    /**
     * An ON row is green with white text and the on switch, an OFF row white with black text.
     */
    public static void updateToggle(Dashboard dashboard, boolean on, String name, View background, AppCompatTextView label, View stateIcon) {
        // With on true and name "Sound", the label reads "Sound ON"; with on false, "Sound OFF".
        label.setText(name + (on ? " ON" : " OFF"));
        label.setTextColor(dashboard.getResources().getColor(on ? R.color.white : R.color.black));
        background.setBackgroundResource(on ? R.drawable.green_rect_shadow : R.drawable.white_rect_shadow);
        stateIcon.setBackgroundResource(on ? R.drawable.btn_on : R.drawable.btn_off);
    }

    public static void showFeedbackDialog(Dashboard dashboard) {
        // The new dialog goes into dashboard.feedbackDialog before it is shown, so the field
        // points at the open one.
        dashboard.feedbackDialog = new Dialog(dashboard);
        dashboard.feedbackDialog.setContentView(R.layout.dashboard_feedback);
        dashboard.feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatEditText feedbackInput = dashboard.feedbackDialog.findViewById(R.id.editfeedback);
        dashboard.feedbackDialog.findViewById(R.id.btn_send).setOnClickListener(new DashboardFeedbackClickListener(dashboard, feedbackInput));
        dashboard.feedbackDialog.findViewById(R.id.btnclose).setOnClickListener(new DashboardCloseListener(dashboard));
        dashboard.feedbackDialog.show();
    }

    public final void showRatingDialog() {
        // Reset before the stars are wired, so each opening starts from 0.
        ratingCounter = 0;
        ratingDialog = new Dialog(this);
        ratingDialog.setContentView(R.layout.dashboard_rating);
        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatImageView star1 = ratingDialog.findViewById(R.id.star1);
        AppCompatImageView star2 = ratingDialog.findViewById(R.id.star2);
        AppCompatImageView star3 = ratingDialog.findViewById(R.id.star3);
        AppCompatImageView star4 = ratingDialog.findViewById(R.id.star4);
        AppCompatImageView star5 = ratingDialog.findViewById(R.id.star5);
        // Each star's listener gets that star and every star before it: star n is passed stars 1
        // to n.
        star1.setOnClickListener(new DashboardStarClickListener(this, star1));
        star2.setOnClickListener(new TwoStarRatingListener(this, star1, star2));
        star3.setOnClickListener(new ThreeStarRatingListener(this, star1, star2, star3));
        star4.setOnClickListener(new FourStarRatingListener(this, star1, star2, star3, star4));
        star5.setOnClickListener(new FiveStarRatingListener(this, star1, star2, star3, star4, star5));
        ratingDialog.findViewById(R.id.btn_rate).setOnClickListener(new RateAppClickListener(this));
        ratingDialog.findViewById(R.id.btn_later).setOnClickListener(new RatingDismissClickListener(this));
        ratingDialog.show();
    }

    /**
     * Billing connected: the products are queried into productList. Any other result is ignored.
     */
    @Override
    public void a(e_2 result) {
        if (result.a == 0) {
            k params = new k();
            params.a = "inapp";
            // Asks for six product ids in one query, the five packs and remove_ads_uno, with
            // results going to a DashboardItemsListener made with this Dashboard.
            params.b = Arrays.asList("pack_1_uno", "pack_2_uno", "pack_3_uno", "pack_4_uno", "pack_5_uno", "remove_ads_uno");
            billingClient.d(params, new DashboardItemsListener(this));
        }
    }

    @Override
    public void b() { }

    /**
     * Chip packs reaching this screen are consumed so they can be bought again, as in Store;
     * remove_ads_uno is kept.
     */
    @Override
    public void a(e_2 billingResult, List<h_2> purchases) {
        // A null purchases list, or a result whose a is not 0, skips the loop entirely.
        if (billingResult.a == 0 && purchases != null) {
            for (h_2 purchase : purchases) {
                if (purchase.a().equals("remove_ads_uno")) {
                    continue;
                }
                // Every other purchase is consumed separately, using the purchaseToken read from
                // its JSON, and each request reports to a new DashboardCallback.
                f_2 consumeParams = new f_2();
                consumeParams.a = purchase.c.optString("purchaseToken");
                billingClient.a(consumeParams, new DashboardCallback(this));
            }
        }
    }
}
