/*
 * Shows the result screen after a round. When the "iswon" extra is true it shows a congratulations
 * title and the chip count from the "chip" extra, and otherwise a try-again message. On creation
 * it may also show an already loaded interstitial ad after a win, and it sends a board-reset
 * message to the Scratchcard handler. The collect button is the only way to leave, because the
 * back key is ignored.
 */
package com.zenleren.uno;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.unoworld.R;

import app.game.BaseActivity;
import app.game.GameManager;
import app.game.SoundManager;
import app.game.SoundManager.PlayClickSound;
import app.util.StringUtils;

public class Congratulation extends BaseActivity implements View.OnClickListener {

    public AppCompatImageView magicImage,chipImage;
    public AppCompatTextView tryAgainText, titleText, wonText, collectButton;
    public Animation buttonClickAnim;
    public GameManager settings = GameManager.getInstance();
    public BaseActivity activity;
    public SoundManager soundManager;
    public boolean isWon = false;
    /**
     * Taken from the "chip" extra; it is 0 when the extra is missing.
     */
    public int chipWon = 0;

    /**
     * Only the collect button is handled: it plays the click animation, posts the click sound to
     * the sound handler and closes the screen.
     */
    public void onClick(View v) {
        if (v == this.collectButton) {
            this.collectButton.startAnimation(this.buttonClickAnim);
            this.soundManager.handler.post(new PlayClickSound(this.soundManager, this));
            finishWithSlideOut(this.activity);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.congratulation);
        // A missing extra counts as a loss with zero chips.
        this.isWon = getIntent().getBooleanExtra("iswon", false);
        this.chipWon = getIntent().getIntExtra("chip", 0);
        // The ad is shown only after a win, and only when one exists and has finished loading, so
        // nothing here waits for an ad.
        if (this.isWon && GameManager.interstitialAd != null && GameManager.interstitialAd.isLoaded()) {
            GameManager.interstitialAd.show();
        }
        this.soundManager = new SoundManager(getApplicationContext());
        this.activity = this;
        this.buttonClickAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        // The handler is static and may be null when no Scratchcard screen has set it, and the
        // message carries only settings.typeResetBoard.
        if (Scratchcard.messageHandler != null) {
            Message msg = new Message();
            msg.what = this.settings.typeResetBoard;
            Scratchcard.messageHandler.sendMessage(msg);
        }
        this.tryAgainText = (AppCompatTextView) findViewById(R.id.txt_try_again);
        this.magicImage = (AppCompatImageView) findViewById(R.id.magic);
        this.titleText = (AppCompatTextView) findViewById(R.id.title);
        this.wonText = (AppCompatTextView) findViewById(R.id.txt_won);
        this.chipImage = (AppCompatImageView) findViewById(R.id.chip_img);
        this.collectButton = (AppCompatTextView) findViewById(R.id.btn_collect);
        this.collectButton.setOnClickListener(this);
        // A win shows the won text, the chip image and the magic image and hides the try-again
        // text. The early return keeps the loss branch below from overriding these settings. For
        // example, chip 50 shows "You won 50".
        if (this.isWon) {
            this.titleText.setText("Congratulations");
            this.wonText.setText(StringUtils.newBuilderWith("You won ").append(this.chipWon).toString());
            this.wonText.setVisibility(View.VISIBLE);
            this.chipImage.setVisibility(View.VISIBLE);
            this.magicImage.setVisibility(View.VISIBLE);
            this.tryAgainText.setVisibility(View.INVISIBLE);
            return;
        }
        this.titleText.setText("Try Again");
        this.tryAgainText.setVisibility(View.VISIBLE);
        this.wonText.setVisibility(View.INVISIBLE);
        this.chipImage.setVisibility(View.INVISIBLE);
        this.magicImage.setVisibility(View.INVISIBLE);
    }

    public void onBackPressed() {
    }
}
