package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Playing;
import com.zenleren.uno.Win_lose;
import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import java.util.ArrayList;

/**
 * Runs messages for Playing by comparing msg.what with the type codes held by playing.game. A
 * value matching none of them is ignored.
 */
public class PlayingHandlerCallback implements Handler.Callback {
    public final Playing playing;

    public PlayingHandlerCallback(Playing playing) {
        this.playing = playing;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == playing.game.typeReverse) {
            // A round starts only when the balance is strictly greater than the bet. A balance
            // equal to the bet gets the no-chips dialog instead.
            if (PreferenceManager.getChips() > playing.chipBet) {
                // Both runnables are posted together. The 500 ms chip step therefore runs before
                // the 1000 ms deal.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // In the background, or with musicFlag off, the bet is taken at once and
                        // the label updated without the penalty display. Otherwise showChipPenalty
                        // is left to handle it.
                        if (playing.game.isAppInBackground(playing.getApplicationContext()) || !PreferenceManager.musicFlag) {
                            playing.chipPending = false;
                            // The pot shows every seat's bet, for example 4 players at 100 gives
                            // 400. Only one bet is taken from this player's balance.
                            playing.lastChipDelta = playing.playerCount * playing.chipBet;
                            playing.bootChipText.setText(playing.game.formatNumber(playing.lastChipDelta));
                            // The balance is read again here rather than reused from the check
                            // above, so changes made during the delay are kept.
                            long updatedChips = PreferenceManager.getChips() - playing.chipBet;
                            PreferenceManager.setChips(updatedChips);
                            playing.chipText.setText(playing.game.formatNumber(PreferenceManager.getChips()));
                            return;
                        }
                        playing.showChipPenalty(playing.chipBet);
                    }
                }, 500);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playing.dealInitialCards(playing.playerCount);
                    }
                }, 1000);
            } else {
                // Any failure while building the dialog is only logged. No round starts on either
                // path.
                try {
                    playing.extraDialog = new Dialog(playing);
                    playing.extraDialog.setContentView(R.layout.exit_dialog);
                    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                    playing.extraDialog.getWindow().setBackgroundDrawable(back);
                    AppCompatTextView headingText = (AppCompatTextView) playing.extraDialog.findViewById(R.id.title);
                    AppCompatTextView messageText = (AppCompatTextView) playing.extraDialog.findViewById(R.id.message);
                    Button okButton = (Button) playing.extraDialog.findViewById(R.id.btn_ok);
                    Button closeButton = (Button) playing.extraDialog.findViewById(R.id.btn_can);
                    closeButton.setText("No");
                    okButton.setText("Yes");
                    String title = "";
                    String bodyText = title + "You don't have enough chip to play the game.would you like to purchase chip.";
                    messageText.setText(bodyText);
                    headingText.setText("No chips!");
                    okButton.setTypeface(playing.game.typeface);
                    messageText.setTypeface(playing.game.boldTypeface);
                    headingText.setTypeface(playing.game.typeface);
                    closeButton.setOnClickListener(new NoChipsDismissClickListener(playing));
                    okButton.setOnClickListener(new NoChipsPurchaseClickListener(playing));
                    // The dialog is not shown on a finishing activity or a second time while
                    // already visible.
                    if (!playing.isFinishing() && !playing.extraDialog.isShowing()) {
                        playing.extraDialog.show();
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else if (msg.what == playing.game.typeSkip) {
            // Resets the table for a new round. Views get their backgrounds cleared and are
            // removed from mainLayout before their lists are replaced, so no dropped list still
            // holds attached views.
            playing.card2Text.setText("");
            playing.card3Text.setText("");
            playing.card4Text.setText("");
            playing.card2Text.setVisibility(View.GONE);
            playing.card3Text.setVisibility(View.GONE);
            playing.card4Text.setVisibility(View.GONE);
            playing.chipPending = true;
            playing.lastChipDelta = 0;
            playing.bootChipText.setText("");
            playing.turnImageView.setVisibility(View.GONE);
            playing.turnImageView.setBackgroundResource(0);
            playing.leftTurnCardView.setBackgroundResource(0);
            playing.topTurnCardView.setBackgroundResource(0);
            playing.rightTurnCardView.setBackgroundResource(0);
            for (int i = 0; i < playing.discardViews.size(); i++) {
                playing.discardViews.get(i).setBackgroundResource(0);
            }
            for (int i = 0; i < playing.discardViews.size(); i++) {
                playing.mainLayout.removeView(playing.discardViews.get(i));
            }
            playing.discardViews = new ArrayList<>();
            playing.deck = new ArrayList<>();
            playing.stopPending = -1;
            playing.skipAutoDraw = false;
            playing.leftMessageText.setVisibility(View.GONE);
            playing.topMessageText.setVisibility(View.GONE);
            playing.rightMessageText.setVisibility(View.GONE);
            playing.leftMessageText.setText("UNO");
            playing.topMessageText.setText("UNO");
            playing.rightMessageText.setText("UNO");
            // The turn runnables test for this exact string. Any other value counts as the reverse
            // direction.
            playing.direction = "clockwise";
            playing.stopPending = -1;
            playing.reversePending = -1;
            playing.drawTwoPending = -1;
            playing.wildPending = -1;
            playing.pendingAction = false;
            playing.canDraw = false;
            playing.throwCountText.setText("0");
            playing.bunchCountText.setText("0");
            playing.bunchCards = new ArrayList<>();
            // The running turn animation must be cleared before the view can be hidden.
            if (playing.turnImageView.getAnimation() != null) {
                playing.turnImageView.clearAnimation();
                playing.turnImageView.setVisibility(View.INVISIBLE);
            }
            if (playing.leftCardViews.size() > 0) {
                for (int i = 0; i < playing.leftCardViews.size(); i++) {
                    playing.leftCardViews.get(i).setBackgroundResource(0);
                }
                for (int i = 0; i < playing.leftCardViews.size(); i++) {
                    playing.mainLayout.removeView(playing.leftCardViews.get(i));
                }
            }
            playing.leftOffsets = new ArrayList<>();
            playing.leftCardViews = new ArrayList<>();
            if (playing.topCardViews.size() > 0) {
                for (int i = 0; i < playing.topCardViews.size(); i++) {
                    playing.topCardViews.get(i).setBackgroundResource(0);
                }
                for (int i = 0; i < playing.topCardViews.size(); i++) {
                    playing.mainLayout.removeView(playing.topCardViews.get(i));
                }
            }
            playing.topOffsets = new ArrayList<>();
            playing.topCardViews = new ArrayList<>();
            if (playing.rightCardViews.size() > 0) {
                for (int i = 0; i < playing.rightCardViews.size(); i++) {
                    playing.rightCardViews.get(i).setBackgroundResource(0);
                }
                for (int i = 0; i < playing.rightCardViews.size(); i++) {
                    playing.mainLayout.removeView(playing.rightCardViews.get(i));
                }
            }
            playing.rightOffsets = new ArrayList<>();
            playing.rightCardViews = new ArrayList<>();
            if (playing.discardViews.size() > 0) {
                for (int i = 0; i < playing.discardViews.size(); i++) {
                    playing.discardViews.get(i).setBackgroundResource(0);
                }
                for (int i = 0; i < playing.discardViews.size(); i++) {
                    playing.mainLayout.removeView(playing.discardViews.get(i));
                }
            }
            playing.discardPile = new ArrayList<>();
            playing.discardViews = new ArrayList<>();
            playing.discardAngles = new ArrayList<>();
            if (playing.selfCardViews.size() > 0) {
                for (int i = 0; i < playing.selfCardViews.size(); i++) {
                    playing.selfCardViews.get(i).setBackgroundResource(0);
                }
                for (int i = 0; i < playing.selfCardViews.size(); i++) {
                    playing.mainLayout.removeView(playing.selfCardViews.get(i));
                }
            }
            playing.selfOffsets = new ArrayList<>();
            playing.selfCardViews = new ArrayList<>();
            playing.playableIndices = new ArrayList<>();
            playing.selfHand = new ArrayList<>();
            playing.leftHand = new ArrayList<>();
            playing.topHand = new ArrayList<>();
            playing.rightHand = new ArrayList<>();
        } else if (msg.what == playing.game.typePlusTwo) {
            // Result of the session, for example 5000 at start and 4200 now gives -800, reported
            // as a loss. An unchanged balance counts as a win with 0.
            long chipDelta = PreferenceManager.getChips() - playing.startChips;
            playing.game.isWild = false;
            if (PreferenceManager.getChips() < playing.startChips) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isWon", false);
                bundle.putLong("Chip", chipDelta);
                playing.startActivityWithBundleAndFinish(playing.activity, Win_lose.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isWon", true);
                bundle.putLong("Chip", chipDelta);
                playing.startActivityWithBundleAndFinish(playing.activity, Win_lose.class, bundle);
            }
        } else if (msg.what == playing.game.typeStop) {
            // levelIndex cycles 0 to 3, so timerMinutes needs at least four entries. From 3 it
            // wraps back to 0.
            playing.levelIndex++;
            if (playing.levelIndex > 3) {
                playing.levelIndex = 0;
            }
            playing.startRoundTimer(playing.timerMinutes[playing.levelIndex]);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
