/*
 * Runs a free-reward screen with four rewarded-video slots that pay next_wtch_amount by index.
 * onCreate reads the watched-video count from preferences, enables only the slot at that index and
 * marks earlier slots Claimed. It also shows the next prize, hides four groups of chip sprites and
 * starts loading interstitial and rewarded ads. A slot tap disables that slot and calls
 * watchVideo. watchVideo either shows the rewarded ad and sets rewardForFreeReward on GameManager,
 * or restores the slot and shows a loading dialog.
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
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import app.game.BaseActivity;
import app.game.GameManager;
import app.ui.listeners.FreeRewardDismissListener;
import app.ui.listeners.FreeRewardHandler;
import app.util.StringUtils;
import app.view.util.ViewUtils;

public class Free_reward extends BaseActivity implements View.OnClickListener {

	public GameManager state = GameManager.getInstance();
	public AppCompatImageView close_btn, dest_image;
	public AppCompatImageView[] nextImages = new AppCompatImageView[4];
	public AppCompatTextView[] txtNext = new AppCompatTextView[4];
	/**
	 * Read from preference video_cnt and used directly as an index into next_wtch_amount. It must
	 * be 0 to 3 when onCreate runs, or the prize lookup throws.
	 */
	public int video_wtch_cnt = 0;
	public long[] next_wtch_amount = { 500, 1000, 1500, 2000 };
	public AppCompatTextView txt_prize_amount, txt_chip;
	/**
	 * Four groups of six chip sprites, ids chip_1_0 to chip_4_5, all hidden on open.
	 */
	public AppCompatImageView[] chip_array_1 = new AppCompatImageView[6];
	public AppCompatImageView[] chip_array_2 = new AppCompatImageView[6];
	public AppCompatImageView[] chip_array_3 = new AppCompatImageView[6];
	public AppCompatImageView[] chip_array_4 = new AppCompatImageView[6];
	public SoundPool soundPool;
	public int sound_id;

	/**
	 * Static, so it holds the Handler of the most recently created instance.
	 */
	public static Handler handler;

	public Dialog dialog;
	public BaseActivity activity;
	public long lastClickTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.free_reward);
		activity = this;

		video_wtch_cnt = PreferenceManager.prefs.getInt("video_cnt", 0);

		AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);

		dest_image = findViewById(R.id.dest_imag);
		dest_image.setVisibility(View.INVISIBLE);
		txt_prize_amount = findViewById(R.id.txt_chip2);
		txt_chip = findViewById(R.id.chiptxt);

		String amount = state.formatNumber(PreferenceManager.getChips());

		txt_chip.setText(amount);

		close_btn = findViewById(R.id.btnclose);
		close_btn.setOnClickListener(this);

		for (int i = 0; i < nextImages.length; i++) {
			nextImages[i] = findViewById(getResources().getIdentifier(StringUtils.newBuilderWith("bootbk").append(i + 1).toString(), "id",
					getPackageName()));
		}

		for (int i = 0; i < txtNext.length; i++) {
			txtNext[i] = findViewById(getResources().getIdentifier(StringUtils.newBuilderWith("play_btn_").append(i + 1).toString(), "id",
					getPackageName()));
			txtNext[i].setOnClickListener(this);

			// Every slot except index video_wtch_cnt is dimmed and disabled. For example, a count
			// of 2 leaves only slot 2 active, with slots 0 and 1 labelled Claimed.
			if (i != video_wtch_cnt) {
				ViewUtils.setAlpha(txtNext[i], 0.5f);
				txtNext[i].setEnabled(false);
			}
			if (i < video_wtch_cnt)
				txtNext[i].setText("Claimed");

		}

		// Shows the prize for the next video; for example, a count of 1 shows 1000.
		String prize_amount = state.formatNumber(next_wtch_amount[video_wtch_cnt]); //  formatted number
		txt_prize_amount.setText(prize_amount);

		for (int i = 0; i < chip_array_1.length; i++) {
			chip_array_1[i] = findViewById(
					getResources().getIdentifier(StringUtils.concatInt("chip_1_", i), "id", getPackageName()));
			chip_array_1[i].setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < chip_array_2.length; i++) {
			chip_array_2[i] = findViewById(
					getResources().getIdentifier(StringUtils.concatInt("chip_2_", i), "id", getPackageName()));
			chip_array_2[i].setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < chip_array_3.length; i++) {
			chip_array_3[i] = findViewById(
					getResources().getIdentifier(StringUtils.concatInt("chip_3_", i), "id", getPackageName()));
			chip_array_3[i].setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < chip_array_4.length; i++) {
			chip_array_4[i] = findViewById(
					getResources().getIdentifier(StringUtils.concatInt("chip_4_", i), "id", getPackageName()));
			chip_array_4[i].setVisibility(View.INVISIBLE);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			AudioAttributes audioAttrib = StringUtils.buildAudioAttributes(AudioAttributes.USAGE_GAME, AudioAttributes.CONTENT_TYPE_SONIFICATION);
			soundPool = StringUtils.buildSoundPool(audioAttrib);
		} else
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		sound_id = soundPool.load(this, R.raw.magic_collect, 1);

		handler = new Handler(new FreeRewardHandler(this));

		// Both ads start loading on open, so one may be ready by the time a slot is tapped.
		state.loadInterstitialAd();
		state.loadRewardedAd();

	}

	/**
	 * getLocationOnScreen gives window-offset coordinates, which are meaningful only after the
	 * view has been laid out.
	 */
	public final int getScreenX(AppCompatImageView view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		return location[0];
	}

	public final int getScreenY(AppCompatImageView view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[1];
	}

	@Override
	public void onBackPressed() {
		// Unlike the daily bonus screen, back finishes this screen normally.
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {

		// mis-clicking prevention, using threshold of 1000 ms
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();

		if (view == close_btn) {
			finishWithSlideOut(activity);

		} else if (view == txtNext[0]) {

			// Disabling the slot first stops a second tap from starting another ad while this one
			// is pending.
			txtNext[0].setEnabled(false);
			watchVideo(0);

		} else if (view == txtNext[1]) {

			txtNext[1].setEnabled(false);
			watchVideo(1);

		} else if (view == txtNext[2]) {

			txtNext[2].setEnabled(false);
			watchVideo(2);

		} else if (view == txtNext[3]) {

			txtNext[3].setEnabled(false);
			watchVideo(3);

		}

	}

	/**
	 * Shows the rewarded ad when rewardedAd is non-null and isLoaded() returns true; otherwise re-enables
	 * slot i and shows a loading message.
	 */
	public final void watchVideo(int i) {

		if (GameManager.rewardedAd != null && GameManager.rewardedAd.isLoaded()) {
			state.showRewardedAd(this);
			state.rewardForFreeReward = true;
		} else {
			txtNext[i].setEnabled(true);

			try {
				dialog = new Dialog(Free_reward.this);
				dialog.setContentView(R.layout.error_dialog);
				// A transparent window background lets the dialog layout's own shape show without
				// the default frame.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				AppCompatTextView title = dialog.findViewById(R.id.title);
				AppCompatTextView message = dialog.findViewById(R.id.message);
				Button buttonOk = dialog.findViewById(R.id.btn_ok);
				buttonOk.setText("Ok");

				message.setText("Reward is video loading...");
				title.setText("Reward Video");

				buttonOk.setTypeface(state.typeface);
				message.setTypeface(state.boldTypeface);
				title.setTypeface(state.typeface);

				buttonOk.setOnClickListener(new FreeRewardDismissListener(this));

				// Not shown while the activity is finishing, when adding a dialog window could
				// fail.
				if (!isFinishing() && !dialog.isShowing())
					dialog.show();
			} catch (Exception e) {
				// Dialog setup errors are only printed; the slot has already been re-enabled
				// above.
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		soundPool.release();
		// Nulled after release so the pool is not used again by this instance.
		soundPool = null;
	}
}
