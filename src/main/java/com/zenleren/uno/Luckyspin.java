/*
 * Runs a lucky-spin screen: tapping the spin button shows a rewarded ad, and a claim tap credits
 * bonus chips once claims are allowed. onCreate binds the views, loads two sounds and creates the
 * static message handler, and onClick handles the spin, claim and close taps. A claim flies seven
 * chip images toward a target view, plays a collect sound, counts the chip label up with a
 * ValueAnimator and stores the new total at once. The spin path sets canWatchAd to false and
 * raises rewardForLuckyspin on the shared GameManager, and a claim only proceeds while claimable
 * is true.
 */
package com.zenleren.uno;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.res.Resources;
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
import androidx.constraintlayout.widget.Group;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import app.game.BaseActivity;
import app.game.GameManager;
import app.game.SoundManager;
import app.game.SoundManager.PlayClickSound;
import app.ui.listeners.LuckyspinItemAnimationListener;
import app.ui.listeners.LuckyspinSpinHandler;
import app.ui.listeners.LuckyspinValueUpdateListener;
import app.view.util.ViewUtils;

import java.util.Random;

public class Luckyspin extends BaseActivity
    implements Button.OnClickListener {

	public BaseActivity activity;
	public SoundManager soundManager;

	public Dialog errorDialog;

	public int magicCollectSound, luckySpinSound;
	public SoundPool soundPool;

	public Random random;
	public Animation logoAnimation, clickAnimation;
	
	/**
	 * Static, so it can be reached without a reference to this activity; each onCreate replaces it
	 * with a handler that wraps this instance.
	 */
	public static Handler handler;
	public int endAngle = 0;
	public int startAngle = 0;
	public String[] prizeValues = { "200", "100", "500", "300", "100", "900", "200", "100" };
	public int spinIndex = 0;
	/**
	 * Guards the spin button: it is cleared once an ad is shown, so later spin taps return early.
	 */
	public boolean canWatchAd = true;
	public boolean claimable = false;
	public GameManager gameManager = GameManager.getInstance();

	public int bonusAmount = 0;

	/**
	 * Filled from the layout ids chip_0 to chip_6, so the layout must define all seven.
	 */
	public AppCompatImageView[] chipImages = new AppCompatImageView[7];

	public AppCompatTextView chipText;

	public AppCompatImageView closeButton;
	public AppCompatTextView claimButton;
	public AppCompatTextView chipView;
	public Group bottomGroup;
	public AppCompatImageView middleCircle;
	public AppCompatImageView spinButton;
	public AppCompatImageView destImage;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.luckyspine);

		activity = this;
		soundManager = new SoundManager(getApplicationContext());
		random = new Random();

		// Only Resources.NotFoundException is caught; if one is thrown, the views bound after that
		// point stay null.
		try {
			// Animations
			clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);

			// Images
			for (int i = 0; i < chipImages.length; i++) {
				chipImages[i] = (AppCompatImageView) findViewById(getResources().getIdentifier("chip_" + i, "id", getPackageName()));
				chipImages[i].setVisibility(View.INVISIBLE);
			}
			
			destImage = (AppCompatImageView) findViewById(R.id.dest_imag);
			destImage.setVisibility(View.INVISIBLE);
			
			// Text views
			chipText = (AppCompatTextView) findViewById(R.id.chiptxt);
			chipText.setText(gameManager.formatNumber(PreferenceManager.getChips()));

			closeButton = (AppCompatImageView) findViewById(R.id.btnclose);
			closeButton.setOnClickListener(this);

			claimButton = (AppCompatTextView) findViewById(R.id.btn_claim);
			claimButton.setOnClickListener(this);

			// Starts at 0.3 alpha, the same dimmed value the claim path restores after crediting
			// chips.
			ViewUtils.setAlpha(claimButton, 0.3f);

			chipView = (AppCompatTextView) findViewById(R.id.chip);

			bottomGroup = (Group) findViewById(R.id.bottom_grp);
			middleCircle = (AppCompatImageView) findViewById(R.id.middle_circle);
			
			spinButton = (AppCompatImageView) findViewById(R.id.spinbtn);
			spinButton.setOnClickListener(this);
			
			// Animations
			logoAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.logoscal);
			spinButton.startAnimation(logoAnimation);
		}
		catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
		handler = new Handler(new LuckyspinSpinHandler(this));

		// SoundPool.Builder exists from API 21 and takes game-usage attributes; older devices use
		// the legacy constructor, which allows up to 10 streams at once on the music stream.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			this.soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
		else
			this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

		// load returns the sound IDs that play() needs later; loading runs asynchronously, so a
		// play call made right away may be silent.
		luckySpinSound = soundPool.load(this, R.raw.lucky_spin, 1);
		magicCollectSound = soundPool.load(this, R.raw.magic_collect, 1);
	}
	
	/**
	 * Shared by all three buttons: it runs the click animation on the tapped view and posts the
	 * click sound to the sound manager's handler instead of playing it here.
	 */
	public final void playPressEffect(View view) {
		view.startAnimation(clickAnimation);
		soundManager.handler.post(new PlayClickSound(soundManager, this));
	}
	
	@Override
	public void onClick(View view) {
		if (view == spinButton) {
			playPressEffect(spinButton);
	

			// An offline tap only shows the internet dialog and leaves canWatchAd unchanged, so
			// the user can retry.
			if (gameManager.isNetworkConnected(activity)) {
				// Checked after the press effect, so a blocked tap still animates and clicks.
				if (!canWatchAd)
					return;

				// rewarded video is ready to be shown
				if (GameManager.rewardedAd != null && GameManager.rewardedAd.isLoaded()) {
					// Once the ad is shown, canWatchAd blocks further spins and rewardForLuckyspin
					// records on the shared GameManager that the ad was started from this screen.
					gameManager.showRewardedAd(this);
					canWatchAd = false;
					gameManager.rewardForLuckyspin = true;
				} else {
					showErrorDialog("Reward Video", "Reward is video loading...", "Ok");
				}
			} else {
				showErrorDialog("Internet", "Please check your Internect connection.", "OK");
			}
		}
		else if (view == claimButton) {
			// When claimable is false the tap is ignored entirely, with no press effect or sound.
			if (claimable) {
				playPressEffect(claimButton);

				try {
					TranslateAnimation[] anims;
					anims = new TranslateAnimation[chipImages.length];
					
					float destposX, destposY;
					
					int[] destLocation = new int[2];
					int[] chipLocation = new int[2];
					destImage.getLocationOnScreen(destLocation);
					chipImages[0].getLocationOnScreen(chipLocation);
					// Every chip uses one offset, measured from chip_0 to destImage. For example,
					// a target at (900, 100) and chip_0 at (500, 800) give a move of (400, -700),
					// so each other chip lands away from the target by its own distance from
					// chip_0.
					destposX = destLocation[0] - chipLocation[0];
					destposY = destLocation[1] - chipLocation[1];
					
					for (int i = 0; i < chipImages.length; i++) {
						chipImages[i].setVisibility(View.VISIBLE);	
					}
					int fromYDelta,toYDelta,fromXDelta,toXDelta;
					fromXDelta = toXDelta = fromYDelta = toYDelta = 0;
					
					// Start offsets step by 100 ms: chips 0 to 6 begin at 0, 100 … 600 ms, and
					// with 800 ms each the last one lands at 1400 ms.
					int delay = 0;
					for (int i = 0; i < chipImages.length; i++) {
						fromXDelta=0;
						fromYDelta=0;
						toXDelta=(int)destposX;
						toYDelta=(int)destposY;
						anims[i] = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
						anims[i].setDuration(800);
						// With setFillAfter(false), each chip snaps back to its layout position
						// when its animation ends.
						anims[i].setFillAfter(false);
						anims[i].setStartOffset(delay);
						delay+=100;
					}

					if (PreferenceManager.isSoundOn() && soundPool != null)
						soundPool.play(magicCollectSound, gameManager.getVolumeRatio(this), gameManager.getVolumeRatio(this), 1, 0, 1);
					
					for (int i = 0; i < chipImages.length; i++) {
						chipImages[i].startAnimation(anims[i]);
						// Each listener receives the index of its chip.
						anims[i].setAnimationListener(new LuckyspinItemAnimationListener(this, i));
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				// The sum is taken as a long, then cast to int for the animator. For example, 1000
				// stored chips plus a bonus of 300 count the label from 1000 to 1300 over 1.5 s;
				// totals beyond int range wrap in the cast.
				long nextChips = bonusAmount + PreferenceManager.getChips();
				int nextValue = (int)nextChips;
				int startValue = (int)PreferenceManager.getChips();
				ValueAnimator bonusAnim = ValueAnimator.ofInt(startValue, nextValue);
				bonusAnim.setDuration(1500);
				bonusAnim.addUpdateListener(new LuckyspinValueUpdateListener(this, chipText));
				bonusAnim.start();

				// The stored total is written now, before the 1.5 s count-up finishes, so leaving
				// the screen early still keeps the chips.
				PreferenceManager.setChips(nextChips);
				// one claim a spin: further taps are ignored until the next spin sets it again
				claimable = false;

				chipView.setText("");

				// Restores the dimmed look from onCreate; the look itself blocks no taps.
				ViewUtils.setAlpha(claimButton, 0.3f);
			}
		}
		else if (view == closeButton) {
			playPressEffect(closeButton);
			finishWithSlideOut(activity);
		}
	}
	
	/**
	 * Builds a new dialog on each call and stores it in errorDialog, replacing any earlier
	 * reference. The "" + prefix turns a null argument into the text "null" rather than passing
	 * null to setText.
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
			
			// Releasing frees the loaded sounds, and setting soundPool to null makes the null
			// check in the claim path skip playback; the catch covers a pool that was never
			// created.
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
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
