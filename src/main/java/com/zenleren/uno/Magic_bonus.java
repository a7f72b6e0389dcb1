/*
 * Runs a magic-bonus screen with two ways to collect chips: a direct collect of 200 chips followed
 * by an interstitial ad, or a rewarded ad started through GameManager. collectChips flies seven
 * chip images to a target view. When the last one lands, it adds the amount to the stored chips,
 * refreshes the label and posts MagicBonusFinishRunnable 1.5 s later. canCollect is cleared as
 * soon as either path commits, so the buttons start only one collection, while close works at any
 * time. Music pauses in onPause and restarts in onResume when it is enabled.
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
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import app.game.BaseActivity;
import app.game.GameManager;
import app.game.SoundManager;
import app.game.SoundManager.PlayClickSound;
import app.ui.listeners.MagicBonusFinishRunnable;
import app.ui.listeners.MagicBonusHandler;

public class Magic_bonus extends BaseActivity
    implements Button.OnClickListener {

	public Activity activity;
	
	public SoundPool soundPool;
	public int magicCollectSound;

	public SoundManager soundManager;

	public Animation clickAnimation;

	public Dialog errorDialog;

	public AppCompatImageView[] chipImages = new AppCompatImageView[7];
	/**
	 * Static, and replaced on every onCreate with a handler that wraps this instance.
	 */
	public static Handler handler;
	public AppCompatImageView destImage;
	public AppCompatTextView chipText;

    public AppCompatImageView closeButton;
	public AppCompatTextView collectButton;
    public AppCompatTextView collectButton2;

	/**
	 * Gates both collect buttons; it is cleared when a direct collection starts or a rewarded ad
	 * is shown.
	 */
	public boolean canCollect = true;

	public GameManager gameManager = GameManager.getInstance();

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.magic_bonus);

		activity = this;

		soundManager = new SoundManager(getApplicationContext());

		clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);

        destImage = (AppCompatImageView) findViewById(R.id.dest_imag);
        destImage.setVisibility(View.INVISIBLE);
        
		chipText = (AppCompatTextView) findViewById(R.id.chiptxt);
		chipText.setText(gameManager.formatNumber(PreferenceManager.getChips()));

		closeButton= (AppCompatImageView) findViewById(R.id.btnclose);
		collectButton = (AppCompatTextView) findViewById(R.id.btn_collect);
		collectButton2 = (AppCompatTextView) findViewById(R.id.btn_collect_2);

        collectButton.setOnClickListener(this);
        collectButton2.setOnClickListener(this);
        closeButton.setOnClickListener(this);

		// Needs the layout ids chip_0 to chip_6; the chips start hidden and only appear during
		// collectChips.
		for (int i = 0; i < chipImages.length; i++) {
			chipImages[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("chip_" + i, "id", getPackageName()));
			chipImages[i].setVisibility(View.INVISIBLE);
		}
		
		handler = new Handler(new MagicBonusHandler(this));

		// API 21 and later use the builder with game-usage attributes; earlier versions use the
		// legacy constructor with up to 10 streams.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			this.soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
		else
			this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		
		magicCollectSound = soundPool.load(this, R.raw.magic_collect, 1);
	}
	
	/**
	 * amount is credited only when the last chip's animation ends, about 1.4 s after the call, and
	 * showAd decides whether a loaded interstitial is shown at that moment.
	 */
	public final void collectChips(final int amount, final boolean showAd) {
		TranslateAnimation[] anims;
		anims = new TranslateAnimation[chipImages.length];
		
		float destposX, destposY;
		
		int[] destLocation = new int[2];
		int[] chipLocation = new int[2];
		destImage.getLocationOnScreen(destLocation);
		chipImages[0].getLocationOnScreen(chipLocation);
		// A single offset from chip_0 to the target is applied to every chip, so the other chips
		// land away from the target by their own distance from chip_0.
		destposX = destLocation[0] - chipLocation[0];
		destposY = destLocation[1] - chipLocation[1];
		
		for (int i = 0; i < chipImages.length; i++) {
			chipImages[i].setVisibility(View.VISIBLE);	
		}
		int fromYDelta,toYDelta,fromXDelta,toXDelta;
		fromXDelta = toXDelta = fromYDelta = toYDelta = 0;
		
		// Start offsets are 0, 100 … 600 ms with 800 ms each, so chip 6 ends last at 1400 ms; this
		// is why only index 6 completes the collection.
		int delay = 0;
		for (int i = 0; i < chipImages.length; i++) {
			fromXDelta=0;
			fromYDelta=0;
			toXDelta=(int)destposX;
			toYDelta=(int)destposY;
			anims[i] = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
			anims[i].setDuration(800);
			anims[i].setFillAfter(false);
			anims[i].setStartOffset(delay);
			delay+=100;
		}
		
		if (PreferenceManager.isSoundOn() && soundPool != null)
			soundPool.play(magicCollectSound, gameManager.getVolumeRatio(this), gameManager.getVolumeRatio(this), 1, 0, 1f);
		
		for (int i = 0; i < chipImages.length; i++) {
			final AppCompatImageView chipImg = chipImages[i];
			chipImg.startAnimation(anims[i]);
			final int index = i;
			anims[i].setAnimationListener(new Animation.AnimationListener()
			{
				public void onAnimationRepeat(Animation animation) {}
				public void onAnimationEnd(Animation animation) {
					// Each chip hides as it lands; with setFillAfter(false) it would otherwise be
					// seen snapping back to where it started.
					chipImg.setVisibility(View.INVISIBLE);
					if (index == chipImages.length - 1)
					{
						// The interstitial is shown only if it has already loaded; otherwise it is
						// skipped with no retry, and the chips are still credited.
						if (showAd)
						{
							// show the interstitial once it has loaded
							if (GameManager.interstitialAd != null && GameManager.interstitialAd.isLoaded()) {
								GameManager.interstitialAd.show();
							}
						}

						// For example, 1500 stored chips and an amount of 200 give 1700, which is
						// written and then shown through formatNumber.
						PreferenceManager.setChips(PreferenceManager.getChips() + amount);
						chipText.setText(gameManager.formatNumber(PreferenceManager.getChips()));
						
						// A new Handler delays MagicBonusFinishRunnable by 1.5 s, leaving the
						// updated total on screen in the meantime.
						new Handler().postDelayed(new MagicBonusFinishRunnable(Magic_bonus.this), 1500L);
					}
				}
				public void onAnimationStart(Animation animation) {}
			});
		}
	}
	
	public final void playPressEffect(View view) {
		view.startAnimation(clickAnimation);
		soundManager.handler.post(new PlayClickSound(soundManager, this));
	}
	
	@Override
	public void onClick(View view) {
		if(view == closeButton) {
			playPressEffect(closeButton);
			finishWithSlideOut(activity);
		}
		else if(canCollect && view == collectButton) {
			// Cleared before the animation starts, so a second tap during the 1.4 s flight cannot
			// start another collection.
			canCollect = false;
			playPressEffect(collectButton);
			collectChips(200, true);
		}
		else if(canCollect && view == collectButton2) {
			playPressEffect(collectButton2);

			// canCollect stays true when offline or when no ad has loaded, so the user can try
			// again after the dialog.
			if (gameManager.isNetworkConnected(activity)) {
				// rewarded video is ready to be shown
				if (GameManager.rewardedAd != null && GameManager.rewardedAd.isLoaded()) {
					canCollect = false;
					// The flag is set before showRewardedAd is called, so it is already in place
					// while the ad runs.
					gameManager.rewardForMagicBonus = true;
					gameManager.showRewardedAd(this);
				} else {
					showErrorDialog("Reward Video", "Reward is video loading...", "Ok");
				}
			} else {
				showErrorDialog("Internet", "Please check your Internect connection.", "OK");
			}
		} 
	}
	
	/**
	 * Builds a new dialog on each call and stores it in errorDialog; the "" + prefix turns a null
	 * argument into the text "null".
	 */
	public final void showErrorDialog(String title, String message, String buttonText) {
		try {
			errorDialog = new Dialog(this);
			errorDialog.setContentView(R.layout.error_dialog);
			errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			AppCompatTextView titleView = (AppCompatTextView)errorDialog.findViewById(R.id.title);
			AppCompatTextView messageView = (AppCompatTextView)errorDialog.findViewById(R.id.message);
			Button okbutton = (Button)errorDialog.findViewById(R.id.btn_ok);
			
			okbutton.setText("" + buttonText);
			messageView.setText("" + message);
			titleView.setText("" + title);
			
			okbutton.setTypeface(gameManager.typeface);
			messageView.setTypeface(gameManager.boldTypeface);
			titleView.setTypeface(gameManager.typeface);
			
			okbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (errorDialog.isShowing()) {
						errorDialog.dismiss();
					}
				}
			});
			
			// Skips showing while the activity is finishing, because a dialog needs a live window.
			if (!isFinishing())
				if (!errorDialog.isShowing())
					errorDialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
    public void onDestroy() {
        super.onDestroy();

		try
		{				
			// Releasing frees the loaded sound, and setting soundPool to null makes collectChips
			// skip the collect sound afterwards; the catch covers a pool that was never created.
			soundPool.release();
			soundPool = null;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
	public void onPause() {
		super.onPause();

		try
		{
			// Music is paused while the screen is in the background; any error from the sound
			// manager is only printed.
			soundManager.pauseMusic();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Music restarts only when the music setting is on, so resuming with music off stays
		// silent.
		if (PreferenceManager.isMusicOn()) {
			soundManager.playMusic();
		}
	}
}
