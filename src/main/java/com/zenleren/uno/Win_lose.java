/*
 * Shows the result of a round: the intent supplies isWon and a chip amount, which is displayed
 * beside the stored balance, and an interstitial may be shown on entry. The collect button offers
 * a rewarded ad once, after checking the network and that the ad is loaded, and sets
 * manager.rewardForWinLose before showing it. A static Handler wired to WinLoseAnimationHandler,
 * seven hidden chip images and a SoundPool holding the magic_collect sound are prepared in
 * onCreate; the pool is released in onDestroy.
 */
package com.zenleren.uno;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.game.BaseActivity;
import app.game.GameManager;
import app.game.SoundManager;
import app.game.SoundManager.PlayClickSound;
import app.ui.listeners.WinLoseAnimationHandler;

import com.zenleren.custom.CoustomTextView;
import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import java.util.Random;

public class Win_lose extends BaseActivity implements View.OnClickListener {
	public GameManager manager = GameManager.getInstance();
	/**
	 * Filled in onCreate from views named chip_0 to chip_6, all starting invisible.
	 */
	public AppCompatImageView[] chipImages = new AppCompatImageView[7];
	public AppCompatImageView closeButton,destImage;
	public AppCompatTextView chipText,collectButton,titleText;
	public CoustomTextView lostChipText;
	public Animation buttonAnimation;
	/**
	 * Static: each onCreate replaces it with a Handler whose callback is bound to the newest
	 * instance.
	 */
	public static Handler handler;
	/**
	 * Cleared once a rewarded ad is started, so collect can start the ad only once per screen; it
	 * stays true when no ad was ready, allowing retries.
	 */
	public boolean canShowReward = true;
	public boolean isWon=false;
	public long chipAmount=0L;
	public Activity activity;
	public Dialog dialog;
	public SoundPool soundPool;
	public int soundId;
	public SoundManager soundManager;
	public Random random=new Random();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_lose);
		activity=Win_lose.this;
		isWon=getIntent().getBooleanExtra("isWon",false);
		// abs makes the amount non-negative, so win or loss is told by isWon alone; e.g. Chip
		// -5000 with isWon false shows 5000 under You Lost Chips.
		chipAmount=Math.abs(getIntent().getLongExtra("Chip",0));
		soundManager=new SoundManager(getApplicationContext());
		// interstitial ad when the player won
		if(manager.interstitialAllowed && isWon){
			if(GameManager.interstitialAd!=null && GameManager.interstitialAd.isLoaded()){
				GameManager.interstitialAd.show();
			}
		}
		// sometimes an interstitial ad when the player lost
		else if(!isWon && manager.interstitialAllowed){
			if(GameManager.interstitialAd!=null && GameManager.interstitialAd.isLoaded()){
				// nextInt(5) gives 0 to 4 and the ad shows on 0 or 1, so a loaded ad appears after
				// a loss about 2 times in 5, while after a win it always appears when loaded.
				int roll = random.nextInt(5);
				if(roll==0 || roll==1)
					GameManager.interstitialAd.show();
			}
		}

		buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
		titleText=(AppCompatTextView)findViewById(R.id.title);
		lostChipText=(CoustomTextView)findViewById(R.id.lost_chip_text);
		lostChipText.setText(manager.formatNumber(chipAmount));
		if(isWon){
			titleText.setText("You Won Chips");
		}else{
			titleText.setText("You Lost Chips");
		}
		destImage=(AppCompatImageView)findViewById(R.id.dest_imag);
		destImage.setVisibility(View.INVISIBLE);

		chipText = (AppCompatTextView) findViewById(R.id.chiptxt);
		chipText.setText(manager.formatNumber(PreferenceManager.getChips()));
		closeButton = (AppCompatImageView) findViewById(R.id.btnclose);
		collectButton = (AppCompatTextView) findViewById(R.id.btn_collect_2);

		collectButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		for (int i = 0; i < chipImages.length; i++) {
			// Ids are resolved at run time from the names chip_0 to chip_6, so the layout must
			// define all seven.
			chipImages[i] = (AppCompatImageView) findViewById(getResources()
					.getIdentifier(new StringBuilder("chip_").append(i).toString(), "id", getPackageName()));
			chipImages[i].setVisibility(View.INVISIBLE);
		}

		handler = new Handler(new WinLoseAnimationHandler(this));
		// AudioAttributes and SoundPool.Builder exist from API 21; older devices use the older
		// constructor on the music stream, and both allow 10 streams.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_GAME).build();
			soundPool = new SoundPool.Builder().setMaxStreams(10).setAudioAttributes(audioAttributes).build();
		}else{
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC,0);
		}

		// SoundPool loads asynchronously; soundId is the handle for later play calls, and the
		// sound may not be ready at once.
		soundId = soundPool.load(this, R.raw.magic_collect, 1);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Released and nulled after super.onDestroy; failures are printed so destruction still
			// completes.
			soundPool.release();
			soundPool = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
				soundManager.pauseMusic(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (PreferenceManager.isMusicOn()){
			soundManager.playMusic(getApplicationContext());
		}
	}

	@Override
	public void onClick(View view) {
		// Close works at any time, while collect is ignored once canShowReward is false.
		if (view == closeButton) {
			closeButton.startAnimation(buttonAnimation);
			soundManager.handler.post(new PlayClickSound(soundManager,Win_lose.this));
			finishWithSlideOut(activity);
		}
			else if (canShowReward) {
				if (view == collectButton) {
					collectButton.startAnimation(buttonAnimation);
					soundManager.handler.post(new PlayClickSound(soundManager,Win_lose.this));
					// Without a network or a loaded ad a message is shown and canShowReward stays
					// true, so the player can tap again.
					if (manager.isNetworkConnected(activity)) {
						if (GameManager.rewardedAd != null && GameManager.rewardedAd.isLoaded()) {
							// The flag is cleared and rewardForWinLose set on the shared manager
							// before showRewardedAd, so the single try is spent as soon as the ad
							// starts.
							canShowReward = false;
							manager.rewardForWinLose = true;
							manager.showRewardedAd(this);
						} else {
							showMessageDialog("Reward Video", "Reward is video loading...", "Ok");
						}

					} else {
						showMessageDialog("Internet", "Please check your Internect connection.", "OK");
					}

				}
			}

	}
	/**
	 * Each call builds a fresh Dialog stored in dialog, whose OK button dismisses whatever the
	 * field holds when clicked; it is shown only if the activity is not finishing.
	 */
	public final void showMessageDialog(String title, String message, String buttonTitle) {
		try {
			dialog = new Dialog(this);
			dialog.setContentView(R.layout.error_dialog);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			AppCompatTextView title_txt = dialog.findViewById(R.id.title);
			AppCompatTextView message_txt = dialog.findViewById(R.id.message);

			Button btnOk = dialog.findViewById(R.id.btn_ok);

			btnOk.setText(""+buttonTitle);
			message_txt.setText(""+message);
			title_txt.setText(""+title);
			btnOk.setTypeface(manager.typeface);
			message_txt.setTypeface(manager.boldTypeface);
			title_txt.setTypeface(manager.typeface);
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});

			if (!isFinishing() && !dialog.isShowing()) {
				dialog.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
