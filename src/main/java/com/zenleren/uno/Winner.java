/*
 * Shows the end-of-round result screen: a win or lose banner with optional spinning rays, then up
 * to four player rows filled from the shared GameManager results. onCreate finds the views in the
 * layout and fills the rows according to the number of results. It then tells the Playing screen's
 * static handler to reset its table and shows the interstitial ad if one is loaded. The continue
 * button sends a next-round message to the same handler before closing, while the exit button is
 * handled by a separate listener object. Music starts on resume if the music preference is on, and
 * pauses with the screen.
 */
package com.zenleren.uno;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.StringUtils;
import app.game.BaseActivity;
import app.game.GameManager;
import app.game.SoundManager;
import app.ui.listeners.WinnerExitClickListener;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

/**
 * Result screen for a round. It shows a win or lose banner chosen by the "isWin" extra and one row
 * per entry in gameState.results. It reports back to the Playing screen through that screen's static
 * handler.
 */
public class Winner extends BaseActivity implements View.OnClickListener {

    /**
     * Exit clicks go to WinnerExitClickListener; continue clicks are handled by onClick in this
     * class.
     */
    public AppCompatButton exitButton;
    public AppCompatButton continueButton;
    public ConstraintLayout cons1Layout, cons2Layout, cons3Layout;
    /**
     * Both are loaded in onCreate and are null until then, so playClickEffect and onClick rely on
     * onCreate having run.
     */
    public Animation rotateAnimation, buttonClickAnim;

    public AppCompatImageView ppUser1View, ppUser2View, ppUser3View, ppUser4View, sparkleView,
            middleRayView;
    public BaseActivity activity;
    public AppCompatTextView name1View, name2View, name3View, name4View, rank1View,
            rank2View, rank3View, rank4View, winnerTextView, roundTextView;
    /**
     * The shared GameManager instance; its results list and its message type codes drive this
     * screen.
     */
    public GameManager gameState = GameManager.getInstance();
    /**
     * Read from the "isWin" intent extra; an intent without that extra shows the lose banner.
     */
    public boolean isWin = false;
    public SoundManager soundManager;
    public Dialog dialog;

    /**
     * Gives a view the same press feedback as the continue button: the click animation plus a
     * click sound posted to the sound manager's handler. It reads the winner's fields, so onCreate
     * must have loaded them first.
     */
    public static void playClickEffect(Winner winner, View view) {
        view.startAnimation(winner.buttonClickAnim);
        winner.soundManager.handler.post(new SoundManager.PlayClickSound(winner.soundManager, winner));
    }

    @Override
    public void onClick(View view) {

        // Only the continue button is handled here; clicks from any other view using this listener
        // do nothing.
        if (view == continueButton) {
            continueButton.startAnimation(buttonClickAnim);
            soundManager.handler.post(new SoundManager.PlayClickSound(soundManager, this));

            // Playing.handler is static and may be null; in that case no message is sent, but the
            // screen still closes below.
            if (Playing.handler != null) {
                Message message = new Message();
                message.what = gameState.typeNextRound;
                Playing.handler.sendMessage(message);
            }

            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.winner);
        activity = this;
        soundManager = new SoundManager(getApplicationContext()); // initializing sound manager

        Intent intent = getIntent();
        isWin = intent.getBooleanExtra("isWin", false);
        // Only a missing resource is caught here. The table reset and the ad below still run after
        // it, and any rows not yet filled stay as the layout defines them.
        try {

            rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.rotate_infinite);
            buttonClickAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.button_click);

            middleRayView = (AppCompatImageView) findViewById(R.id.middleray);
            sparkleView = (AppCompatImageView) findViewById(R.id.sparkle);
            exitButton = (AppCompatButton) findViewById(R.id.btn_exit);
            continueButton = (AppCompatButton) findViewById(R.id.btn_contine);
            continueButton.setOnClickListener(this);
            exitButton.setOnClickListener(new WinnerExitClickListener(this));

            rank1View = (AppCompatTextView) findViewById(R.id.rank1);
            rank2View = (AppCompatTextView) findViewById(R.id.rank2);
            rank3View = (AppCompatTextView) findViewById(R.id.rank3);
            rank4View = (AppCompatTextView) findViewById(R.id.rank4);

            name1View = (AppCompatTextView) findViewById(R.id.name1);
            name2View = (AppCompatTextView) findViewById(R.id.name2);
            name3View = (AppCompatTextView) findViewById(R.id.name3);
            name4View = (AppCompatTextView) findViewById(R.id.name4);

            ppUser1View = (AppCompatImageView) findViewById(R.id.pp_u1);
            ppUser2View = (AppCompatImageView) findViewById(R.id.pp_u2);
            ppUser3View = (AppCompatImageView) findViewById(R.id.pp_u3);
            ppUser4View = (AppCompatImageView) findViewById(R.id.pp_u4);

            cons1Layout = (ConstraintLayout) findViewById(R.id.cons1);
            cons2Layout = (ConstraintLayout) findViewById(R.id.cons2);
            cons3Layout = (ConstraintLayout) findViewById(R.id.cons3);

            winnerTextView = (AppCompatTextView) findViewById(R.id.txtwinner);
            roundTextView = (AppCompatTextView) findViewById(R.id.txtround);

            if (isWin) {

                winnerTextView.setBackgroundResource(R.drawable.winner_text);
                sparkleView.setVisibility(View.VISIBLE);
                middleRayView.setVisibility(View.VISIBLE);

                // The rays spin with the endless rotation only on a win; on a loss they stay
                // hidden and unanimated.
                middleRayView.setAnimation(rotateAnimation);
                rotateAnimation.start();

            } else {

                winnerTextView.setBackgroundResource(R.drawable.looser_text);
                sparkleView.setVisibility(View.INVISIBLE);
                middleRayView.setVisibility(View.INVISIBLE);
            }

            // An empty results list leaves every row as the layout defines it.
            if (gameState.results.size() > 0) {

                // Fill one result row per player; unused rows are hidden for 2 or 3 players
                for (int i = 0; i < gameState.results.size(); i++) {

                    // Row 1 always shows the first list entry, whatever its player number.
                    if (i == 0) {

                        name1View.setText("" + gameState.results.get(i).name);
                        int p = getDrawableId(gameState.results.get(i).avatar);
                        ppUser1View.setBackgroundResource(p);
                        rank1View.setText("" + getRankText(gameState.results.get(i).rank));
                    }

                    // With two players, row 2 is picked by player, not list position. An
                    // entry whose player is not 2 fills nothing.
                    if (gameState.results.size() == 2) {
                        cons3Layout.setVisibility(View.GONE);
                        cons2Layout.setVisibility(View.GONE);

                        if (gameState.results.get(i).player == 2) {

                            name2View.setText("" + gameState.results.get(i).name);
                            int p = getDrawableId(gameState.results.get(i).avatar);
                            ppUser2View.setBackgroundResource(p);
                            rank2View.setText("" + getRankText(gameState.results.get(i).rank));
                        }
                    } else if (gameState.results.size() == 3) {
                        // With three players, rows 2 and 3 also follow player rather than
                        // position.
                        cons3Layout.setVisibility(View.GONE);

                        // Example: three entries with players 1, 3, 2 fill row 1 from index 0, row
                        // 3 from index 1 and row 2 from index 2.
                        if (gameState.results.get(i).player == 2) {

                            name2View.setText("" + gameState.results.get(i).name);
                            int p = getDrawableId(gameState.results.get(i).avatar);
                            ppUser2View.setBackgroundResource(p);
                            rank2View.setText("" + getRankText(gameState.results.get(i).rank));
                        } else if (gameState.results.get(i).player == 3) {
                            name3View.setText("" + gameState.results.get(i).name);
                            int p = getDrawableId(gameState.results.get(i).avatar);
                            ppUser3View.setBackgroundResource(p);
                            rank3View.setText("" + getRankText(gameState.results.get(i).rank));
                        }
                    } else if (gameState.results.size() == 4) {
                        // With four players, rows follow list position and player is
                        // ignored. Any other size, including 1 or more than 4, fills row 1 only.
                        if (i == 1) {

                            name2View.setText("" + gameState.results.get(i).name);

                            int p = getDrawableId(gameState.results.get(i).avatar);
                            ppUser2View.setBackgroundResource(p);

                            rank2View.setText("" + getRankText(gameState.results.get(i).rank));
                        } else if (i == 2) {

                            name3View.setText("" + gameState.results.get(i).name);
                            int p = getDrawableId(gameState.results.get(i).avatar);
                            ppUser3View.setBackgroundResource(p);

                            rank3View.setText("" + getRankText(gameState.results.get(i).rank));
                        } else if (i == 3) {

                            name4View.setText("" + gameState.results.get(i).name);
                            int p = getDrawableId(gameState.results.get(i).avatar);
                            ppUser4View.setBackgroundResource(p);

                            rank4View.setText("" + getRankText(gameState.results.get(i).rank));
                        }
                    }
                }
            }

        } catch (Resources.NotFoundException e) {
            // The error is only logged; the screen stays open with whatever had been set before
            // it.
            e.printStackTrace();
        }

        // This runs after the rows are filled, whether or not a resource was missing, so the
        // Playing table is reset each time this screen is created.
        if (Playing.handler != null) {
            Message message = new Message();
            message.what = gameState.typeResetTable;
            Playing.handler.sendMessage(message);
        }

        // interstitialAd is a static field on GameManager. It is shown only once loaded; otherwise
        // the screen simply appears without an ad.
        if (GameManager.interstitialAd != null && GameManager.interstitialAd.isLoaded()) {
            GameManager.interstitialAd.show();
        }

    }


    /**
     * Looks up a drawable ID by name in this app's package for an avatar string. getIdentifier
     * returns 0 when no drawable has that name, and setBackgroundResource(0) then removes the
     * background.
     */
    public final int getDrawableId(String name) {
        return getResources().getIdentifier(StringUtils.concat("", name), "drawable", getPackageName());
    }

    // Any rank other than 1..3 is shown as first place
    public final String getRankText(int rank) {

        // Ranks are zero-based: 0 gives "1st Place" and 3 gives "4th Place". This default covers
        // any other value; for example, -1 or 4 both give "1st Place".
        String text = "1st Place";

        switch (rank) {
            case 0:
                text = "1st Place";
                break;

            case 1:
                text = "2nd Place";
                break;

            case 2:
                text = "3rd Place";
                break;

            case 3:
                text = "4th Place";
                break;
        }
        return text;
    }

    /**
     * Left empty so the back key cannot close the result screen; the user must leave by continue
     * or exit.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any failure while pausing music is logged and ignored, so the pause itself still
        // completes.
        try {
            soundManager.pauseMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The music preference defaults to off, so music plays here only after it has been turned
        // on.
        if (PreferenceManager.isMusicOn()) {
            soundManager.playMusic();
        }
    }


}
