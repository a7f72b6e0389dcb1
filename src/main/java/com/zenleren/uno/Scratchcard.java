/*
 * Runs a five-card scratch game screen in which ten prize slots are shuffled and the first five
 * are shown under scratch views. onCreate binds the views, disables every card, builds the board
 * with resetBoard and prepares a sound pool. Tapping the collect button either starts a play,
 * charging 100 chips once the free plays are used and enabling all cards, or opens a "No chips!"
 * dialog. onCardRevealed turns a revealed card's index into a win or loss, counts the play and
 * schedules the reward. animateReward either flies a row of chip images to the destination image
 * or opens the Congratulation screen directly. The public flags isReady, isPendingPayout and
 * isWinning, the views and the sound pool are handed to the listener classes as this activity.
 */
package com.zenleren.uno;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;
import com.wang.avi.AVLoadingIndicatorView;

import app.game.BaseActivity;
import app.game.GameManager;
import app.game.SoundManager;
import app.model.Dimensions;
import app.ui.listeners.ScratchCloseClickListener;
import app.ui.listeners.ScratchHideAnimationListener;
import app.ui.listeners.ScratchRevealAnimationListener;
import app.ui.listeners.ScratchRewardRunnable;
import app.ui.listeners.ScratchStoreClickListener;
import app.ui.listeners.ScratchcardHandler;
import app.ui.listeners.ScratchcardReveal0Listener;
import app.ui.listeners.ScratchcardReveal1Listener;
import app.ui.listeners.ScratchcardReveal2Listener;
import app.ui.listeners.ScratchcardReveal3Listener;
import app.ui.listeners.ScratchcardReveal4Listener;
import app.ui.listeners.ScratchcardTouch0Listener;
import app.ui.listeners.ScratchcardTouch1Listener;
import app.ui.listeners.ScratchcardTouch2Listener;
import app.ui.listeners.ScratchcardTouch3Listener;
import app.ui.listeners.ScratchcardTouch4Listener;

import java.util.ArrayList;
import java.util.Collections;

public class Scratchcard extends BaseActivity implements View.OnClickListener {
    public GameManager gameSettings = GameManager.getInstance();
    public BaseActivity activity;
    public SoundManager clickFeedback;
    public AppCompatImageView closeButton;
    /**
     * Never assigned or read in this class.
     */
    public AppCompatImageView[] unusedImages = new AppCompatImageView[5];
    /**
     * Bound in onCreate to the views named "chip1" to "chip5"; resetBoard gives each one the
     * drawable of the matching shuffled slot.
     */
    public AppCompatImageView[] chipImages = new AppCompatImageView[5];
    public AppCompatTextView[] chipTexts = new AppCompatTextView[5];
    /**
     * Each entry pairs a prize with its picture: height holds the chip value and width holds the
     * drawable resource id. Only indexes 0 to 4 are ever displayed or looked up by card index.
     */
    public ArrayList<Dimensions> chipSlots = new ArrayList<>();
    /**
     * Index-paired with chipDrawables, so index 0 gives a 1000-chip slot drawn with chip_1. The
     * three zero entries are the losing "Try Again" slots and have a zero drawable.
     */
    public int[] chipValues = new int[]{1000, 500, 300, 400, 200, 0, 200, 100, 0, 0};
    public int[] chipDrawables = new int[]{R.drawable.chip_1, R.drawable.chip_2, R.drawable.chip_3, R.drawable.chip_4, R.drawable.chip_5, 0, R.drawable.chip_5, R.drawable.chip_1, 0, 0};
    /**
     * Gates the collect button. It is cleared when a play starts and is not set back to true
     * anywhere in this class.
     */
    public boolean isReady = true;
    /**
     * Set to true when a play is paid for or started, and to false once a card is revealed.
     */
    public boolean isPendingPayout = false;
    public boolean isWinning = false;
    public AppCompatTextView collectButton, chipText, animChipText, playForButton;
    public AppCompatImageView destImage;
    public AppCompatImageView chipPlayButton;
    public Animation buttonClickAnimation;
    /**
     * The five schip rows each hold six chip images, found in onCreate by the ids
     * "schip_<row>_<i>" and hidden until animateReward makes one row visible.
     */
    public AppCompatImageView[] schip_r0 = new AppCompatImageView[6];
    public AppCompatImageView[] schip_r1 = new AppCompatImageView[6];
    public AppCompatImageView[] schip_r2 = new AppCompatImageView[6];
    public AppCompatImageView[] schip_r3 = new AppCompatImageView[6];
    public AppCompatImageView[] schip_r4 = new AppCompatImageView[6];
    public ScratchView scratchView0, scratchView1,
            scratchView2, scratchView3, scratchView4;
    public Dialog exitDialog;
    public SoundPool soundPool;
    public int soundId;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Static, so it is replaced by whichever Scratchcard instance ran onCreate most recently.
     */
    public static Handler messageHandler;
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds. It is shared by both
     * buttons.
     */
    public long lastClickTime = 0;

    /**
     * Turns the revealed card at index (0 to 4) into an outcome. The slot value decides isWinning,
     * the reward runs later, and the stored play count goes up by one.
     */
    public static void onCardRevealed(Scratchcard scratchcard, int index) {
        scratchcard.isPendingPayout = false;
        // A value of 0 is a "Try Again" slot, so only the 0-valued slots lose. For example, a
        // revealed 300 sets isWinning to true.
        if (scratchcard.chipSlots.get(index).height > 0) {
            scratchcard.isWinning = true;
        } else {
            scratchcard.isWinning = false;
        }
        // ScratchRewardRunnable runs 700 ms after the reveal on the main thread's looper.
        new Handler().postDelayed(new ScratchRewardRunnable(scratchcard, index), 700);
        // Count played scratch cards
        int scratchCount = PreferenceManager.getScratchCount() + 1;
        // Because the count rises after every reveal, the next resetBoard and the next collect tap
        // compare the new count against 3 to choose between a free and a paid play.
        PreferenceManager.prefs.edit().putInt("ScratchCnt", scratchCount).apply();
    }

    /**
     * Chips is expected to be one of the schip rows. Index selects the chip slot whose value goes
     * to the Congratulation screen, and isWon is passed on to each animation listener.
     */
    public static void animateReward(Scratchcard scratchcard, int index, AppCompatImageView[] chips, boolean isWon) {
        try {
            if (!scratchcard.gameSettings.skipAnimations(scratchcard.getApplicationContext())) {
                // Sized at 7; only the first chips.length entries are filled, and that is 6 for
                // the schip rows.
                TranslateAnimation[] animations = new TranslateAnimation[7];

                // Distance from the first chip to the destination image
                int[] destLocation = new int[2];
                scratchcard.destImage.getLocationOnScreen(destLocation);
                int[] startLocation = new int[2];
                chips[0].getLocationOnScreen(startLocation);
                // Every chip moves by this same screen offset, measured from the first chip. A
                // chip placed away from chips[0] therefore ends up away from the destination by
                // the same amount.
                float deltaX = destLocation[0] - startLocation[0];
                float deltaY = destLocation[1] - startLocation[1];

                for (int i = 0; i < chips.length; i++) {
                    chips[i].setVisibility(View.VISIBLE);
                }

                // Staggers the starts by 100 ms each. With six chips the starts are 0 to 500 ms,
                // so with 800 ms each the last chip lands at 1300 ms.
                int offset = 0;
                for (int i = 0; i < chips.length; i++) {
                    animations[i] = new TranslateAnimation(0, deltaX, 0, deltaY);
                    animations[i].setDuration(800);
                    animations[i].setFillAfter(false);
                    animations[i].setStartOffset(offset);
                    offset += 100;
                }

                // The collect sound plays once per reward, only when sound is enabled in
                // preferences and the pool has not been released in onDestroy.
                if (PreferenceManager.isSoundOn() && scratchcard.soundPool != null) {
                    scratchcard.soundPool.play(scratchcard.soundId, scratchcard.gameSettings.getVolumeRatio(scratchcard),
                            scratchcard.gameSettings.getVolumeRatio(scratchcard), 1, 0, 1.0f);
                }

                for (int i = 0; i < chips.length; i++) {
                    chips[i].startAnimation(animations[i]);
                    // Each chip gets its own listener carrying its position i, so follow-up work
                    // can run per chip as each animation ends.
                    animations[i].setAnimationListener(new ScratchRevealAnimationListener(scratchcard, chips, i, isWon, index));
                }
            } else {
                // With animations skipped, the Congratulation screen opens at once with the
                // outcome and the slot's chip value, and the balance label is refreshed here
                // instead.
                Bundle bundle = new Bundle();
                bundle.putBoolean("iswon", isWon);
                bundle.putInt("chip", scratchcard.chipSlots.get(index).height);
                scratchcard.startActivityWithBundleSlide(scratchcard.activity, Congratulation.class, bundle);
                scratchcard.chipText.setText(scratchcard.gameSettings.formatNumber(PreferenceManager.getChips()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the ten slots from chipValues and chipDrawables, shuffles them, and writes the
     * first five into the card texts and images. It also sets the play button for a free or paid
     * round. All chip views, playForButton and chipPlayButton must already be bound.
     */
    public final void resetBoard() {
        chipSlots = new ArrayList<>();

        for (int i = 0; i < chipDrawables.length; i++) {
            Dimensions temp = new Dimensions();
            temp.height = chipValues[i];
            temp.width = chipDrawables[i];
            chipSlots.add(temp);
        }

        // Shuffle cards
        Collections.shuffle(chipSlots);
        // Only the first five of the ten shuffled slots are shown. A board can hold anywhere from
        // zero to three "Try Again" cards.
        Collections.shuffle(chipSlots);

        for (int i = 0; i < chipTexts.length; i++) {
            if (chipSlots.get(i).height == 0) {
                chipTexts[i].setText("Try\nAgain");
            } else {
                chipTexts[i].setText("" + chipSlots.get(i).height);
            }
        }

        for (int i = 0; i < chipImages.length; i++) {
            // A losing slot passes resource id 0, which removes the chip background.
            chipImages[i].setBackgroundResource(chipSlots.get(i).width);

        }

        // Plays stay free while the stored count is 3 or less. From a count of 4 on, the label
        // shows the 100-chip price and the chip icon appears.
        if (PreferenceManager.getScratchCount() <= 3) {
            playForButton.setText("Play For Free");
            chipPlayButton.setVisibility(View.GONE);
        } else {
            playForButton.setText("Play For 100"); //100 Cip Buy
            chipPlayButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops any tap within 1000 ms of the last accepted one, on either button. For example, a
        // collect tap 400 ms after a close tap is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (v == closeButton) {
            closeButton.startAnimation(buttonClickAnimation);
            clickFeedback.handler.post(new SoundManager.PlayClickSound(clickFeedback, Scratchcard.this));
            finishWithSlideOut(activity);
        } else if (v == collectButton) {
            collectButton.startAnimation(buttonClickAnimation);
            clickFeedback.handler.post(new SoundManager.PlayClickSound(clickFeedback, Scratchcard.this));
            // The click animation and sound still run when a play is already in progress; only the
            // play logic is skipped.
            if (!isReady)
                return;
            // A free play needs no chips; a paid one needs the 100 it costs, or "No chips!" opens.
            if (PreferenceManager.getScratchCount() <= 3 || PreferenceManager.getChips() >= 100) {
                gameSettings.loadInterstitialAd();

                // Both flags change before the cards are enabled, so a second collect tap is
                // rejected while this play is open.
                isReady = false;
                isPendingPayout = true;

                loadingIndicator.setVisibility(View.VISIBLE);
                // The loading indicator is shown only for a fixed second. It is not tied to the
                // interstitial load.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingIndicator.setVisibility(View.GONE);
                    }
                }, 1000);
                // Animate minus chips
                if (PreferenceManager.getScratchCount() > 3) {
                    // Update chip
                    PreferenceManager.setChips(PreferenceManager.getChips() - 100);

                    TranslateAnimation anim = null;
                    AnimationSet mSet = new AnimationSet(false);

                    //Set animation
                    anim = new TranslateAnimation(0, 0, 0, 100);
                    anim.setDuration(1000);
                    anim.setFillAfter(false);

                    AlphaAnimation anim1 = new AlphaAnimation(1.0f, 0.2f);
                    anim1.setDuration(1000);
                    anim.setFillAfter(false);

                    //add two animation to  AnimationSet
                    mSet.addAnimation(anim1);
                    mSet.addAnimation(anim);

                    animChipText.setVisibility(View.VISIBLE);
                    animChipText.startAnimation(mSet);
                    chipText.setText(gameSettings.formatNumber(PreferenceManager.getChips()));
                    mSet.setAnimationListener(new ScratchHideAnimationListener(Scratchcard.this));
                }
                // Value 5 enables scratching on all five cards. Touching one card is then left to
                // the per-card listeners.
                setActiveCard(5);
            } else {
                // Shown when a paid play is due and the balance is under 100. "No" goes to
                // ScratchCloseClickListener and "Yes" to ScratchStoreClickListener.
                exitDialog = new Dialog(Scratchcard.this);
                exitDialog.setContentView(R.layout.exit_dialog);
                exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                final AppCompatTextView title = (AppCompatTextView) exitDialog.findViewById(R.id.title);
                final AppCompatTextView text = (AppCompatTextView) exitDialog.findViewById(R.id.message);
                Button dialogButton = (Button) exitDialog.findViewById(R.id.btn_ok);
                Button can_button = (Button) exitDialog.findViewById(R.id.btn_can);
                can_button.setText("No");
                dialogButton.setText("Yes");
                text.setText("You don't have enough chip to play the game.would you like to purchase chip.");
                title.setText("No chips!");

                // Update fonts
                dialogButton.setTypeface(gameSettings.typeface);
                text.setTypeface(gameSettings.boldTypeface);
                title.setTypeface(gameSettings.typeface);

                can_button.setOnClickListener(new ScratchCloseClickListener(Scratchcard.this));
                dialogButton.setOnClickListener(new ScratchStoreClickListener(Scratchcard.this));
                // Skips showing the dialog while the activity is finishing, or when this dialog is
                // already on screen.
                if (!isFinishing() && !exitDialog.isShowing())
                    exitDialog.show();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratch);
        clickFeedback = new SoundManager(this.getApplicationContext());
        activity = this;
        buttonClickAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.button_click);
        // Each row's six chip images are looked up by id name and hidden until animateReward shows
        // them.
        for (int i = 0; i < schip_r0.length; i++) {
            schip_r0[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("schip_0_" + i, "id", getPackageName()));
            schip_r0[i].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < schip_r1.length; i++) {
            schip_r1[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("schip_1_" + i, "id", getPackageName()));
            schip_r1[i].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < schip_r2.length; i++) {
            schip_r2[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("schip_2_" + i, "id", getPackageName()));
            schip_r2[i].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < schip_r3.length; i++) {
            schip_r3[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("schip_3_" + i, "id", getPackageName()));
            schip_r3[i].setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < schip_r4.length; i++) {
            schip_r4[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("schip_4_" + i, "id", getPackageName()));
            schip_r4[i].setVisibility(View.INVISIBLE);
        }
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadingIndicator.setVisibility(View.GONE);
        destImage = (AppCompatImageView) findViewById(R.id.dest_imag);
        destImage.setVisibility(View.INVISIBLE);

        playForButton = (AppCompatTextView) findViewById(R.id.btn_play_for);

        chipText = (AppCompatTextView) findViewById(R.id.chiptxt);
        animChipText = (AppCompatTextView) findViewById(R.id.anim_chip_text);
        animChipText.setVisibility(View.GONE);
        chipText.setText(gameSettings.formatNumber(PreferenceManager.getChips()));

        collectButton = (AppCompatTextView) findViewById(R.id.btn_collect);
        chipPlayButton = (AppCompatImageView) findViewById(R.id.chip_play);

        collectButton.setOnClickListener(Scratchcard.this);
        closeButton = (AppCompatImageView) findViewById(R.id.btnclose);
        closeButton.setOnClickListener(Scratchcard.this);

        // Setup cards
        scratchView0 = (ScratchView) findViewById(R.id.scratch_view_0);
        scratchView1 = (ScratchView) findViewById(R.id.scratch_view_1);
        scratchView2 = (ScratchView) findViewById(R.id.scratch_view_2);
        scratchView3 = (ScratchView) findViewById(R.id.scratch_view_3);
        scratchView4 = (ScratchView) findViewById(R.id.scratch_view_4);

        // Initial deactivation

        setActiveCard(6);
        // Touch and reveal listeners are fixed per card: card n always gets the Touch<n> and
        // Reveal<n> classes.
        scratchView0.setOnTouchListener(new ScratchcardTouch0Listener(this));

        scratchView1.setOnTouchListener(new ScratchcardTouch1Listener(this));

        scratchView2.setOnTouchListener(new ScratchcardTouch2Listener(this));

        scratchView3.setOnTouchListener(new ScratchcardTouch3Listener(this));

        scratchView4.setOnTouchListener(new ScratchcardTouch4Listener(this));

        scratchView0.setRevealListener(new ScratchcardReveal0Listener(this));

        scratchView1.setRevealListener(new ScratchcardReveal1Listener(this));

        scratchView2.setRevealListener(new ScratchcardReveal2Listener(this));

        scratchView3.setRevealListener(new ScratchcardReveal3Listener(this));

        scratchView4.setRevealListener(new ScratchcardReveal4Listener(this));

        for (int i = 0; i < chipImages.length; i++) {
            chipImages[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("chip" + (i + 1), "id", getPackageName()));
        }

        for (int i = 0; i < chipTexts.length; i++) {
            chipTexts[i] = (AppCompatTextView) findViewById(getResources().getIdentifier("chip_txt_" + (i), "id", getPackageName()));
        }
        // Called only after chipImages and chipTexts are bound, because resetBoard writes into
        // both arrays.
        resetBoard();

        messageHandler = new Handler(new ScratchcardHandler(this));
         // SoundPool.Builder exists only from Lollipop on. Older devices use the constructor with
         // the music stream, both allowing 10 streams.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool= new SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        // Set up sound pool
        soundId = soundPool.load(this, R.raw.magic_collect, 1);
    }

    /**
     * Static entry point for the listener classes, forwarding to setActiveCard.
     */
    public static void enableCard(Scratchcard scratchcard, int cardNumber) {
        scratchcard.setActiveCard(cardNumber);
    }

    /**
     * Values 0 to 4 disable the other four cards and leave the chosen card's state as it was. They
     * do not enable it. Value 5 enables all cards, 6 disables all, and any other value changes
     * nothing.
     */
    public final void setActiveCard(int cardNumber) {
        if (cardNumber == 0) {
            scratchView1.setScratchEnabled(false);
            scratchView2.setScratchEnabled(false);
            scratchView3.setScratchEnabled(false);
            scratchView4.setScratchEnabled(false);

        } else if (cardNumber == 1) {
            scratchView0.setScratchEnabled(false);
            scratchView2.setScratchEnabled(false);
            scratchView3.setScratchEnabled(false);
            scratchView4.setScratchEnabled(false);
        } else if (cardNumber == 2) {
            scratchView0.setScratchEnabled(false);
            scratchView1.setScratchEnabled(false);
            scratchView3.setScratchEnabled(false);
            scratchView4.setScratchEnabled(false);

        } else if (cardNumber == 3) {
            scratchView0.setScratchEnabled(false);
            scratchView1.setScratchEnabled(false);
            scratchView2.setScratchEnabled(false);
            scratchView4.setScratchEnabled(false);

        } else if (cardNumber == 4) {
            scratchView0.setScratchEnabled(false);
            scratchView1.setScratchEnabled(false);
            scratchView2.setScratchEnabled(false);
            scratchView3.setScratchEnabled(false);

        } else if (cardNumber == 5) {
            scratchView0.setScratchEnabled(true);

            scratchView1.setScratchEnabled(true);

            scratchView2.setScratchEnabled(true);

            scratchView3.setScratchEnabled(true);

            scratchView4.setScratchEnabled(true);
        } else if (cardNumber == 6) {
            scratchView0.setScratchEnabled(false);

            scratchView1.setScratchEnabled(false);

            scratchView2.setScratchEnabled(false);

            scratchView3.setScratchEnabled(false);

            scratchView4.setScratchEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // After release the pool is set to null, so a late animateReward skips the sound
            // instead of using a released pool. Failures here are only printed.
            soundPool.release();
            soundPool = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
