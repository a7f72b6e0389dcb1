/*
 * Drives the round cycle of the Playing screen from handler messages: starting the next round,
 * clearing the table, showing the result and stepping the bonus timer. All state lives on the
 * Playing instance, which this callback reads and rewrites directly, so the fields it resets must
 * match what dealing and play expect later. A next-round message either schedules the bet at 500
 * ms and dealing at 1000 ms, or, when the balance is too low, opens a yes/no dialog. Every path
 * returns false.
 */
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
 * Runs messages for Playing by comparing msg.what with the type codes held by
 * playing.gameHelper. A value matching none of them is ignored.
 */
public class PlayingHandlerCallback implements Handler.Callback {
    public final Playing playing;

    public PlayingHandlerCallback(Playing playing) {
        this.playing = playing;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The balance must be strictly greater than bootChip, so a balance equal to the bet opens
        // the dialog; with bootChip 100, a balance of 100 shows the dialog while 101 starts the
        // round.
        if (msg.what == playing.gameHelper.typeNextRound) {
            if (PreferenceManager.getChips() > playing.bootChip) {
                // The two delayed posts are independent: dealing at 1000 ms only waits for its own
                // delay, not for the bet step at 500 ms or any animation collectBoot starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // In the background, or with tableShown off, the bet is taken at once and
                        // the label updated without the chip animation. Otherwise collectBoot
                        // is left to handle it.
                        if (playing.gameHelper.skipAnimations(playing.getApplicationContext()) || !PreferenceManager.tableShown) {
                            playing.bootPending = false;
                            // The pot is the bet times the player count, e.g. 3 players at 100
                            // each gives 300, while the local balance drops by one bet only.
                            playing.potChips = playing.playerCount * playing.bootChip;
                            playing.bootChipText.setText(playing.gameHelper.formatNumber(playing.potChips));
                            PreferenceManager.setChips(PreferenceManager.getChips() - playing.bootChip);
                            playing.chipText.setText(playing.gameHelper.formatNumber(PreferenceManager.getChips()));
                            return;
                        }
                        playing.collectBoot(playing.bootChip);
                    }
                }, 500);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playing.dealCards(playing.playerCount);
                    }
                }, 1000);
            } else {
                // Any exception while building or showing the dialog is printed and swallowed; the
                // method then returns false like every other path and no round starts.
                try {
                    playing.extraDialog = new Dialog(playing);
                    playing.extraDialog.setContentView(R.layout.exit_dialog);
                    playing.extraDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    AppCompatTextView headingText = playing.extraDialog.findViewById(R.id.title);
                    AppCompatTextView messageText = playing.extraDialog.findViewById(R.id.message);
                    Button okButton = playing.extraDialog.findViewById(R.id.btn_ok);
                    Button closeButton = playing.extraDialog.findViewById(R.id.btn_can);
                    closeButton.setText("No");
                    okButton.setText("Yes");
                    messageText.setText("You don't have enough chip to play the game.would you like to purchase chip.");
                    headingText.setText("No chips!");
                    okButton.setTypeface(playing.gameHelper.typeface);
                    messageText.setTypeface(playing.gameHelper.boldTypeface);
                    headingText.setTypeface(playing.gameHelper.typeface);
                    // The exit_dialog layout is reused with new title, message and button texts;
                    // No is handled by PlayingExitClickListener and Yes by
                    // PlayingStoreClickListener.
                    closeButton.setOnClickListener(new PlayingExitClickListener(playing));
                    okButton.setOnClickListener(new PlayingStoreClickListener(playing));
                    // Showing a dialog on a finishing activity can fail with a window error, so
                    // the show is skipped in that case.
                    if (!playing.isFinishing() && !playing.extraDialog.isShowing()) {
                        playing.extraDialog.show();
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else if (msg.what == playing.gameHelper.typeResetTable) {
            // Resets the table for a new round. Views get their backgrounds cleared and are
            // removed from mainView before their lists are replaced, so no dropped list still
            // holds attached views.
            playing.leftCardCount.setText("");
            playing.topCardCount.setText("");
            playing.rightCardCount.setText("");
            playing.leftCardCount.setVisibility(View.GONE);
            playing.topCardCount.setVisibility(View.GONE);
            playing.rightCardCount.setVisibility(View.GONE);
            // bootPending true marks the bet as not yet taken for the coming round; the next-round
            // path sets it back to false when it deducts the bet without animation.
            playing.bootPending = true;
            playing.potChips = 0;
            playing.bootChipText.setText("");
            playing.turnImage.setVisibility(View.GONE);
            playing.turnImage.setBackgroundResource(0);
            playing.leftThrowCard.setBackgroundResource(0);
            playing.topThrowCard.setBackgroundResource(0);
            playing.rightThrowCard.setBackgroundResource(0);
            // Backgrounds are cleared in one pass and views removed from mainView in a second; the
            // index loops work because removeView changes mainView, not the list being walked.
            for (int i = 0; i < playing.discardViews.size(); i++) {
                playing.discardViews.get(i).setBackgroundResource(0);
            }
            for (int i = 0; i < playing.discardViews.size(); i++) {
                playing.mainView.removeView(playing.discardViews.get(i));
            }
            playing.discardViews = new ArrayList<>();
            playing.deckCards = new ArrayList<>();
            playing.stopPending = -1;
            playing.unoCalled = false;
            playing.leftMessage.setVisibility(View.GONE);
            playing.topMessage.setVisibility(View.GONE);
            playing.rightMessage.setVisibility(View.GONE);
            playing.leftMessage.setText("UNO");
            playing.topMessage.setText("UNO");
            playing.rightMessage.setText("UNO");
            // Each round starts clockwise; the turn runnables compare direction with the exact
            // string clockwise, so any other value acts as the opposite direction.
            playing.direction = "clockwise";
            playing.stopPending = -1;
            playing.reversePending = -1;
            playing.drawTwoPending = -1;
            playing.drawFourPending = -1;
            playing.selfTurn = false;
            playing.canDraw = false;
            playing.throwCountText.setText("0");
            playing.bunchCountText.setText("0");
            playing.drawPile = new ArrayList<>();
            // turnImage was set GONE above; when it is still animating, the animation is cleared
            // and this later call makes it INVISIBLE, overriding the GONE and keeping its layout
            // space.
            if (playing.turnImage.getAnimation() != null) {
                playing.turnImage.clearAnimation();
                playing.turnImage.setVisibility(View.INVISIBLE);
            }
            // The size check only skips the loops for an empty hand; the position and view lists
            // are replaced whether or not it held anything.
            if (playing.leftCardViews.size() > 0) {
                for (int i = 0; i < playing.leftCardViews.size(); i++) {
                    playing.leftCardViews.get(i).setBackgroundResource(0);
                }
                for (int i = 0; i < playing.leftCardViews.size(); i++) {
                    playing.mainView.removeView(playing.leftCardViews.get(i));
                }
            }
            playing.leftCardPositions = new ArrayList<>();
            playing.leftCardViews = new ArrayList<>();
            if (playing.topCardViews.size() > 0) {
                for (int i = 0; i < playing.topCardViews.size(); i++) {
                    playing.topCardViews.get(i).setBackgroundResource(0);
                }
                for (int i = 0; i < playing.topCardViews.size(); i++) {
                    playing.mainView.removeView(playing.topCardViews.get(i));
                }
            }
            playing.topCardPositions = new ArrayList<>();
            playing.topCardViews = new ArrayList<>();
            if (playing.rightCardViews.size() > 0) {
                for (int i = 0; i < playing.rightCardViews.size(); i++) {
                    playing.rightCardViews.get(i).setBackgroundResource(0);
                }
                for (int i = 0; i < playing.rightCardViews.size(); i++) {
                    playing.mainView.removeView(playing.rightCardViews.get(i));
                }
            }
            playing.rightCardPositions = new ArrayList<>();
            playing.rightCardViews = new ArrayList<>();
            if (playing.discardViews.size() > 0) {
                for (int i = 0; i < playing.discardViews.size(); i++) {
                    playing.discardViews.get(i).setBackgroundResource(0);
                }
                for (int i = 0; i < playing.discardViews.size(); i++) {
                    playing.mainView.removeView(playing.discardViews.get(i));
                }
            }
            playing.discardPile = new ArrayList<>();
            playing.discardViews = new ArrayList<>();
            playing.discardRotations = new ArrayList<>();
            if (playing.selfCardViews.size() > 0) {
                for (int i = 0; i < playing.selfCardViews.size(); i++) {
                    playing.selfCardViews.get(i).setBackgroundResource(0);
                }
                for (int i = 0; i < playing.selfCardViews.size(); i++) {
                    playing.mainView.removeView(playing.selfCardViews.get(i));
                }
            }
            playing.selfCardPositions = new ArrayList<>();
            playing.selfCardViews = new ArrayList<>();
            // The card lists of every hand are replaced last, after their views are gone, leaving
            // all hands empty for dealCards in the next round.
            playing.playableIndexes = new ArrayList<>();
            playing.selfCards = new ArrayList<>();
            playing.leftCards = new ArrayList<>();
            playing.topCards = new ArrayList<>();
            playing.rightCards = new ArrayList<>();
        } else if (msg.what == playing.gameHelper.typeShowResult) {
            // chipDelta is the current balance minus the balance at game start; e.g. 1,500 against
            // 2,000 gives -500 and the lost branch, while equal balances take the won branch with
            // 0.
            long chipDelta = PreferenceManager.getChips() - playing.startChips;
            playing.gameHelper.interstitialAllowed = false;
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
        } else if (msg.what == playing.gameHelper.typeNextBonus) {
            // bonusIndex cycles 0 to 3, so bonusMinutes needs at least four entries. From 3 it
            // wraps back to 0.
            playing.bonusIndex++;
            if (playing.bonusIndex > 3) {
                playing.bonusIndex = 0;
            }
            playing.startBonusTimer(playing.bonusMinutes[playing.bonusIndex]);
        }
        // Returning false, even for handled messages, means the Handler's own handleMessage also
        // runs for each of them.
        return false;
    }
}
