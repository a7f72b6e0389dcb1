/*
 * Runs one table of a shedding card game between the player and one to three robots: it deals
 * hands, takes turns, applies action-card penalties, animates most moves and ends the round with a
 * results screen. Hands, the draw pile and the discard pile are lists of card-name strings held on
 * this activity, and gameHelper splits each name into color and value. Control moves as a chain of
 * delayed Handler posts and animation-end listeners: a turn method rings a seat after 1 s and lets
 * the robot play after 2.5 s, the throw ends in an after*Throw or check*Penalty method, and that
 * picks the next turn. The four *Pending fields carry which seat threw a draw, skip or reverse
 * card from the throw to that follow-up, and direction decides which neighbour comes next.
 */
package com.zenleren.uno;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.ui.listeners.PlayingShowClickListener;
import app.core.listeners.DealFirstListener;
import app.ui.listeners.PlayingEntryAnimationListener;
import app.ui.listeners.PlayingHandlerCallback;
import app.ui.listeners.PlayingTurnRunnable;
import app.ui.listeners.PlayingAnimationListener;
import app.ui.listeners.PlayingHideViewsListener;
import app.ui.listeners.PlayingReverseTurnRunnable;
import app.ui.listeners.PlayingAnimationEndListener;
import app.ui.listeners.PlayingAnimationStarter;
import app.ui.listeners.PlayingNextTurnRunnable;
import app.ui.listeners.PlayingSwipeAnimationListener;
import app.core.model.PlayerResult;
import app.core.model.Robot;
import app.game.BaseActivity;
import app.core.util.DealSound;
import app.core.util.DrawSound;
import app.core.util.EffectSound;
import app.game.GameManager;
import app.core.util.LoseSound;
import app.core.util.PenaltySound;
import app.game.SoundManager;
import app.core.util.TurnSound;
import app.core.util.WinSound;

import com.zenleren.utils.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Seats are numbered 0 self, 1 left, 2 top, 3 right. With two players only seats 0 and 2 take part
 * and with three players seats 0, 2 and 3, as the layout, robot naming, dealing and result code
 * all show; many branches test playerCount to skip an absent seat.
 */
public class Playing extends BaseActivity implements View.OnClickListener {
    /**
     * Static so it can be reached without this instance; onCreate builds it around a
     * PlayingHandlerCallback, and it stays null until then.
     */
    public static Handler handler;
    public AppCompatImageView stopTop;
    public AppCompatTextView name3Text;
    public AppCompatImageView stopSelf;
    public AppCompatTextView name4Text;
    /**
     * Countdown made by startBonusTimer; each call cancels and replaces the previous one, and
     * onDestroy cancels the last.
     */
    public CountDownTimer bonusTimer;
    public AppCompatImageView stopRight;
    public AppCompatTextView chip1Text;
    public ConstraintLayout magicButton;
    public AppCompatImageView stopLeft;
    public AppCompatTextView chip3Text;
    public AppCompatTextView timerText;
    /**
     * Spin played on turnImage by reverseDirection when direction becomes clockwise;
     * rotateAnticlockwise is used for the opposite flip.
     */
    public Animation rotateClockwise;
    public AppCompatTextView chip2Text;
    public Animation rotateAnticlockwise;
    public AppCompatTextView chip4Text;
    public Animation arrowAnimation;
    public Group rightProfileGroup;
    /**
     * Loaded once and shared by the four stop badges in showStop and the four plus-four badges in
     * animateDrawFour. Each of those calls sets a new listener on it, so only the most recent
     * caller's end handler runs.
     */
    public Animation stopAnimation;
    public Group leftProfileGroup;
    /**
     * Shared by the four plus-two badges; showPlusTwo replaces its listener with one that hides
     * all four badges when the animation ends.
     */
    public Animation plusTwoAnimation;
    public Group topProfileGroup;
    public AppCompatImageView leftThrowCard;
    /**
     * Hand card width in pixels, screenWidth * 100 / 1280, with cardHeight at a 100:140 ratio; a
     * 1280-pixel screen gives 100 by 140.
     */
    public int cardWidth;
    public AppCompatImageView topThrowCard;
    public ImageView plusFour3;
    public int cardHeight;
    public AppCompatImageView rightThrowCard;
    public ImageView plusFour2;
    public ConstraintLayout mainView;
    public AppCompatImageView arrow;
    public ImageView plusFour1;
    public AppCompatImageView bunch;
    public AppCompatImageView pileCard;
    public ImageView plusFour0;
    /**
     * Set to 2 by topTurnWithRing and to 1 by rightTurnWithRing when they light a ring directly.
     */
    public int turnState;
    public ImageView leftThrowTarget;
    public AppCompatTextView chipText;
    public AppCompatButton passButton;
    public ImageView topThrowTarget;
    public AppCompatTextView bootChipText;
    public AppCompatButton unoButton;
    public ImageView selfThrowTarget;
    public Animation buttonClick;
    public ImageView rightThrowTarget;
    public AppCompatImageView turnAnimSelf;
    public AppCompatButton animCheckButton;
    public AppCompatImageView turnAnimLeft;
    public AppCompatImageView turnAnimTop;
    public AppCompatImageView turnAnimRight;
    public AppCompatImageView leftProfilePic;
    public AppCompatImageView selfDeal;
    public AppCompatImageView topProfilePic;
    public AppCompatImageView rightProfilePic;
    public AppCompatImageView bunchCardAnim;
    public ImageView plusTwo2;
    public AppCompatImageView selfProfilePic;
    public ImageView plusTwo1;
    public AppCompatImageView backButton;
    public ImageView plusTwo3;
    public Animation turnRingAnimation;
    public ImageView plusTwo0;
    public AppCompatTextView bunchCountText;
    public SoundManager soundManager;
    public AppCompatTextView throwCountText;
    /**
     * Discard-pile card size, screenWidth * 83 / 1280 wide with an 83:110 ratio; a 1280-pixel
     * screen gives 83 by 110.
     */
    public int pileCardWidth;
    public int pileCardHeight;
    public Group exitGroup;
    public AppCompatImageView testCard;
    public ScaleAnimation glowScale;
    public AppCompatImageView exitButton;
    public AppCompatImageView musicBackground;
    /**
     * This instance as a BaseActivity, handed to the start-activity helpers from click listeners,
     * where this would name the listener object.
     */
    public BaseActivity activity;
    public AppCompatImageView soundBackground;
    public AppCompatImageView musicSwitch;
    public AppCompatImageView soundSwitch;
    public AppCompatImageView middleCircle;
    public AppCompatImageView middleGlow;
    public AppCompatImageView reverseImage;
    public ImageView turnImage;
    public AppCompatTextView rightCardCount;
    /**
     * Color picker for wild cards; showColorDialog dismisses one still showing before it builds a
     * new one.
     */
    public Dialog colorDialog;
    public AppCompatTextView leftCardCount;
    public Dialog exitDialog;
    public AppCompatTextView topCardCount;
    public Dialog extraDialog;
    public AppCompatTextView howToPlayText;
    public AppCompatTextView topMessage;
    public AppCompatTextView quitText;
    public AppCompatTextView leftMessage;
    public AppCompatTextView soundText;
    public AppCompatTextView rightMessage;
    public AppCompatTextView musicText;
    public AppCompatTextView name1Text;
    public AppCompatTextView name2Text;
    /**
     * Shared GameManager instance: card parsing, robot move choices, scaling helpers, and values
     * that outlive this screen such as lastWinner and results.
     */
    public GameManager gameHelper = GameManager.getInstance();
    /**
     * Working copy of the whole deck used only while dealing; whatever is left after the hands are
     * dealt is copied into drawPile.
     */
    public ArrayList<String> deckCards = new ArrayList<>();
    /**
     * Left margins for the player's card views, one per card, rebuilt by layoutSelfPositions;
     * layoutSelfCards reads entry j for card j, so it needs at least as many entries as selfCards.
     */
    public ArrayList<Integer> selfCardPositions;
    /**
     * Entry j is the view of selfCards card j, because layoutSelfCards rebuilds both in one pass;
     * the card click listener relies on that to map a tapped view back to its card.
     */
    public ArrayList<ImageView> selfCardViews;
    public ArrayList<String> selfCards;
    /**
     * Indexes into selfCards that may be played on the current pile top, recomputed by
     * layoutSelfCards through findPlayable.
     */
    public ArrayList<Integer> playableIndexes;
    /**
     * Cards are always taken from index 0; reshuffles append the old discard cards and shuffle.
     */
    public ArrayList<String> drawPile;
    /**
     * The last entry is the pile top that every play is matched against. discardRotations keeps a
     * tilt per entry and discardViews the views refreshDiscardPile built, one added per call.
     */
    public ArrayList<String> discardPile;
    public ArrayList<AppCompatImageView> discardViews;
    public ArrayList<Integer> discardRotations;
    public ArrayList<String> leftCards;
    public ArrayList<Integer> leftCardPositions;
    public ArrayList<ImageView> leftCardViews;
    public ArrayList<String> topCards;
    public ArrayList<Integer> topCardPositions;
    public ArrayList<ImageView> topCardViews;
    public ArrayList<String> rightCards;
    public ArrayList<Integer> rightCardPositions;
    public ArrayList<ImageView> rightCardViews;
    /**
     * True from startSelfTurn until the player throws or passes; card taps are ignored while it is
     * false.
     */
    public boolean selfTurn;
    /**
     * Allows at most one draw per turn; set by startSelfTurn and cleared by the first tap on the
     * draw pile.
     */
    public boolean canDraw;
    /**
     * Seat numbers 0 to 3 fixed in the constructor; the same numbers are stored in the *Pending
     * fields, in lastWinner and in each PlayerResult.
     */
    public int selfIndex;
    public int leftIndex;
    public int topIndex;
    public int rightIndex;
    /**
     * 2, 3 or 4, from the "user" intent extra; many branches handle only these three values and do
     * nothing for any other.
     */
    public int playerCount;
    public int bootChip;
    /**
     * Either "clockwise", meaning self, left, top, right, or "anti_clockwise"; compared as strings
     * throughout and changed only by reverseDirection.
     */
    public String direction;
    /**
     * For each of the four action kinds, -1 means nothing pending and 0 to 3 is the seat that
     * threw the card. The follow-up after the throw reads that seat together with direction to
     * choose who is hit, then resets the field to -1.
     */
    public int stopPending;
    public int reversePending;
    public int drawTwoPending;
    public int drawFourPending;
    /**
     * Flying penalty cards. onCreate fills both arrays from the same "bunch_" ids, so
     * drawTwoCards[0] and [1] are the very views held in drawFourCards[0] and [1].
     */
    public AppCompatImageView[] drawTwoCards;
    public AppCompatImageView[] drawFourCards;
    /**
     * Set by the uno button. When a throw leaves the player one card while this is still false,
     * two penalty cards are drawn at once.
     */
    public boolean unoCalled;
    /**
     * Seven views per seat used only for the opening deal animation, found by generated ids such
     * as "sd_0" to "sd_6".
     */
    public AppCompatImageView[] selfDealCards;
    public AppCompatImageView[] leftDealCards;
    public AppCompatImageView[] topDealCards;
    public AppCompatImageView[] rightDealCards;
    /**
     * When true, dealCards gives fixed hands instead of shuffled ones.
     */
    public boolean testDeck;
    /**
     * When false, the robot layout methods only update the card count text and draw no card faces.
     */
    public boolean showOpponentCards;
    public ArrayList<Robot> robots;
    /**
     * Chips at stake, boot times player count, paid in full to the player on a win.
     */
    public int potChips;
    /**
     * True until the animated boot collection first finishes, so the pot and the chip deduction
     * are applied once.
     */
    public boolean bootPending;
    public ScaleAnimation throwScale;
    public TranslateAnimation throwTranslate;
    public RotateAnimation throwRotate;
    public AnimationSet throwSet;
    /**
     * 600 ms, used by animateSelfThrow for the rotate, scale and translate parts alike.
     */
    public int throwDuration;
    public ScaleAnimation selfDrawScale;
    public ScaleAnimation opponentDrawScale;
    public AnimationSet[] drawTwoSets;
    public TranslateAnimation[] drawTwoTranslates;
    public ScaleAnimation drawTwoScale;
    /**
     * 800 ms flight of each penalty card in animateDrawTwo and animateDrawFour.
     */
    public long penaltyDuration;
    public AnimationSet[] drawFourSets;
    public TranslateAnimation[] drawFourTranslates;
    public ScaleAnimation drawFourScale;
    public ArrayList<PlayerResult> playerResults;
    public AnimationSet[] selfDealSets;
    public TranslateAnimation[] selfDealTranslates;
    public AnimationSet[] leftDealSets;
    public TranslateAnimation[] leftDealTranslates;
    public RotateAnimation[] leftDealRotates;
    public ScaleAnimation[] leftDealScales;
    public AnimationSet[] topDealSets;
    public TranslateAnimation[] topDealTranslates;
    public RotateAnimation[] topDealRotates;
    public ScaleAnimation[] topDealScales;
    public AnimationSet[] rightDealSets;
    public TranslateAnimation[] rightDealTranslates;
    public RotateAnimation[] rightDealRotates;
    public ScaleAnimation[] rightDealScales;
    public int dealDuration;
    public int dealOffset;
    /**
     * True once the bonus countdown finishes; the magic button only opens the bonus screen while
     * it is true.
     */
    public boolean bonusReady;
    /**
     * Countdown lengths in minutes, {2, 4, 6, 8}; onCreate starts the timer with the entry at
     * bonusIndex.
     */
    public int[] bonusMinutes;
    public int bonusIndex;
    /**
     * Chip balance when the screen opened; the exit dialog reports the change from it.
     */
    public long startChips;
    /**
     * Consecutive losses counted by finishGame on this instance and reset by a win; at exactly 4
     * dealCards gives the player a catch-up hand.
     */
    public int lossStreak;
    /**
     * Time of the last accepted click on SystemClock.elapsedRealtime, used by onClick to drop
     * clicks less than a second apart.
     */
    public long lastClickTime;
    /**
     * Listener set on every hand card view by layoutSelfCards; built in the constructor.
     */
    public View.OnClickListener cardClickListener;

    /**
     * Chooses and plays the left robot's card. The checks run in a fixed order: draw-four,
     * draw-two, stop, reverse, color match, value match, then a color-change wild, and the first
     * hit sets the matching *Pending field to 1 and throws. With nothing playable, attempt 1 draws
     * one card and the draw animation calls back with attempt 2, which shows PASS and hands on
     * after 1 s. An empty hand does nothing.
     */
    public static void playLeftTurn(Playing playing, int attempt) {
        if (playing.leftCards.size() > 0) {
            int index;
            String card;
            // A draw-four is played whatever the pile shows. drawFourCard supplies the string that
            // goes on the pile, which is why card is non-empty only in this branch.
            if (playing.gameHelper.hasDrawFour(playing.leftCards)) {
                playing.drawFourPending = 1;
                index = playing.gameHelper.drawFourIndex(playing.leftCards);
                card = playing.gameHelper.drawFourCard(playing.leftCards);
            } else {
                // Every check below compares against the current pile top, the last entry of
                // discardPile.
                if (playing.gameHelper.canPlayDrawTwo(playing.leftCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                    playing.drawTwoPending = 1;
                    index = playing.gameHelper.drawTwoIndex(playing.leftCards, playing.discardPile.get(playing.discardPile.size() - 1));
                } else if (playing.gameHelper.canPlayStop(playing.leftCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                    playing.stopPending = 1;
                    index = playing.gameHelper.stopIndex(playing.leftCards, playing.discardPile.get(playing.discardPile.size() - 1));
                } else if (playing.gameHelper.canPlayReverse(playing.leftCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                    playing.reversePending = 1;
                    index = playing.gameHelper.reverseIndex(playing.leftCards, playing.discardPile.get(playing.discardPile.size() - 1));
                } else if (playing.gameHelper.hasColorMatch(playing.leftCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                    index = playing.gameHelper.colorMatchIndex(playing.leftCards, playing.discardPile.get(playing.discardPile.size() - 1));
                } else {
                    if (!playing.gameHelper.hasValueMatch(playing.leftCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                        if (playing.gameHelper.hasWild(playing.leftCards)) {
                            // A color-change wild is thrown with the string wildCard returns and
                            // sets no pending flag, since it only changes the color.
                            playing.opponentThrow(playing.gameHelper.wildIndex(playing.leftCards), 1, true, playing.gameHelper.wildCard(playing.leftCards));
                            return;
                        }
                        // Nothing to play: draw once, otherwise pass
                        if (attempt == 1) {
                            if (playing.drawPile.size() > 0) {
                                playing.drawForOpponent(1);
                                return;
                            }
                            // Empty draw pile: reshuffleDiscard refills it and then draws for this
                            // seat itself, so the draw animation still leads to attempt 2.
                            playing.reshuffleDiscard(playing.leftIndex);
                            return;
                        }
                        // Second attempt, after a draw that still left nothing playable.
                        playing.showPass(playing.leftIndex);
                        new Handler().postDelayed(new PlayingTurnRunnable(playing), 1000L);
                        return;
                    }
                    index = playing.gameHelper.valueMatchIndex(playing.leftCards, playing.discardPile.get(playing.discardPile.size() - 1));
                }
                card = "";
            }
            // A non-empty card makes opponentThrow put that string on the pile instead of the hand
            // entry at index; the hand entry at index is removed either way.
            playing.opponentThrow(index, 1, card.length() > 0, card);
        }
    }

    /**
     * Same choice order as playLeftTurn for the right seat: pending flags are marked with seat 3,
     * and after a pass PlayingReverseTurnRunnable is posted 1 s later.
     */
    public static void playRightTurn(Playing playing, int attempt) {
        if (playing.rightCards.size() > 0) {
            int index;
            String card;
            if (playing.gameHelper.hasDrawFour(playing.rightCards)) {
                playing.drawFourPending = 3;
                index = playing.gameHelper.drawFourIndex(playing.rightCards);
                card = playing.gameHelper.drawFourCard(playing.rightCards);
            } else {
                if (playing.gameHelper.canPlayDrawTwo(playing.rightCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                    playing.drawTwoPending = 3;
                    index = playing.gameHelper.drawTwoIndex(playing.rightCards, playing.discardPile.get(playing.discardPile.size() - 1));
                } else if (playing.gameHelper.canPlayStop(playing.rightCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                    playing.stopPending = 3;
                    index = playing.gameHelper.stopIndex(playing.rightCards, playing.discardPile.get(playing.discardPile.size() - 1));
                } else if (playing.gameHelper.canPlayReverse(playing.rightCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                    playing.reversePending = 3;
                    index = playing.gameHelper.reverseIndex(playing.rightCards, playing.discardPile.get(playing.discardPile.size() - 1));
                } else if (playing.gameHelper.hasColorMatch(playing.rightCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                    index = playing.gameHelper.colorMatchIndex(playing.rightCards, playing.discardPile.get(playing.discardPile.size() - 1));
                } else {
                    if (!playing.gameHelper.hasValueMatch(playing.rightCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                        if (playing.gameHelper.hasWild(playing.rightCards)) {
                            playing.opponentThrow(playing.gameHelper.wildIndex(playing.rightCards), 3, true, playing.gameHelper.wildCard(playing.rightCards));
                            return;
                        }
                        if (attempt == 1) {
                            if (playing.drawPile.size() > 0) {
                                playing.drawForOpponent(3);
                                return;
                            }
                            playing.reshuffleDiscard(playing.rightIndex);
                            return;
                        }
                        playing.showPass(playing.rightIndex);
                        new Handler().postDelayed(new PlayingReverseTurnRunnable(playing), 1000L);
                        return;
                    }
                    index = playing.gameHelper.valueMatchIndex(playing.rightCards, playing.discardPile.get(playing.discardPile.size() - 1));
                }
                card = "";
            }
            playing.opponentThrow(index, 3, card.length() > 0, card);
        }
    }

    /**
     * Same choice order as playLeftTurn for the top seat: pending flags are marked with seat 2,
     * and after a pass PlayingNextTurnRunnable is posted 1 s later.
     */
    public static void playTopTurn(Playing playing, int attempt) {
        if (playing.topCards.size() > 0) {
            int index;
            String card;
            if (playing.gameHelper.hasDrawFour(playing.topCards)) {
                playing.drawFourPending = 2;
                index = playing.gameHelper.drawFourIndex(playing.topCards);
                card = playing.gameHelper.drawFourCard(playing.topCards);
            } else {
                if (playing.gameHelper.canPlayDrawTwo(playing.topCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                    playing.drawTwoPending = 2;
                    index = playing.gameHelper.drawTwoIndex(playing.topCards, playing.discardPile.get(playing.discardPile.size() - 1));
                } else if (playing.gameHelper.canPlayStop(playing.topCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                    playing.stopPending = 2;
                    index = playing.gameHelper.stopIndex(playing.topCards, playing.discardPile.get(playing.discardPile.size() - 1));
                } else if (playing.gameHelper.canPlayReverse(playing.topCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                    playing.reversePending = 2;
                    index = playing.gameHelper.reverseIndex(playing.topCards, playing.discardPile.get(playing.discardPile.size() - 1));
                } else if (playing.gameHelper.hasColorMatch(playing.topCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                    index = playing.gameHelper.colorMatchIndex(playing.topCards, playing.discardPile.get(playing.discardPile.size() - 1));
                } else {
                    if (!playing.gameHelper.hasValueMatch(playing.topCards, playing.discardPile.get(playing.discardPile.size() - 1))) {
                        if (playing.gameHelper.hasWild(playing.topCards)) {
                            playing.opponentThrow(playing.gameHelper.wildIndex(playing.topCards), 2, true, playing.gameHelper.wildCard(playing.topCards));
                            return;
                        }
                        if (attempt == 1) {
                            if (playing.drawPile.size() > 0) {
                                playing.drawForOpponent(2);
                                return;
                            }
                            playing.reshuffleDiscard(playing.topIndex);
                            return;
                        }
                        playing.showPass(playing.topIndex);
                        new Handler().postDelayed(new PlayingNextTurnRunnable(playing), 1000L);
                        return;
                    }
                    index = playing.gameHelper.valueMatchIndex(playing.topCards, playing.discardPile.get(playing.discardPile.size() - 1));
                }
                card = "";
            }
            playing.opponentThrow(index, 2, card.length() > 0, card);
        }
    }

    /**
     * Redraws the pile after a card lands: removes every pile view, plays the reverse or
     * color-change effect when the new top asks for it, adds one view for the new top with its
     * stored rotation, and re-inserts the views. Each call appends exactly one view while the
     * loops read discardViews by pile index, so callers make one call per card added and
     * reshuffles reset both lists together. Exceptions are printed and swallowed.
     */
    public final void refreshDiscardPile() {
        try {
            for (int i = 0; i < discardViews.size(); i++) {
                mainView.removeView(discardViews.get(i));
            }
            if (discardPile.size() > 0) {
                if (gameHelper.cardValue(discardPile.get(discardPile.size() - 1)).equals("rev")) {
                    showReverse();
                } else if (gameHelper.cardValue(discardPile.get(discardPile.size() - 1)).equals("change")) {
                    showColorChange();
                }
            }
            // Past five cards only the top five views go back. Example: with eight cards first is
            // 3, so views 7 down to 3 are added, views 0 to 2 stay off screen, and the count still
            // reads 8.
            if (discardPile.size() > 5) {
                if (discardPile.size() > 0 && discardRotations.size() > 0) {
                    AppCompatImageView view = new AppCompatImageView(getApplicationContext(), null);
                    view.setBackgroundResource(drawableId(discardPile.get(discardPile.size() - 1)));
                    view.setRotation(discardRotations.get(discardRotations.size() - 1));
                    discardViews.add(view);
                    // only the five topmost cards of the pile are shown
                    int first = discardPile.size() - 5;
                    for (int i = discardPile.size() - 1; i >= first; i--) {
                        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(pileCardWidth, pileCardHeight);
                        params.bottomToBottom = 0;
                        params.leftToLeft = 0;
                        params.topToTop = 0;
                        params.rightToRight = 0;
                        discardViews.get(i).setLayoutParams(params);
                        // Inserting at child index i instead of appending keeps pile cards near
                        // the bottom of mainView's drawing order, with each newer card drawn above
                        // the one before it.
                        mainView.addView(discardViews.get(i), i, params);
                    }
                    throwCountText.setText("" + discardPile.size());
                }
            } else if (discardPile.size() > 0 && discardRotations.size() > 0) {
                AppCompatImageView view = new AppCompatImageView(getApplicationContext(), null);
                view.setBackgroundResource(drawableId(discardPile.get(discardPile.size() - 1)));
                view.setRotation(discardRotations.get(discardRotations.size() - 1));
                discardViews.add(view);
                for (int i = 0; i < discardPile.size(); i++) {
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(pileCardWidth, pileCardHeight);
                    params.bottomToBottom = 0;
                    params.leftToLeft = 0;
                    params.topToTop = 0;
                    params.rightToRight = 0;
                    discardViews.get(i).setLayoutParams(params);
                    mainView.addView(discardViews.get(i), i, params);
                }
                throwCountText.setText("" + discardPile.size());
            }
            // The direction indicator takes the color of the new top card.
            updateTurnImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the round: pays the pot or counts the loss, scores every hand, stores ordered results
     * on gameHelper, stops the turn rings and opens the Winner screen 1.2 s later. winner is a
     * seat number 0 to 3; the winner scores 0 and each other seat the handScore of the cards it
     * still holds.
     */
    public final void finishGame(final int winner) {
        try {
            playerResults = new ArrayList<>();
            // Turns on the rating prompt once the stored count reaches 2 and the stored rated flag
            // is still false.
            if (!PreferenceManager.prefs.getBoolean("israte", false) && PreferenceManager.prefs.getInt("rate_cnt", 0) >= 2) {
                gameHelper.showRate = true;
            }
            if (winner == 0) {
                lossStreak = 0;
                // The player receives the whole pot; the player's share of the boot was taken off
                // when the boot was collected.
                PreferenceManager.setChips(PreferenceManager.getChips() + potChips);
                chipText.setText(gameHelper.formatNumber(PreferenceManager.getChips()));
                int gamesWon = PreferenceManager.getGamesWon() + 1;
                PreferenceManager.editor.putInt("GAME_WON", gamesWon).commit();
                // Progress rises before updateLevel runs, and updateLevel sets it back to 0 on
                // every tenth win.
                int progress = PreferenceManager.getCompLevelProgress() + 1;
                PreferenceManager.editor.putInt("complevel_progress", progress).commit();
                updateLevel(PreferenceManager.getGamesWon());
                try {
                    soundManager.handler.post(new WinSound(soundManager, getApplicationContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Feeds the catch-up deal in dealCards, which triggers at exactly four.
                lossStreak++;
                try {
                    soundManager.handler.post(new LoseSound(soundManager, getApplicationContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PlayerResult lastResult;
            // Robots follow the seats in the order onCreate named them: with four players robots
            // 0, 1, 2 sit left, top, right; with three players 0 and 1 sit top and right; with two
            // players robot 0 sits top.
            if (playerCount == 4) {
                PlayerResult selfResult = new PlayerResult();
                selfResult.player = 0;
                if (winner == 0) {
                    selfResult.score = 0;
                } else {
                    selfResult.score = handScore(selfCards);
                }
                selfResult.name = PreferenceManager.getUserName();
                selfResult.avatar = gameHelper.avatarNames[PreferenceManager.getRoboIndex()];
                selfResult.isSelf = true;
                PlayerResult leftResult = new PlayerResult();
                leftResult.player = 1;
                if (winner == 1) {
                    leftResult.score = 0;
                } else {
                    leftResult.score = handScore(leftCards);
                }
                leftResult.name = robots.get(0).name;
                leftResult.avatar = robots.get(0).profilePic;
                leftResult.isSelf = false;
                PlayerResult topResult = new PlayerResult();
                topResult.player = 2;
                if (winner == 2) {
                    topResult.score = 0;
                } else {
                    topResult.score = handScore(topCards);
                }
                topResult.name = robots.get(1).name;
                topResult.avatar = robots.get(1).profilePic;
                topResult.isSelf = false;
                lastResult = new PlayerResult();
                lastResult.player = 3;
                if (winner == 3) {
                    lastResult.score = 0;
                } else {
                    lastResult.score = handScore(rightCards);
                }
                lastResult.name = robots.get(2).name;
                lastResult.avatar = robots.get(2).profilePic;
                lastResult.isSelf = false;
                playerResults.add(selfResult);
                playerResults.add(leftResult);
                playerResults.add(topResult);
                playerResults.add(lastResult);
            } else if (playerCount != 2) {
                if (playerCount == 3) {
                    PlayerResult selfResult = new PlayerResult();
                    selfResult.player = 0;
                    if (winner == 0) {
                        selfResult.score = 0;
                    } else {
                        selfResult.score = handScore(selfCards);
                    }
                    selfResult.name = PreferenceManager.getUserName();
                    selfResult.avatar = gameHelper.avatarNames[PreferenceManager.getRoboIndex()];
                    selfResult.isSelf = true;
                    PlayerResult topResult = new PlayerResult();
                    topResult.player = 2;
                    if (winner == 2) {
                        topResult.score = 0;
                    } else {
                        topResult.score = handScore(topCards);
                    }
                    topResult.name = robots.get(0).name;
                    topResult.avatar = robots.get(0).profilePic;
                    topResult.isSelf = false;
                    PlayerResult rightResult = new PlayerResult();
                    rightResult.player = 3;
                    if (winner == 3) {
                        rightResult.score = 0;
                    } else {
                        rightResult.score = handScore(rightCards);
                    }
                    rightResult.name = robots.get(1).name;
                    rightResult.avatar = robots.get(1).profilePic;
                    rightResult.isSelf = false;
                    playerResults.add(selfResult);
                    playerResults.add(topResult);
                    playerResults.add(rightResult);
                }
            } else {
                PlayerResult selfResult = new PlayerResult();
                selfResult.player = 0;
                if (winner == 0) {
                    selfResult.score = 0;
                } else {
                    selfResult.score = handScore(selfCards);
                }
                selfResult.name = PreferenceManager.getUserName();
                selfResult.avatar = gameHelper.avatarNames[PreferenceManager.getRoboIndex()];
                selfResult.isSelf = true;
                lastResult = new PlayerResult();
                lastResult.player = 2;
                if (winner == 2) {
                    lastResult.score = 0;
                } else {
                    lastResult.score = handScore(topCards);
                }
                lastResult.name = robots.get(0).name;
                lastResult.avatar = robots.get(0).profilePic;
                lastResult.isSelf = false;
                playerResults.add(selfResult);
                playerResults.add(lastResult);
            }
            // Read by flipFirstCard in the next round to choose who starts.
            gameHelper.lastWinner = winner;
            // Stops the repeating rings and the indicator spin before the results screen opens.
            if (turnImage.getAnimation() != null) {
                turnImage.clearAnimation();
            }
            if (turnAnimSelf.getAnimation() != null) {
                turnAnimSelf.clearAnimation();
                turnAnimSelf.setVisibility(View.GONE);
            }
            if (turnAnimLeft.getAnimation() != null) {
                turnAnimLeft.clearAnimation();
                turnAnimLeft.setVisibility(View.GONE);
            }
            if (turnAnimTop.getAnimation() != null) {
                turnAnimTop.clearAnimation();
                turnAnimTop.setVisibility(View.GONE);
            }
            if (turnAnimRight.getAnimation() != null) {
                turnAnimRight.clearAnimation();
                turnAnimRight.setVisibility(View.GONE);
            }
            // Ascending score, so the winner with 0 comes first.
            Collections.sort(playerResults, new Comparator<PlayerResult>() {
                @Override
                public int compare(PlayerResult first, PlayerResult second) {
                    return Integer.compare(first.score, second.score);
                }
            });
            // the player's own result goes first, the others follow sorted by score
            PlayerResult selfCopy = new PlayerResult();
            ArrayList<PlayerResult> others = new ArrayList<>();
            // rank is the 0-based place in the sorted list. Example with three players: top 0,
            // self 12, right 30 gives top rank 0, self rank 1, right rank 2, and results ordered
            // self, top, right.
            for (int j = 0; j < playerResults.size(); j++) {
                if (playerResults.get(j).player == 0) {
                    selfCopy.player = playerResults.get(j).player;
                    selfCopy.score = playerResults.get(j).score;
                    selfCopy.name = playerResults.get(j).name;
                    selfCopy.avatar = playerResults.get(j).avatar;
                    selfCopy.isSelf = playerResults.get(j).isSelf;
                    selfCopy.rank = j;
                } else {
                    PlayerResult copy = new PlayerResult();
                    copy.player = playerResults.get(j).player;
                    copy.score = playerResults.get(j).score;
                    copy.name = playerResults.get(j).name;
                    copy.avatar = playerResults.get(j).avatar;
                    copy.isSelf = playerResults.get(j).isSelf;
                    copy.rank = j;
                    others.add(copy);
                }
            }
            // Keeps the robots in ascending score after the player's own entry.
            Collections.sort(others, new Comparator<PlayerResult>() {
                @Override
                public int compare(PlayerResult first, PlayerResult second) {
                    return Integer.compare(first.score, second.score);
                }
            });
            gameHelper.results = new ArrayList<>();
            gameHelper.results.add(selfCopy);
            for (int i = 0; i < others.size(); i++) {
                gameHelper.results.add(others.get(i));
            }
            // isWin is true only when seat 0 won; the screen opens 1.2 s after the round ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Playing.this.getApplicationContext(), Winner.class);
                    intent.putExtra("isWin", winner == 0);
                    Playing.this.startActivity(intent);
                }
            }, 1200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes a wild throw once the color dialog gives a color: the pile gets the colored card,
     * such as color "g" with "_p4", so later matches use that color. The hand card is removed by
     * index, yet the animation uses the view at the same index, which still exists because
     * selfCardViews is rebuilt only after animateWildThrow reads it. A throw that leaves one card
     * without unoCalled draws two penalty cards.
     */
    public void playWildCard(int index, String color, boolean isChange) {
        String card;
        if (isChange) {
            card = color + "_change";
        } else {
            // drawFourPending 0 marks the player as the thrower of the draw-four.
            drawFourPending = 0;
            card = color + "_p4";
        }
        discardPile.add(card);
        // The player's throws land untilted, so rotation 0 goes with the card.
        discardRotations.add(0);
        if (index < selfCards.size()) {
            selfCards.remove(index);
        }
        selfTurn = false;
        animateWildThrow(selfCardViews.get(index), isChange);
        if (selfCards.size() == 1 && !unoCalled) {
            selfCards.addAll(drawTwo());
            updateDrawPileCount();
            animateUnoPenalty(0);
        }
    }

    /**
     * Marks player as skipped: shows that seat's stop badge when animations run, then after 800 ms
     * starts the turn of the seat after the skipped one. The 800 ms post runs in both cases, so
     * the skip does not wait for the badge animation to end.
     */
    public final void showStop(final int player) {
        if (!gameHelper.skipAnimations(getApplicationContext()) && PreferenceManager.tableShown) {
            if (player == leftIndex) {
                if (stopLeft.getAnimation() != null) {
                    stopLeft.clearAnimation();
                }
                stopLeft.setVisibility(View.VISIBLE);
                stopLeft.startAnimation(stopAnimation);
            } else if (player == topIndex) {
                if (stopTop.getAnimation() != null) {
                    stopTop.clearAnimation();
                }
                stopTop.setVisibility(View.VISIBLE);
                stopTop.startAnimation(stopAnimation);
            } else if (player == rightIndex) {
                if (stopRight.getAnimation() != null) {
                    stopRight.clearAnimation();
                }
                stopRight.setVisibility(View.VISIBLE);
                stopRight.startAnimation(stopAnimation);
            } else if (player == selfIndex) {
                if (stopSelf.getAnimation() != null) {
                    stopSelf.clearAnimation();
                }
                stopSelf.setVisibility(View.VISIBLE);
                stopSelf.startAnimation(stopAnimation);
            }
            // The shared stopAnimation gets this listener in place of any earlier one; it hides
            // only this player's badge.
            stopAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    ImageView stopView;
                    if (player == selfIndex) {
                        stopView = stopSelf;
                    } else if (player == leftIndex) {
                        stopView = stopLeft;
                    } else if (player == topIndex) {
                        stopView = stopTop;
                    } else if (player == rightIndex) {
                        stopView = stopRight;
                    } else {
                        return;
                    }
                    if (stopView.getAnimation() != null) {
                        stopView.clearAnimation();
                    }
                    stopView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });
        }
        // the stopped player is skipped, so the turn passes to the one after
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: the player skipped clockwise with four players hands the turn to left;
                // with two or three players, where there is no left seat, top plays next.
                if (player == selfIndex) {
                    if (!direction.equals("clockwise")) {
                        if (playerCount == 2) {
                            topTurn();
                            return;
                        }
                        rightTurn();
                        return;
                    }
                    if (playerCount == 2 || playerCount == 3) {
                        topTurn();
                        return;
                    }
                    leftTurn();
                } else if (player == leftIndex) {
                    if (!direction.equals("clockwise")) {
                        startSelfTurn();
                        return;
                    }
                    topTurn();
                } else if (player == topIndex) {
                    if (direction.equals("clockwise")) {
                        if (playerCount == 2) {
                            startSelfTurn();
                            return;
                        }
                        if (playerCount != 3 && playerCount != 4) {
                            return;
                        }
                        rightTurn();
                        return;
                    }
                    if (playerCount == 2 || playerCount == 3) {
                        startSelfTurn();
                        return;
                    }
                    leftTurn();
                } else if (player == rightIndex) {
                    if (!direction.equals("clockwise")) {
                        topTurnWithRing();
                        return;
                    }
                    startSelfTurn();
                }
            }
        }, 800L);
    }

    /**
     * Shows one card flying from the draw pile to the seat that drew it; the caller has already
     * added the card to that hand. When it ends, the player gets the pass button and a redrawn
     * hand, while a robot's hand is re-laid out and its second attempt runs 1 s later. The branch
     * without animation does the same at once.
     */
    public final void animateDrawCard(final int player) {
        if (!gameHelper.skipAnimations(getApplicationContext()) && PreferenceManager.tableShown) {
            bunchCardAnim.setVisibility(View.VISIBLE);
            bunchCardAnim.bringToFront();
            float dx;
            float dy;
            if (player == selfIndex) {
                // The first hand card view is the target spot, so selfCardViews must not be empty
                // here.
                dx = imageLocationX(selfCardViews.get(0)) - locationX(bunchCardAnim);
                dy = imageLocationY(selfCardViews.get(0)) - locationY(bunchCardAnim);
            } else if (player == leftIndex) {
                dx = locationX(leftProfilePic) - locationX(bunchCardAnim);
                dy = locationY(leftProfilePic) - locationY(bunchCardAnim);
            } else if (player == topIndex) {
                dx = locationX(topProfilePic) - locationX(bunchCardAnim);
                dy = locationY(topProfilePic) - locationY(bunchCardAnim);
            } else if (player != rightIndex) {
                dx = 0.0F;
                dy = 0.0F;
            } else {
                dx = locationX(rightProfilePic) - locationX(bunchCardAnim);
                dy = locationY(rightProfilePic) - locationY(bunchCardAnim);
            }
            TranslateAnimation translate = new TranslateAnimation(0.0F, dx, 0.0F, dy);
            translate.setDuration(600L);
            translate.setFillAfter(false);
            translate.setStartOffset(100);
            soundManager.handler.post(new DrawSound(soundManager, getApplicationContext()));
            if (player == selfIndex) {
                // Built once and reused; the player's card keeps full size while a robot's card
                // shrinks to half on the way.
                if (selfDrawScale == null) {
                    selfDrawScale = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    selfDrawScale.setDuration(600L);
                    selfDrawScale.setFillAfter(false);
                }
            } else if (opponentDrawScale == null) {
                opponentDrawScale = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                opponentDrawScale.setDuration(600L);
                opponentDrawScale.setFillAfter(false);
            }
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(player == selfIndex ? selfDrawScale : opponentDrawScale);
            set.addAnimation(translate);
            bunchCardAnim.startAnimation(set);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    bunchCardAnim.setVisibility(View.GONE);
                    if (player == selfIndex) {
                        passButton.setVisibility(View.VISIBLE);
                        layoutSelfPositions(selfCards.size());
                        if (arrow.getAnimation() != null) {
                            arrow.clearAnimation();
                        }
                        arrow.setVisibility(View.GONE);
                    } else {
                        Runnable next;
                        if (player == topIndex) {
                            // Two cards with one playable means the robot can get down to one card
                            // this turn, so its one-card call message is shown.
                            if (topCards.size() == 2 && hasPlayableCard(topCards)) {
                                topMessage.setText("UNO");
                                topMessage.setVisibility(View.VISIBLE);
                            }
                            layoutTopCards();
                            next = new Runnable() {
                                @Override
                                public void run() {
                                    Playing.playTopTurn(Playing.this, 2);
                                }
                            };
                        } else if (player == rightIndex) {
                            if (rightCards.size() == 2 && hasPlayableCard(rightCards)) {
                                rightMessage.setText("UNO");
                                rightMessage.setVisibility(View.VISIBLE);
                            }
                            layoutRightCards();
                            next = new Runnable() {
                                @Override
                                public void run() {
                                    Playing.playRightTurn(Playing.this, 2);
                                }
                            };
                        } else {
                            if (player != leftIndex) {
                                return;
                            }
                            if (leftCards.size() == 2 && hasPlayableCard(leftCards)) {
                                leftMessage.setText("UNO");
                                leftMessage.setVisibility(View.VISIBLE);
                            }
                            layoutLeftCards();
                            next = new Runnable() {
                                @Override
                                public void run() {
                                    Playing.playLeftTurn(Playing.this, 2);
                                }
                            };
                        }
                        // Attempt 2 passes if the drawn card still does not fit.
                        new Handler().postDelayed(next, 1000L);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });
        } else {
            bunchCardAnim.setVisibility(View.GONE);
            if (player == selfIndex) {
                passButton.setVisibility(View.VISIBLE);
                layoutSelfPositions(selfCards.size());
                if (arrow.getAnimation() != null) {
                    arrow.clearAnimation();
                }
                arrow.setVisibility(View.GONE);
            } else {
                Runnable next;
                if (player == topIndex) {
                    if (topCards.size() == 2 && hasPlayableCard(topCards)) {
                        topMessage.setText("UNO");
                        topMessage.setVisibility(View.VISIBLE);
                    }
                    layoutTopCards();
                    next = new Runnable() {
                        @Override
                        public void run() {
                            Playing.playTopTurn(Playing.this, 2);
                        }
                    };
                } else if (player == rightIndex) {
                    if (rightCards.size() == 2 && hasPlayableCard(rightCards)) {
                        rightMessage.setText("UNO");
                        rightMessage.setVisibility(View.VISIBLE);
                    }
                    layoutRightCards();
                    next = new Runnable() {
                        @Override
                        public void run() {
                            Playing.playRightTurn(Playing.this, 2);
                        }
                    };
                } else {
                    if (player != leftIndex) {
                        return;
                    }
                    if (leftCards.size() == 2 && hasPlayableCard(leftCards)) {
                        leftMessage.setText("UNO");
                        leftMessage.setVisibility(View.VISIBLE);
                    }
                    layoutLeftCards();
                    next = new Runnable() {
                        @Override
                        public void run() {
                            Playing.playLeftTurn(Playing.this, 2);
                        }
                    };
                }
                new Handler().postDelayed(next, 1000L);
            }
        }
    }

    public final void animateClick(View view) {
        view.startAnimation(buttonClick);
        soundManager.handler.post(new SoundManager.PlayClickSound(soundManager, this));
    }

    /**
     * Starts a dealt round: counts the game as played, then either runs the deal animation for
     * each occupied seat, whose listeners carry on, or lays out every hand at once and flips the
     * first pile card.
     */
    public final void startGame() {
        try {
            dealOffset = 0;
            int gamesPlayed = PreferenceManager.getGamesPlayed() + 1;
            PreferenceManager.editor.putInt("GAME_PLAYED", gamesPlayed).commit();
            gameHelper.updateState();
            if (!gameHelper.skipAnimations(getApplicationContext()) && PreferenceManager.tableShown) {
                for (int i = 0; i < selfDealCards.length; i++) {
                    // All seats' cards fly together, one set per card index, and only the seats
                    // present for playerCount are animated.
                    selfDealCards[i].startAnimation(selfDealSets[i]);
                    if (playerCount == 4) {
                        leftDealCards[i].startAnimation(leftDealSets[i]);
                        topDealCards[i].startAnimation(topDealSets[i]);
                        rightDealCards[i].startAnimation(rightDealSets[i]);
                    } else if (playerCount == 3) {
                        topDealCards[i].startAnimation(topDealSets[i]);
                        rightDealCards[i].startAnimation(rightDealSets[i]);
                    } else if (playerCount == 2) {
                        topDealCards[i].startAnimation(topDealSets[i]);
                    }
                }
                soundManager.handler.post(new DealSound(soundManager, this));
                // The first self card's set carries DealFirstListener and the last one
                // PlayingEntryAnimationListener, so those two hook the start and the end of the
                // deal.
                selfDealSets[0].setAnimationListener(new DealFirstListener(this));
                selfDealSets[selfDealSets.length - 1].setAnimationListener(new PlayingEntryAnimationListener(this));
            } else {
                selfDeal.setVisibility(View.INVISIBLE);
                updateDrawPileCount();
                // Rotation 50 matches the 0 to 50 degree turn flipFirstCard animates, so the pile
                // view keeps that angle.
                discardRotations.add(50);
                flipFirstCard();
                // Each hand starts with seven cards.
                layoutSelfPositions(7);
                layoutLeftCards();
                layoutTopCards();
                if (playerCount == 4) {
                    leftCardCount.setVisibility(View.VISIBLE);
                    topCardCount.setVisibility(View.VISIBLE);
                    rightCardCount.setVisibility(View.VISIBLE);
                } else if (playerCount == 3) {
                    topCardCount.setVisibility(View.VISIBLE);
                    rightCardCount.setVisibility(View.VISIBLE);
                } else if (playerCount == 2) {
                    topCardCount.setVisibility(View.VISIBLE);
                }
                if (playerCount == 4 || playerCount == 3) {
                    layoutRightCards();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves a thrown wild from the hand to the pile and then moves the turn on. With animation,
     * PlayingSwipeAnimationListener continues. Without it, the hand and pile are redrawn and the
     * next step is chosen here: a color change goes to the next seat's penalty check or turn, a
     * draw-four makes the next seat draw four and animateDrawFour moves on, and an empty hand ends
     * the round with the player as winner.
     */
    public final void animateWildThrow(ImageView view, boolean isChange) {
        try {
            if (!gameHelper.skipAnimations(getApplicationContext()) && PreferenceManager.tableShown) {
                // Shared with animateSelfThrow, so whichever throw comes first builds them.
                if (throwScale == null) {
                    throwScale = new ScaleAnimation(1.0F, 0.82F, 1.0F, 0.74F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    throwScale.setDuration(600);
                    throwScale.setFillAfter(false);
                }
                // Screen-coordinate offset from the card to the throw target, less the scaled
                // offsets from gameHelper.
                float dx = imageLocationX(selfThrowTarget) - imageLocationX(view) - gameHelper.scaledWidth(0);
                float dy = imageLocationY(selfThrowTarget) - imageLocationY(view) - gameHelper.scaledHeight(10);
                TranslateAnimation translate = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                long duration = 600;
                translate.setDuration(duration);
                translate.setFillAfter(false);
                if (throwRotate == null) {
                    throwRotate = new RotateAnimation(0.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    throwRotate.setDuration(duration);
                    throwRotate.setFillAfter(false);
                }
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(throwRotate);
                set.addAnimation(throwScale);
                set.addAnimation(translate);
                view.bringToFront();
                view.startAnimation(set);
                this.soundManager.playCardSound(getApplicationContext());
                // PlayingSwipeAnimationListener continues when the set ends; the else branch below
                // is the path without animation.
                set.setAnimationListener(new PlayingSwipeAnimationListener(this, isChange));
            } else {
                layoutSelfPositions(selfCards.size());
                refreshDiscardPile();
                unoCalled = false;
                if (arrow.getAnimation() != null) {
                    arrow.clearAnimation();
                }
                arrow.setVisibility(View.GONE);
                if (selfCards.size() > 0) {
                    if (isChange) {
                        // Color change: with two players top is next, through its penalty check.
                        // Clockwise, three players go to top and four to left's penalty check;
                        // anticlockwise, three players ring right and four go to right's penalty
                        // check.
                        if (playerCount != 2) {
                            if (direction.equals("clockwise")) {
                                if (playerCount == 3) {
                                    topTurn();
                                    return;
                                }
                                if (playerCount == 4) {
                                    checkLeftPenalty();
                                }
                                return;
                            }
                            if (playerCount != 3) {
                                if (playerCount == 4) {
                                    checkRightPenalty();
                                }
                                return;
                            }
                            rightTurnWithRing();
                            return;
                        }
                        checkTopPenalty();
                    } else {
                        // The draw-four target is the next seat in the current direction:
                        // clockwise left, or top with two or three players; anticlockwise right,
                        // or top with two players.
                        int target;
                        if (direction.equals("clockwise")) {
                            if (playerCount == 2 || playerCount == 3) {
                                topCards.addAll(drawFour());
                                updateDrawPileCount();
                                target = topIndex;
                            } else {
                                leftCards.addAll(drawFour());
                                updateDrawPileCount();
                                target = leftIndex;
                            }
                        } else {
                            if (!direction.equals("anti_clockwise")) {
                                return;
                            }
                            if (playerCount == 2) {
                                topCards.addAll(drawFour());
                                updateDrawPileCount();
                                target = topIndex;
                            } else {
                                rightCards.addAll(drawFour());
                                updateDrawPileCount();
                                target = rightIndex;
                            }
                        }
                        animateDrawFour(target);
                    }
                } else {
                    finishGame(selfIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flies a robot's thrown card, already shown on that seat's throw view, to the pile. The
     * rotations 100, 200 and -50 equal those opponentThrow stored in discardRotations, so the pile
     * view ends at the angle the flight ended. With animation PlayingAnimationListener continues;
     * without it, the pile is redrawn and the seat's after*Throw runs, or finishGame if its hand
     * is now empty.
     */
    public final void animateOpponentThrow(int player) {
        if (!gameHelper.skipAnimations(getApplicationContext()) && PreferenceManager.tableShown) {
            float dx;
            float dy;
            int rotation;
            if (player == leftIndex) {
                leftThrowCard.setVisibility(View.VISIBLE);
                leftThrowCard.bringToFront();
                // Per-seat corrections so each seat's card ends over the pile; the left seat takes
                // pileCardHeight off the horizontal offset.
                dx = imageLocationX(leftThrowTarget) - locationX(leftThrowCard) - pileCardHeight;
                dy = imageLocationY(leftThrowTarget) - locationY(leftThrowCard) - gameHelper.scaledHeight(25);
                rotation = 100;
            } else if (player == topIndex) {
                topThrowCard.setVisibility(View.VISIBLE);
                topThrowCard.bringToFront();
                dx = imageLocationX(topThrowTarget) - locationX(topThrowCard) - gameHelper.scaledWidth(60);
                dy = imageLocationY(topThrowTarget) - locationY(topThrowCard) - gameHelper.scaledHeight(135);
                rotation = 200;
            } else if (player == rightIndex) {
                rightThrowCard.setVisibility(View.VISIBLE);
                rightThrowCard.bringToFront();
                int offset = imageLocationX(rightThrowTarget) - locationX(rightThrowCard);
                dx = gameHelper.scaledWidth(30) + offset;
                dy = imageLocationY(rightThrowTarget) - locationY(rightThrowCard) - gameHelper.scaledHeight(50);
                rotation = -50;
            } else {
                dx = 0.0F;
                rotation = 0;
                dy = 0.0F;
            }
            TranslateAnimation translate = new TranslateAnimation(0.0F, dx, 0.0F, dy);
            translate.setDuration(600L);
            translate.setFillAfter(false);
            translate.setStartOffset(100);
            // A scale from 1 to 1 keeps the card's size, so the set only moves and turns it.
            ScaleAnimation scale = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scale.setDuration(600L);
            scale.setFillAfter(false);
            RotateAnimation rotate = new RotateAnimation(0.0F, rotation, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotate.setDuration(600L);
            rotate.setFillAfter(false);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(rotate);
            set.addAnimation(scale);
            set.addAnimation(translate);
            if (player == leftIndex) {
                leftThrowCard.startAnimation(set);
            } else if (player == topIndex) {
                topThrowCard.startAnimation(set);
            } else if (player == rightIndex) {
                rightThrowCard.startAnimation(set);
            }
            soundManager.handler.post(new SoundManager.OpponentCardSound(soundManager, this));
            // PlayingAnimationListener takes over when the set ends; the else branch below is the
            // path without animation.
            set.setAnimationListener(new PlayingAnimationListener(this, player));
        } else {
            // Same outcome as the animation listener path, applied at once.
            refreshDiscardPile();
            int winner;
            if (player == topIndex) {
                topThrowCard.setVisibility(View.INVISIBLE);
                topMessage.setVisibility(View.GONE);
                if (topCards.size() > 0) {
                    afterTopThrow();
                    return;
                }
                topCardCount.setText("");
                topCardCount.setVisibility(View.GONE);
                winner = topIndex;
            } else if (player == rightIndex) {
                rightThrowCard.setVisibility(View.INVISIBLE);
                rightMessage.setVisibility(View.GONE);
                if (rightCards.size() > 0) {
                    afterRightThrow();
                    return;
                }
                rightCardCount.setText("");
                rightCardCount.setVisibility(View.GONE);
                winner = rightIndex;
            } else {
                if (player != leftIndex) {
                    return;
                }
                leftThrowCard.setVisibility(View.INVISIBLE);
                leftMessage.setVisibility(View.GONE);
                if (leftCards.size() > 0) {
                    afterLeftThrow();
                    return;
                }
                leftCardCount.setText("");
                leftCardCount.setVisibility(View.GONE);
                winner = leftIndex;
            }
            finishGame(winner);
        }
    }

    /**
     * Flies two penalty cards from the draw pile to target, which the caller has already dealt
     * them to, then moves the turn past target, since a seat hit by draw-two is skipped. The cards
     * start 0 and 100 ms apart and fly penaltyDuration each, so the second ends at 900 ms and only
     * its listener moves the turn on. The same routing runs at once when animations are off.
     */
    public final void animateDrawTwo(final int target) {
        if (!gameHelper.skipAnimations(getApplicationContext()) && PreferenceManager.tableShown) {
            drawTwoSets = new AnimationSet[2];
            drawTwoTranslates = new TranslateAnimation[2];
            for (int i = 0; i < drawTwoCards.length; i++) {
                drawTwoCards[i].setVisibility(View.VISIBLE);
            }
            float dx;
            float dy;
            if (target == selfIndex) {
                // drawFourCards[0] is the same view as drawTwoCards[0], so the offset is measured
                // from the first flying card.
                dx = imageLocationX(selfCardViews.get(0)) - locationX(drawFourCards[0]);
                dy = imageLocationY(selfCardViews.get(0)) - locationY(drawFourCards[0]);
            } else if (target == leftIndex) {
                dx = locationX(leftProfilePic) - locationX(drawFourCards[0]);
                dy = locationY(leftProfilePic) - locationY(drawFourCards[0]);
            } else if (target == topIndex) {
                dx = locationX(topProfilePic) - locationX(drawFourCards[0]);
                dy = locationY(topProfilePic) - locationY(drawFourCards[0]);
            } else if (target != rightIndex) {
                dx = 0.0F;
                dy = 0.0F;
            } else {
                dx = locationX(rightProfilePic) - locationX(drawFourCards[0]);
                dy = locationY(rightProfilePic) - locationY(drawFourCards[0]);
            }
            showPlusTwo(target);
            soundManager.handler.post(new PenaltySound(soundManager, getApplicationContext()));
            int offset = 0;
            for (int i = 0; i < drawTwoCards.length; i++) {
                drawTwoTranslates[i] = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                drawTwoTranslates[i].setDuration(penaltyDuration);
                drawTwoTranslates[i].setFillAfter(false);
                drawTwoTranslates[i].setStartOffset(offset);
                offset += 100;
                if (target == selfIndex) {
                    // A new scale per card; the player's cards keep full size, robots' cards
                    // shrink to 0.6.
                    drawTwoScale = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                } else {
                    drawTwoScale = new ScaleAnimation(1.0F, 0.6F, 1.0F, 0.6F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                }
                drawTwoScale.setDuration(penaltyDuration);
                drawTwoScale.setFillAfter(false);
                drawTwoSets[i] = new AnimationSet(true);
                drawTwoSets[i].addAnimation(drawTwoScale);
                drawTwoSets[i].addAnimation(drawTwoTranslates[i]);
            }
            for (int i = 0; i < drawTwoCards.length; i++) {
                drawTwoCards[i].startAnimation(drawTwoSets[i]);
                final int index = i;
                drawTwoSets[i].setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        drawTwoCards[index].setVisibility(View.INVISIBLE);
                        if (index == drawTwoCards.length - 1) {
                            // Routing after the skip: the player hit clockwise gives left with
                            // four players, else top; anticlockwise gives right with three or
                            // four, top with two. Left hit: clockwise top's penalty check, else
                            // the player. Top hit: clockwise right, or the player with two;
                            // anticlockwise left with four, else the player. Right hit: clockwise
                            // the player, else top.
                            if (target == selfIndex) {
                                layoutSelfPositions(selfCards.size());
                                if (direction.equals("clockwise")) {
                                    if (playerCount != 2 && playerCount != 3) {
                                        leftTurn();
                                        return;
                                    }
                                } else {
                                    if (playerCount != 2) {
                                        if (playerCount != 3 && playerCount != 4) {
                                            return;
                                        }
                                        rightTurnWithRing();
                                        return;
                                    }
                                }
                                topTurn();
                            } else if (target == leftIndex) {
                                layoutLeftCards();
                                if (direction.equals("clockwise")) {
                                    checkTopPenalty();
                                    return;
                                }
                                startSelfTurn();
                            } else if (target == topIndex) {
                                layoutTopCards();
                                if (direction.equals("clockwise")) {
                                    if (playerCount != 2) {
                                        if (playerCount != 3 && playerCount != 4) {
                                            return;
                                        }
                                        rightTurn();
                                        return;
                                    }
                                } else {
                                    if (playerCount != 2 && playerCount != 3) {
                                        leftTurnAnticlockwise();
                                        return;
                                    }
                                }
                                startSelfTurn();
                            } else if (target == rightIndex) {
                                layoutRightCards();
                                if (direction.equals("clockwise")) {
                                    advanceTurn(rightIndex);
                                    return;
                                }
                                topTurnWithRing();
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationStart(Animation animation) {}
                });
            }
            return;
        }
        // Animation-free path with the same routing as the last card's listener above.
        if (target == selfIndex) {
            layoutSelfPositions(selfCards.size());
            if (direction.equals("clockwise")) {
                if (playerCount != 2 && playerCount != 3) {
                    leftTurn();
                    return;
                }
            } else {
                if (playerCount != 2) {
                    if (playerCount != 3 && playerCount != 4) {
                        return;
                    }
                    rightTurnWithRing();
                    return;
                }
            }
            topTurn();
        } else if (target == leftIndex) {
            layoutLeftCards();
            if (direction.equals("clockwise")) {
                checkTopPenalty();
                return;
            }
            startSelfTurn();
        } else if (target == topIndex) {
            layoutTopCards();
            if (direction.equals("clockwise")) {
                if (playerCount != 2) {
                    if (playerCount != 3 && playerCount != 4) {
                        return;
                    }
                    rightTurn();
                    return;
                }
            } else {
                if (playerCount != 2 && playerCount != 3) {
                    leftTurnAnticlockwise();
                    return;
                }
            }
            startSelfTurn();
        } else if (target == rightIndex) {
            layoutRightCards();
            if (direction.equals("clockwise")) {
                advanceTurn(rightIndex);
                return;
            }
            topTurnWithRing();
        }
    }

    /**
     * Takes the boot: chip labels rise and fade over 1 s on each occupied seat, and when the set
     * ends the pot becomes amount times playerCount while only the player's own chips drop by
     * amount. Example: amount 100 with three players makes a pot of 300 and costs the player 100.
     * Without animation this happens at once.
     */
    public void collectBoot(final int amount) {
        if (!gameHelper.skipAnimations(getApplicationContext()) && PreferenceManager.tableShown) {
            AnimationSet set = new AnimationSet(false);
            TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, 0.0F, -100.0F);
            long duration = 1000;
            translate.setDuration(duration);
            translate.setFillAfter(false);
            AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.2F);
            alpha.setDuration(duration);
            translate.setFillAfter(false);
            set.addAnimation(alpha);
            set.addAnimation(translate);
            // chip1Text is always used; the others follow the occupied seats: all four with four
            // players, chip3Text and chip4Text with three, chip3Text alone with two.
            chip1Text.setText("" + amount);
            chip1Text.setVisibility(View.VISIBLE);
            chip1Text.startAnimation(set);
            if (playerCount == 4) {
                chip2Text.setText("" + amount);
                chip2Text.setVisibility(View.VISIBLE);
                chip2Text.startAnimation(set);
                chip3Text.setText("" + amount);
                chip3Text.setVisibility(View.VISIBLE);
                chip3Text.startAnimation(set);
                chip4Text.setText("" + amount);
                chip4Text.setVisibility(View.VISIBLE);
                chip4Text.startAnimation(set);
            } else if (playerCount != 3) {
                if (playerCount == 2) {
                    chip2Text.setVisibility(View.GONE);
                    chip4Text.setVisibility(View.GONE);
                    chip3Text.setText("" + amount);
                    chip3Text.setVisibility(View.VISIBLE);
                    chip3Text.startAnimation(set);
                }
            } else {
                chip2Text.setVisibility(View.GONE);
                chip3Text.setText("" + amount);
                chip3Text.setVisibility(View.VISIBLE);
                chip3Text.startAnimation(set);
                chip4Text.setText("" + amount);
                chip4Text.setVisibility(View.VISIBLE);
                chip4Text.startAnimation(set);
            }
            // One set runs on several labels, so bootPending lets the pot and deduction happen
            // only the first time this end handler runs.
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (bootPending) {
                        bootPending = false;
                        potChips = amount * playerCount;
                        bootChipText.setText(gameHelper.formatNumber(potChips));
                        PreferenceManager.setChips(PreferenceManager.getChips() - amount);
                        chipText.setText(gameHelper.formatNumber(PreferenceManager.getChips()));
                    }
                    if (chip1Text.getAnimation() != null) {
                        chip1Text.clearAnimation();
                    }
                    chip1Text.setVisibility(View.GONE);
                    if (chip2Text.getAnimation() != null) {
                        chip2Text.clearAnimation();
                    }
                    chip2Text.setVisibility(View.GONE);
                    if (chip3Text.getAnimation() != null) {
                        chip3Text.clearAnimation();
                    }
                    chip3Text.setVisibility(View.GONE);
                    if (chip4Text.getAnimation() != null) {
                        chip4Text.clearAnimation();
                    }
                    chip4Text.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });
        } else {
            potChips = playerCount * amount;
            bootChipText.setText(gameHelper.formatNumber(potChips));
            PreferenceManager.setChips(PreferenceManager.getChips() - amount);
            chipText.setText(gameHelper.formatNumber(PreferenceManager.getChips()));
            if (chip1Text.getAnimation() != null) {
                chip1Text.clearAnimation();
            }
            chip1Text.setVisibility(View.GONE);
            if (chip2Text.getAnimation() != null) {
                chip2Text.clearAnimation();
            }
            chip2Text.setVisibility(View.GONE);
            if (chip3Text.getAnimation() != null) {
                chip3Text.clearAnimation();
            }
            chip3Text.setVisibility(View.GONE);
            if (chip4Text.getAnimation() != null) {
                chip4Text.clearAnimation();
            }
            chip4Text.setVisibility(View.GONE);
        }
    }

    /**
     * Color-change effect: the circle scales to 1.6 times over 1 s with the glow shown, then both
     * hide. glowScale is shared with showReverse, and the listener set here replaces theirs.
     */
    public final void showColorChange() {
        soundManager.handler.post(new EffectSound(soundManager, getApplicationContext()));
        middleCircle.setVisibility(View.VISIBLE);
        middleGlow.setVisibility(View.VISIBLE);
        if (glowScale == null) {
            glowScale = new ScaleAnimation(1.0F, 1.6F, 1.0F, 1.6F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            glowScale.setDuration(1000L);
            glowScale.setFillAfter(false);
        }
        middleCircle.startAnimation(glowScale);
        glowScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (middleCircle.getAnimation() != null) {
                    middleCircle.clearAnimation();
                }
                middleCircle.setVisibility(View.GONE);
                middleGlow.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
    }

    /**
     * Builds, shuffles and deals the deck, then fills the draw pile, picks the first pile card and
     * starts the game 2 s later. Cards are dealt in blocks of seven from the front of the shuffled
     * deck and then removed from it. Example with four players and a normal deal: self gets 0 to
     * 6, left 7 to 13, top 14 to 20, right 21 to 27, and 28 cards are removed.
     */
    public final void dealCards(int players) {
        String[] cards = GameManager.CARDS;
        for (int i = 0; i < cards.length; i++) {
            deckCards.add(cards[i]);
        }
        Collections.shuffle(deckCards);
        Collections.shuffle(deckCards);
        // after four losses in a row the player is dealt a wild and a draw-four of one color
        boolean luckyDeal = true;
        if (lossStreak == 4) {
            // Each color has a one-in-four chance; pick 0 gives red.
            int pick = new Random().nextInt(4);
            String color;
            if (pick != 0) {
                if (pick == 1) {
                    color = "g";
                } else if (pick == 2) {
                    color = "b";
                } else if (pick == 3) {
                    color = "y";
                } else {
                    color = "r";
                }
            } else {
                color = "r";
            }
            String changeCard = color + "_change";
            String plusFourCard = color + "_p4";
            // remove(Object) takes out only the first matching card. The next five cards from the
            // front go to the player and are removed, so the robots' blocks below start at index
            // 0.
            deckCards.remove(changeCard);
            deckCards.remove(plusFourCard);
            selfCards.add(changeCard);
            selfCards.add(plusFourCard);
            for (int i = 0; i < 5; i++) {
                selfCards.add(deckCards.get(i));
            }
            for (int i = 0; i < 5; i++) {
                deckCards.remove(0);
            }
        } else {
            luckyDeal = false;
        }
        // The fixed hands replace dealing, while the removal counts below still run, so the deck
        // shrinks by the same amount.
        if (testDeck) {
            selfCards.add("b_p4");
            selfCards.add("b_2");
            selfCards.add("b_3");
            selfCards.add("b_change");
            selfCards.add("b_4");
            selfCards.add("b_5");
            selfCards.add("b_6");
        } else {
            if (luckyDeal) {
                for (int i = 0; i < 7; i++) {
                    if (players == 4) {
                        leftCards.add(deckCards.get(i));
                        topCards.add(deckCards.get(i + 7));
                        rightCards.add(deckCards.get(i + 14));
                    } else if (players == 3) {
                        topCards.add(deckCards.get(i));
                        rightCards.add(deckCards.get(i + 7));
                    } else if (players == 2) {
                        topCards.add(deckCards.get(i));
                    }
                }
            } else {
                for (int i = 0; i < 7; i++) {
                    selfCards.add(deckCards.get(i));
                    if (players == 4) {
                        leftCards.add(deckCards.get(i + 7));
                        topCards.add(deckCards.get(i + 14));
                        rightCards.add(deckCards.get(i + 21));
                    } else if (players == 3) {
                        topCards.add(deckCards.get(i + 7));
                        rightCards.add(deckCards.get(i + 14));
                    } else if (players == 2) {
                        topCards.add(deckCards.get(i + 7));
                    }
                }
            }
        }
        if (testDeck) {
            if (players == 4) {
                leftCards.add("r_8");
                leftCards.add("r_8");
                leftCards.add("r_8");
                leftCards.add("r_8");
                leftCards.add("r_8");
                leftCards.add("r_8");
                leftCards.add("r_8");
                topCards.add("r_8");
                topCards.add("r_8");
                topCards.add("r_8");
                topCards.add("r_8");
                topCards.add("r_8");
                topCards.add("r_8");
                topCards.add("r_8");
                rightCards.add("r_8");
                rightCards.add("r_8");
                rightCards.add("r_8");
                rightCards.add("r_8");
                rightCards.add("r_8");
                rightCards.add("r_8");
                rightCards.add("r_8");
            } else if (players == 2) {
                topCards.add("b_0");
                topCards.add("b_1");
                topCards.add("b_2");
                topCards.add("b_3");
                topCards.add("b_4");
                topCards.add("b_5");
                topCards.add("b_6");
            } else if (players == 3) {
                topCards.add("b_0");
                topCards.add("b_1");
                topCards.add("b_2");
                topCards.add("b_3");
                topCards.add("b_4");
                topCards.add("b_5");
                topCards.add("b_6");
                rightCards.add("b_change");
                rightCards.add("g_1");
                rightCards.add("g_2");
                rightCards.add("g_3");
                rightCards.add("g_4");
                rightCards.add("g_5");
                rightCards.add("g_6");
            }
        }
        // The counts match the cards dealt: after the catch-up deal only the robots' blocks of
        // seven remain to remove, otherwise every seat's block.
        if (luckyDeal) {
            if (players == 4) {
                for (int i = 0; i < 21; i++) {
                    deckCards.remove(0);
                }
            } else if (players == 3) {
                for (int i = 0; i < 14; i++) {
                    deckCards.remove(0);
                }
            } else if (players == 2) {
                for (int i = 0; i < 7; i++) {
                    deckCards.remove(0);
                }
            }
        } else if (players == 4) {
            for (int i = 0; i < 28; i++) {
                deckCards.remove(0);
            }
        } else if (players == 3) {
            for (int i = 0; i < 21; i++) {
                deckCards.remove(0);
            }
        } else if (players == 2) {
            for (int i = 0; i < 14; i++) {
                deckCards.remove(0);
            }
        }
        // Hands are regrouped red, green, yellow, blue; sortByColor returns new lists, so the
        // fields now hold new objects.
        selfCards = sortByColor(selfCards);
        if (players == 2) {
            topCards = sortByColor(topCards);
        } else if (players != 3) {
            if (players == 4) {
                leftCards = sortByColor(leftCards);
                topCards = sortByColor(topCards);
                rightCards = sortByColor(rightCards);
            }
        } else {
            topCards = sortByColor(topCards);
            rightCards = sortByColor(rightCards);
        }
        for (int i = 0; i < deckCards.size(); i++) {
            drawPile.add(deckCards.get(i));
        }
        // the first card of the discard pile is the first number card of the draw pile
        int first = 0;
        // Example: a draw pile whose values run p2, rev, 7 stops at index 2. If no number card
        // exists, index 0 is used.
        while (true) {
            if (first >= drawPile.size()) {
                first = 0;
                break;
            }
            String value = gameHelper.cardValue(drawPile.get(first));
            if (value.equals("0") || value.equals("1") || value.equals("2") || value.equals("3") || value.equals("4") || value.equals("5")
                    || value.equals("6") || value.equals("7") || value.equals("8") || value.equals("9")) {
                break;
            }
            first++;
        }
        discardPile.add(drawPile.get(first));
        drawPile.remove(first);
        // The 2 s wait comes before startGame so the deal starts after the table is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Playing.runStartGame(Playing.this);
            }
        }, 2000L);
    }

    /**
     * Moves the face-down pile card to the throw target while turning it 50 degrees and shrinking
     * it to 0.8 over 300 ms, then shows the real first card and lets gameHelper.lastWinner's seat
     * start. A lastWinner outside 0 to 3 starts no turn.
     */
    public final void flipFirstCard() {
        if (!gameHelper.skipAnimations(getApplicationContext()) && PreferenceManager.tableShown) {
            pileCard.setVisibility(View.VISIBLE);
            float dx = imageLocationX(selfThrowTarget) - locationX(pileCard);
            float dy = imageLocationY(selfThrowTarget) - locationY(pileCard);
            TranslateAnimation translate = new TranslateAnimation(0.0F, dx, 0.0F, dy);
            translate.setDuration(300L);
            translate.setFillAfter(false);
            ScaleAnimation scale = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scale.setDuration(300L);
            scale.setFillAfter(false);
            RotateAnimation rotate = new RotateAnimation(0.0F, 50.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotate.setDuration(300L);
            rotate.setFillAfter(false);
            AnimationSet set = new AnimationSet(true);
            set.setFillAfter(false);
            set.addAnimation(rotate);
            set.addAnimation(scale);
            set.addAnimation(translate);
            pileCard.startAnimation(set);
            soundManager.playCardSound(getApplicationContext());
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    turnImage.setVisibility(View.VISIBLE);
                    pileCard.setVisibility(View.INVISIBLE);
                    refreshDiscardPile();
                    // the last winner starts the round
                    int starter = gameHelper.lastWinner;
                    if (starter == 0) {
                        startSelfTurn();
                    } else if (starter == 1) {
                        leftTurn();
                    } else if (starter == 2) {
                        topTurn();
                    } else if (starter == 3) {
                        rightTurn();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });
        } else {
            turnImage.setVisibility(View.VISIBLE);
            pileCard.setVisibility(View.INVISIBLE);
            refreshDiscardPile();
            int starter = gameHelper.lastWinner;
            if (starter == 0) {
                startSelfTurn();
            } else if (starter == 1) {
                leftTurn();
            } else if (starter == 2) {
                topTurn();
            } else if (starter == 3) {
                rightTurn();
            }
        }
    }

    /**
     * Works like animateDrawTwo with four cards 100 ms apart. The last card ends at 300 +
     * penaltyDuration ms, for example 1100 ms, and only its listener moves the turn on. The
     * plus-four badge reuses stopAnimation, so PlayingHideViewsListener replaces any listener
     * showStop left on it.
     */
    public final void animateDrawFour(final int target) {
        if (!gameHelper.skipAnimations(getApplicationContext()) && PreferenceManager.tableShown) {
            // Fresh arrays per call, four cards each.
            drawFourSets = new AnimationSet[4];
            drawFourTranslates = new TranslateAnimation[4];
            for (int i = 0; i < drawFourCards.length; i++) {
                drawFourCards[i].setVisibility(View.VISIBLE);
            }
            float dx;
            float dy;
            if (target == selfIndex) {
                dx = imageLocationX(selfCardViews.get(0)) - locationX(drawFourCards[0]);
                dy = imageLocationY(selfCardViews.get(0)) - locationY(drawFourCards[0]);
            } else if (target == leftIndex) {
                dx = locationX(leftProfilePic) - locationX(drawFourCards[0]);
                dy = locationY(leftProfilePic) - locationY(drawFourCards[0]);
            } else if (target == topIndex) {
                dx = locationX(topProfilePic) - locationX(drawFourCards[0]);
                dy = locationY(topProfilePic) - locationY(drawFourCards[0]);
            } else if (target != rightIndex) {
                dx = 0.0F;
                dy = 0.0F;
            } else {
                dx = locationX(rightProfilePic) - locationX(drawFourCards[0]);
                dy = locationY(rightProfilePic) - locationY(drawFourCards[0]);
            }
            // The badge goes on the seat that draws; the shared stopAnimation plays it.
            if (target == leftIndex) {
                if (plusFour1.getAnimation() != null) {
                    plusFour1.clearAnimation();
                }
                plusFour1.setVisibility(View.VISIBLE);
                plusFour1.startAnimation(stopAnimation);
            } else if (target == topIndex) {
                if (plusFour2.getAnimation() != null) {
                    plusFour2.clearAnimation();
                }
                plusFour2.setVisibility(View.VISIBLE);
                plusFour2.startAnimation(stopAnimation);
            } else if (target == rightIndex) {
                if (plusFour3.getAnimation() != null) {
                    plusFour3.clearAnimation();
                }
                plusFour3.setVisibility(View.VISIBLE);
                plusFour3.startAnimation(stopAnimation);
            } else if (target == selfIndex) {
                if (plusFour0.getAnimation() != null) {
                    plusFour0.clearAnimation();
                }
                plusFour0.setVisibility(View.VISIBLE);
                plusFour0.startAnimation(stopAnimation);
            }
            stopAnimation.setAnimationListener(new PlayingHideViewsListener(this));
            soundManager.handler.post(new PenaltySound(soundManager, getApplicationContext()));
            int offset = 0;
            // Cards start 0, 100, 200 and 300 ms apart.
            for (int i = 0; i < drawFourCards.length; i++) {
                drawFourTranslates[i] = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                drawFourTranslates[i].setDuration(penaltyDuration);
                drawFourTranslates[i].setFillAfter(false);
                drawFourTranslates[i].setStartOffset(offset);
                offset += 100;
                if (target == selfIndex) {
                    drawFourScale = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                } else {
                    drawFourScale = new ScaleAnimation(1.0F, 0.6F, 1.0F, 0.6F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                }
                drawFourScale.setDuration(penaltyDuration);
                drawFourScale.setFillAfter(false);
                drawFourSets[i] = new AnimationSet(true);
                drawFourSets[i].addAnimation(drawFourScale);
                drawFourSets[i].addAnimation(drawFourTranslates[i]);
            }
            for (int i = 0; i < drawFourCards.length; i++) {
                drawFourCards[i].startAnimation(drawFourSets[i]);
                final int index = i;
                drawFourSets[i].setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        drawFourCards[index].setVisibility(View.INVISIBLE);
                        if (index == drawFourCards.length - 1) {
                            // Same routing as animateDrawTwo except for a top hit: clockwise any
                            // count but two gives right's turn, and anticlockwise four players go
                            // to left's penalty check.
                            if (target == selfIndex) {
                                layoutSelfPositions(selfCards.size());
                                if (direction.equals("clockwise")) {
                                    if (playerCount != 2 && playerCount != 3) {
                                        leftTurn();
                                        return;
                                    }
                                } else {
                                    if (playerCount != 2) {
                                        if (playerCount != 3 && playerCount != 4) {
                                            return;
                                        }
                                        rightTurnWithRing();
                                        return;
                                    }
                                }
                                topTurn();
                            } else if (target == leftIndex) {
                                layoutLeftCards();
                                if (direction.equals("clockwise")) {
                                    checkTopPenalty();
                                    return;
                                }
                                startSelfTurn();
                            } else if (target == topIndex) {
                                layoutTopCards();
                                if (direction.equals("clockwise")) {
                                    if (playerCount != 2) {
                                        rightTurn();
                                        return;
                                    }
                                } else {
                                    if (playerCount != 2 && playerCount != 3) {
                                        checkLeftPenalty();
                                        return;
                                    }
                                }
                                startSelfTurn();
                            } else if (target == rightIndex) {
                                layoutRightCards();
                                if (direction.equals("clockwise")) {
                                    advanceTurn(rightIndex);
                                    return;
                                }
                                topTurnWithRing();
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationStart(Animation animation) {}
                });
            }
            return;
        }
        if (target == selfIndex) {
            layoutSelfPositions(selfCards.size());
            if (direction.equals("clockwise")) {
                if (playerCount != 2 && playerCount != 3) {
                    leftTurn();
                    return;
                }
            } else {
                if (playerCount != 2) {
                    if (playerCount != 3 && playerCount != 4) {
                        return;
                    }
                    rightTurnWithRing();
                    return;
                }
            }
            topTurn();
        } else if (target == leftIndex) {
            layoutLeftCards();
            if (direction.equals("clockwise")) {
                checkTopPenalty();
                return;
            }
            startSelfTurn();
        } else if (target == topIndex) {
            layoutTopCards();
            if (direction.equals("clockwise")) {
                if (playerCount != 2) {
                    rightTurn();
                    return;
                }
            } else {
                if (playerCount != 2 && playerCount != 3) {
                    checkLeftPenalty();
                    return;
                }
            }
            startSelfTurn();
        } else if (target == rightIndex) {
            layoutRightCards();
            if (direction.equals("clockwise")) {
                advanceTurn(rightIndex);
                return;
            }
            topTurnWithRing();
        }
    }

    /**
     * Levels up on every tenth win and resets progress. Example: gamesWon 20 raises the level by
     * one; 21 does nothing. onCreate calls this with 1, which never matches.
     */
    public final void updateLevel(int gamesWon) {
        // every tenth win raises the level and resets its progress
        if (gamesWon % 10 == 0) {
            int level = PreferenceManager.getCompLevel() + 1;
            PreferenceManager.editor.putInt("complevel", level).commit();
            PreferenceManager.editor.putInt("complevel_progress", 0).commit();
        }
    }

    /**
     * Sets up the table: reads player count and boot from the intent, finds every view and hides
     * those not in use yet, loads and shuffles the robot list, deals, and starts the bonus
     * countdown. dealCards comes after the view lookups because the startGame it posts uses them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.zenleren.unoworld.R.layout.playing);
        activity = this;
        // Missing extras default to two players and a boot of 100.
        playerCount = getIntent().getIntExtra("user", 2);
        bootChip = getIntent().getIntExtra("chip", 100);
        // Snapshot the exit dialog compares against.
        startChips = PreferenceManager.getChips();
        this.soundManager = new SoundManager(getApplicationContext());
        rotateClockwise = AnimationUtils.loadAnimation(getApplicationContext(), com.zenleren.unoworld.R.anim.rotate_clockwise);
        rotateAnticlockwise = AnimationUtils.loadAnimation(getApplicationContext(), com.zenleren.unoworld.R.anim.rotate_anticlockwise);
        arrowAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.zenleren.unoworld.R.anim.arrow_animation);
        stopAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.zenleren.unoworld.R.anim.hyperspace);
        // Plus-two badges use a second copy of the same animation resource, separate from
        // stopAnimation.
        plusTwoAnimation = AnimationUtils.loadAnimation(getApplicationContext(), com.zenleren.unoworld.R.anim.hyperspace);
        timerText = findViewById(com.zenleren.unoworld.R.id.timer_txt);
        magicButton = findViewById(com.zenleren.unoworld.R.id.magic_btn);
        magicButton.setOnClickListener(this);
        reverseImage = findViewById(com.zenleren.unoworld.R.id.rev_img);
        reverseImage.setVisibility(View.GONE);
        middleGlow = findViewById(com.zenleren.unoworld.R.id.middle_glow);
        middleGlow.setVisibility(View.GONE);
        middleCircle = findViewById(com.zenleren.unoworld.R.id.middle_circle);
        middleCircle.setVisibility(View.GONE);
        animCheckButton = findViewById(com.zenleren.unoworld.R.id.btn_anim_check);
        animCheckButton.setOnClickListener(new PlayingShowClickListener(this));
        buttonClick = AnimationUtils.loadAnimation(getApplicationContext(), com.zenleren.unoworld.R.anim.button_click);
        chipText = findViewById(com.zenleren.unoworld.R.id.chiptxt);
        chipText.setText(gameHelper.formatNumber(PreferenceManager.getChips()));
        chipText.setOnClickListener(this);
        bootChipText = findViewById(com.zenleren.unoworld.R.id.boot_chip);
        bootChipText.setText("");
        plusFour3 = findViewById(com.zenleren.unoworld.R.id.plusfour3);
        plusFour2 = findViewById(com.zenleren.unoworld.R.id.plusfour2);
        plusFour1 = findViewById(com.zenleren.unoworld.R.id.plusfour1);
        plusFour0 = findViewById(com.zenleren.unoworld.R.id.plusfour0);
        plusFour0.setVisibility(View.GONE);
        plusFour1.setVisibility(View.GONE);
        plusFour2.setVisibility(View.GONE);
        plusFour3.setVisibility(View.GONE);
        rightProfileGroup = findViewById(com.zenleren.unoworld.R.id.profile_right);
        leftProfileGroup = findViewById(com.zenleren.unoworld.R.id.left_profile);
        topProfileGroup = findViewById(com.zenleren.unoworld.R.id.top_profile);
        // Two players keep only the top robot; three players drop the left seat.
        if (playerCount == 2) {
            leftProfileGroup.setVisibility(View.GONE);
            rightProfileGroup.setVisibility(View.GONE);
        } else if (playerCount == 3) {
            leftProfileGroup.setVisibility(View.GONE);
        }
        chip1Text = findViewById(com.zenleren.unoworld.R.id.chip1);
        chip2Text = findViewById(com.zenleren.unoworld.R.id.chip2);
        chip3Text = findViewById(com.zenleren.unoworld.R.id.chip3);
        chip4Text = findViewById(com.zenleren.unoworld.R.id.chip4);
        chip1Text.setVisibility(View.GONE);
        chip2Text.setVisibility(View.GONE);
        chip3Text.setVisibility(View.GONE);
        chip4Text.setVisibility(View.GONE);
        name1Text = findViewById(com.zenleren.unoworld.R.id.name1);
        name2Text = findViewById(com.zenleren.unoworld.R.id.name2);
        name3Text = findViewById(com.zenleren.unoworld.R.id.name3);
        name4Text = findViewById(com.zenleren.unoworld.R.id.name4);
        name1Text.setText("" + PreferenceManager.getUserName());
        musicText = findViewById(com.zenleren.unoworld.R.id.txtmusic);
        soundBackground = findViewById(com.zenleren.unoworld.R.id.sound_bk);
        soundSwitch = findViewById(com.zenleren.unoworld.R.id.btn_sound);
        musicSwitch = findViewById(com.zenleren.unoworld.R.id.btn_music);
        soundText = findViewById(com.zenleren.unoworld.R.id.txtsound);
        musicBackground = findViewById(com.zenleren.unoworld.R.id.music_bk);
        musicBackground.setOnClickListener(this);
        soundBackground.setOnClickListener(this);
        howToPlayText = findViewById(com.zenleren.unoworld.R.id.howtoplay);
        howToPlayText.setOnClickListener(this);
        quitText = findViewById(com.zenleren.unoworld.R.id.quite);
        quitText.setOnClickListener(this);
        exitGroup = findViewById(com.zenleren.unoworld.R.id.exitgrp);
        exitGroup.setVisibility(View.GONE);
        exitButton = findViewById(com.zenleren.unoworld.R.id.btnexit);
        exitButton.setOnClickListener(this);
        rightCardCount = findViewById(com.zenleren.unoworld.R.id.card_text_4);
        leftCardCount = findViewById(com.zenleren.unoworld.R.id.card_text_2);
        topCardCount = findViewById(com.zenleren.unoworld.R.id.card_text_3);
        leftCardCount.setVisibility(View.GONE);
        topCardCount.setVisibility(View.GONE);
        rightCardCount.setVisibility(View.GONE);
        testCard = findViewById(com.zenleren.unoworld.R.id.test_Card);
        backButton = findViewById(com.zenleren.unoworld.R.id.btnback);
        backButton.setOnClickListener(this);
        pileCardWidth = gameHelper.screenWidth * 83 / 1280;
        pileCardHeight = pileCardWidth * 110 / 83;
        selfProfilePic = findViewById(com.zenleren.unoworld.R.id.pp_u1);
        plusTwo0 = findViewById(com.zenleren.unoworld.R.id.plustwo0);
        plusTwo1 = findViewById(com.zenleren.unoworld.R.id.plustwo1);
        plusTwo2 = findViewById(com.zenleren.unoworld.R.id.plustwo2);
        plusTwo3 = findViewById(com.zenleren.unoworld.R.id.plustwo3);
        plusTwo0.setVisibility(View.GONE);
        plusTwo1.setVisibility(View.GONE);
        plusTwo2.setVisibility(View.GONE);
        plusTwo3.setVisibility(View.GONE);
        selfDeal = findViewById(com.zenleren.unoworld.R.id.self_deal);
        selfDeal.setVisibility(View.INVISIBLE);
        // Deal views come from generated names "sd_0" to "sd_6" via getIdentifier; the seven-entry
        // arrays set the count.
        for (int i = 0; i < selfDealCards.length; i++) {
            selfDealCards[i] = findViewById(getResources()
                    .getIdentifier("sd_" + i, "id", getPackageName()));
            selfDealCards[i].setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < selfDealCards.length; i++) {
            leftDealCards[i] = findViewById(getResources()
                    .getIdentifier("ld_" + i, "id", getPackageName()));
            leftDealCards[i].setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < selfDealCards.length; i++) {
            topDealCards[i] = findViewById(getResources()
                    .getIdentifier("td_" + i, "id", getPackageName()));
            topDealCards[i].setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < rightDealCards.length; i++) {
            rightDealCards[i] = findViewById(getResources()
                    .getIdentifier("rd_" + i, "id", getPackageName()));
            rightDealCards[i].setVisibility(View.VISIBLE);
        }
        pileCard = findViewById(com.zenleren.unoworld.R.id.pilecard);
        pileCard.setVisibility(View.INVISIBLE);
        arrow = findViewById(com.zenleren.unoworld.R.id.arrow);
        arrow.setVisibility(View.GONE);
        unoButton = findViewById(com.zenleren.unoworld.R.id.btnuno);
        unoButton.setOnClickListener(this);
        unoButton.setVisibility(View.GONE);
        selfThrowTarget = findViewById(com.zenleren.unoworld.R.id.self_th);
        selfThrowTarget.setVisibility(View.INVISIBLE);
        leftThrowTarget = findViewById(com.zenleren.unoworld.R.id.left_th);
        leftThrowTarget.setVisibility(View.INVISIBLE);
        topThrowTarget = findViewById(com.zenleren.unoworld.R.id.top_th);
        topThrowTarget.setVisibility(View.INVISIBLE);
        rightThrowTarget = findViewById(com.zenleren.unoworld.R.id.right_th);
        rightThrowTarget.setVisibility(View.INVISIBLE);
        leftThrowCard = findViewById(com.zenleren.unoworld.R.id.leftTcard);
        topThrowCard = findViewById(com.zenleren.unoworld.R.id.topTcard);
        rightThrowCard = findViewById(com.zenleren.unoworld.R.id.rightTcard);
        leftThrowCard.setVisibility(View.INVISIBLE);
        topThrowCard.setVisibility(View.INVISIBLE);
        rightThrowCard.setVisibility(View.INVISIBLE);
        stopTop = findViewById(com.zenleren.unoworld.R.id.stoptop);
        stopSelf = findViewById(com.zenleren.unoworld.R.id.stopself);
        stopRight = findViewById(com.zenleren.unoworld.R.id.stopright);
        stopLeft = findViewById(com.zenleren.unoworld.R.id.stopleft);
        stopTop.setVisibility(View.INVISIBLE);
        stopSelf.setVisibility(View.INVISIBLE);
        stopRight.setVisibility(View.INVISIBLE);
        stopLeft.setVisibility(View.INVISIBLE);
        for (int i = 0; i < drawTwoCards.length; i++) {
            drawTwoCards[i] = findViewById(getResources()
                    .getIdentifier("bunch_" + i, "id", getPackageName()));
            drawTwoCards[i].setVisibility(View.INVISIBLE);
        }
        // Same "bunch_" ids as drawTwoCards, so indexes 0 and 1 find the same views.
        for (int i = 0; i < drawFourCards.length; i++) {
            drawFourCards[i] = findViewById(getResources()
                    .getIdentifier("bunch_" + i, "id", getPackageName()));
            drawFourCards[i].setVisibility(View.INVISIBLE);
        }
        bunchCardAnim = findViewById(com.zenleren.unoworld.R.id.bunchcardanim);
        bunchCardAnim.setVisibility(View.INVISIBLE);
        topMessage = findViewById(com.zenleren.unoworld.R.id.top_message);
        leftMessage = findViewById(com.zenleren.unoworld.R.id.left_message);
        rightMessage = findViewById(com.zenleren.unoworld.R.id.right_message);
        topMessage.setVisibility(View.GONE);
        leftMessage.setVisibility(View.GONE);
        rightMessage.setVisibility(View.GONE);
        turnImage = findViewById(com.zenleren.unoworld.R.id.turn_image);
        turnImage.setVisibility(View.GONE);
        passButton = findViewById(com.zenleren.unoworld.R.id.btnpass);
        passButton.setVisibility(View.GONE);
        passButton.setOnClickListener(this);
        throwCountText = findViewById(com.zenleren.unoworld.R.id.throwCnt);
        bunchCountText = findViewById(com.zenleren.unoworld.R.id.bunchCnt);
        throwCountText.setVisibility(View.GONE);
        bunchCountText.setVisibility(View.GONE);
        leftProfilePic = findViewById(com.zenleren.unoworld.R.id.pp_u2);
        topProfilePic = findViewById(com.zenleren.unoworld.R.id.pp_u3);
        rightProfilePic = findViewById(com.zenleren.unoworld.R.id.pp_u4);
        bunch = findViewById(com.zenleren.unoworld.R.id.bunch);
        bunch.setOnClickListener(this);
        turnAnimSelf = findViewById(com.zenleren.unoworld.R.id.turn_anim_u1);
        turnAnimLeft = findViewById(com.zenleren.unoworld.R.id.turn_anim_u2);
        turnAnimTop = findViewById(com.zenleren.unoworld.R.id.turn_anim_u3);
        turnAnimRight = findViewById(com.zenleren.unoworld.R.id.turn_anim_u4);
        turnAnimSelf.setVisibility(View.GONE);
        turnAnimLeft.setVisibility(View.GONE);
        turnAnimTop.setVisibility(View.GONE);
        turnAnimRight.setVisibility(View.GONE);
        mainView = findViewById(com.zenleren.unoworld.R.id.mainView);
        turnRingAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                com.zenleren.unoworld.R.anim.profile_progress_ring_scale);
        turnRingAnimation.setRepeatCount(1);
        // Animation.INFINITE overrides the count set on the line above.
        turnRingAnimation.setRepeatCount(Animation.INFINITE);
        cardWidth = gameHelper.screenWidth * 100 / 1280;
        cardHeight = cardWidth * 140 / 100;
        new Handler().postDelayed(new PlayingAnimationStarter(this), 1000L);
        try {
            String json;
            try {
                InputStream stream = getAssets().open("data/robot.json");
                // available() is taken as the asset's full length and read in one call.
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                json = null;
            }
            // Each entry's "name" and "profilepic" go into a Robot; the list is then shuffled so
            // seats get varied robots.
            JSONArray jsonArray = new JSONObject(json).getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                Robot robot = new Robot();
                jsonArray.getJSONObject(i).getInt("id");
                robot.name = jsonArray.getJSONObject(i).getString("name");
                robot.profilePic = jsonArray.getJSONObject(i).getString("profilepic");
                jsonArray.getJSONObject(i).getString("type");
                robots.add(robot);
            }
            Collections.shuffle(robots);
            AppCompatImageView lastPic;
            Robot lastRobot;
            // The last robot's picture is set after the branch; with two players the top seat is
            // both the first and the last robot seat.
            if (playerCount == 2) {
                name3Text.setText("" + robots.get(0).name);
                lastPic = topProfilePic;
                lastRobot = robots.get(0);
            } else if (playerCount == 3) {
                name3Text.setText("" + robots.get(0).name);
                name4Text.setText("" + robots.get(1).name);
                topProfilePic.setBackgroundResource(drawableId(robots.get(0).profilePic));
                lastPic = rightProfilePic;
                lastRobot = robots.get(1);
            } else {
                name2Text.setText("" + robots.get(0).name);
                name3Text.setText("" + robots.get(1).name);
                name4Text.setText("" + robots.get(2).name);
                leftProfilePic.setBackgroundResource(drawableId(robots.get(0).profilePic));
                topProfilePic.setBackgroundResource(drawableId(robots.get(1).profilePic));
                lastPic = rightProfilePic;
                lastRobot = robots.get(2);
            }
            lastPic.setBackgroundResource(drawableId(lastRobot.profilePic));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // dealCards posts startGame 2 s later.
        dealCards(playerCount);
        updateMusicButton();
        updateSoundButton();
        // Built after the views exist, since its callback works with this activity.
        handler = new Handler(new PlayingHandlerCallback(this));
        updateLevel(1);
        // First countdown uses bonusMinutes[bonusIndex], 2 minutes at start.
        startBonusTimer(bonusMinutes[bonusIndex]);
        gameHelper.interstitialAllowed = true;
        // A new table starts with the player; lastWinner only carries over between its rounds.
        gameHelper.lastWinner = 0;
    }

    /**
     * While tableShown is false, every animate method takes its path without animation until
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.tableShown = false;
        try {
            soundManager.pauseMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bonus timer ends with the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bonusTimer.cancel();
    }

    /**
     * Turns animations back on and resumes music when it is enabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.tableShown = true;
        if (PreferenceManager.isMusicOn()) {
            soundManager.playMusic();
        }
    }

    /**
     * Reverse effect: the reverse image grows to 1.6 times over 1 s with the glow shown, then both
     * hide. It shares glowScale with showColorChange, so the latest caller's listener is the one
     * that runs.
     */
    public final void showReverse() {
        soundManager.handler.post(new EffectSound(soundManager, getApplicationContext()));
        reverseImage.setVisibility(View.VISIBLE);
        middleGlow.setVisibility(View.VISIBLE);
        if (glowScale == null) {
            glowScale = new ScaleAnimation(1.0F, 1.6F, 1.0F, 1.6F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            glowScale.setDuration(1000L);
            glowScale.setFillAfter(false);
        }
        reverseImage.startAnimation(glowScale);
        glowScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (reverseImage.getAnimation() != null) {
                    reverseImage.clearAnimation();
                }
                reverseImage.setVisibility(View.GONE);
                middleGlow.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
    }

    /**
     * Gives the turn to the player: refills an empty draw pile, allows play and one draw, redraws
     * the hand with unplayable cards dimmed, rings seat 0, and starts the arrow when nothing in
     * hand can be played. Does nothing once the activity is finishing.
     */
    public final void startSelfTurn() {
        if (!isFinishing()) {
            try {
                soundManager.handler.post(new TurnSound(soundManager, getApplicationContext()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (drawPile.size() == 0) {
                // For the player's seat reshuffleDiscard only refills; it draws only for robot
                // seats.
                reshuffleDiscard(0);
            }
            selfTurn = true;
            canDraw = true;
            // selfTurn is set first, because layoutSelfCards dims cards and shows the uno button
            // only while it is true.
            layoutSelfCards();
            showTurnRing(0);
            if (!hasPlayableCard(selfCards)) {
                arrow.setVisibility(View.VISIBLE);
                arrow.startAnimation(arrowAnimation);
            }
        }
    }

    /**
     * Sets fixed defaults; views and intent values are filled in later by onCreate.
     */
    public Playing() {
        selfCardPositions = new ArrayList<>();
        selfCardViews = new ArrayList<>();
        selfCards = new ArrayList<>();
        playableIndexes = new ArrayList<>();
        drawPile = new ArrayList<>();
        discardPile = new ArrayList<>();
        discardViews = new ArrayList<>();
        discardRotations = new ArrayList<>();
        leftCards = new ArrayList<>();
        leftCardPositions = new ArrayList<>();
        leftCardViews = new ArrayList<>();
        topCards = new ArrayList<>();
        topCardPositions = new ArrayList<>();
        topCardViews = new ArrayList<>();
        rightCards = new ArrayList<>();
        rightCardPositions = new ArrayList<>();
        rightCardViews = new ArrayList<>();
        selfTurn = false;
        canDraw = false;
        selfIndex = 0;
        leftIndex = 1;
        topIndex = 2;
        rightIndex = 3;
        playerCount = 2;
        bootChip = 0;
        direction = "clockwise";
        stopPending = -1;
        reversePending = -1;
        drawTwoPending = -1;
        drawFourPending = -1;
        drawTwoCards = new AppCompatImageView[2];
        drawFourCards = new AppCompatImageView[4];
        unoCalled = false;
        selfDealCards = new AppCompatImageView[7];
        leftDealCards = new AppCompatImageView[7];
        topDealCards = new AppCompatImageView[7];
        rightDealCards = new AppCompatImageView[7];
        testDeck = false;
        showOpponentCards = false;
        robots = new ArrayList<>();
        potChips = 0;
        bootPending = true;
        throwScale = null;
        throwTranslate = null;
        throwRotate = null;
        throwSet = null;
        throwDuration = 600;
        selfDrawScale = null;
        opponentDrawScale = null;
        drawTwoSets = new AnimationSet[2];
        drawTwoTranslates = new TranslateAnimation[2];
        drawTwoScale = null;
        penaltyDuration = 800L;
        drawFourSets = new AnimationSet[4];
        drawFourTranslates = new TranslateAnimation[4];
        drawFourScale = null;
        playerResults = new ArrayList<>();
        selfDealSets = new AnimationSet[7];
        selfDealTranslates = new TranslateAnimation[7];
        leftDealSets = new AnimationSet[7];
        leftDealTranslates = new TranslateAnimation[7];
        leftDealRotates = new RotateAnimation[7];
        leftDealScales = new ScaleAnimation[7];
        topDealSets = new AnimationSet[7];
        topDealTranslates = new TranslateAnimation[7];
        topDealRotates = new RotateAnimation[7];
        topDealScales = new ScaleAnimation[7];
        rightDealSets = new AnimationSet[7];
        rightDealTranslates = new TranslateAnimation[7];
        rightDealRotates = new RotateAnimation[7];
        rightDealScales = new ScaleAnimation[7];
        dealDuration = 800;
        dealOffset = 0;
        bonusReady = false;
        bonusMinutes = new int[]{2, 4, 6, 8};
        bonusIndex = 0;
        startChips = 0L;
        lossStreak = 0;
        lastClickTime = 0L;
        // Handles a tap on a hand card. Only taps during selfTurn on a playable card count. All
        // pending flags are cleared and the card's kind sets the matching one to 0, marking the
        // player as thrower; a reverse flips direction at once. Wilds stop here and open the color
        // dialog, and every other card goes straight on the pile.
        cardClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selfTurn) {
                    return;
                }
                // The tapped view's index in selfCardViews is its card's index in selfCards.
                for (int i = 0; i < selfCardViews.size(); i++) {
                    if (view == selfCardViews.get(i)) {
                        if (containsIndex(playableIndexes, i)) {
                            drawTwoPending = -1;
                            stopPending = -1;
                            reversePending = -1;
                            drawFourPending = -1;
                            passButton.setVisibility(View.GONE);
                            boolean isDrawTwo = gameHelper.cardValue(selfCards.get(i)).equals("p2");
                            if (isDrawTwo) {
                                drawTwoPending = 0;
                            } else if (gameHelper.cardValue(selfCards.get(i)).equals("stop")) {
                                stopPending = 0;
                            } else if (gameHelper.cardValue(selfCards.get(i)).equals("rev")) {
                                reversePending = 0;
                                reverseDirection();
                            } else if (gameHelper.cardValue(selfCards.get(i)).equals("change")) {
                                showColorDialog(i, true);
                            } else if (gameHelper.cardValue(selfCards.get(i)).equals("p4")) {
                                drawFourPending = 0;
                                showColorDialog(i, false);
                            }
                            // wild cards are thrown once a color has been picked
                            if (!gameHelper.cardValue(selfCards.get(i)).equals("change")
                                    && !gameHelper.cardValue(selfCards.get(i)).equals("p4")) {
                                discardPile.add(selfCards.get(i));
                                discardRotations.add(0);
                                if (i < selfCards.size()) {
                                    selfCards.remove(i);
                                }
                                selfTurn = false;
                                animateSelfThrow(selfCardViews.get(i));
                                // One card left without the uno button pressed costs two cards;
                                // the throw animation's listener still moves the turn on.
                                if (selfCards.size() == 1 && !unoCalled) {
                                    selfCards.addAll(drawTwo());
                                    updateDrawPileCount();
                                    animateUnoPenalty(0);
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Static wrappers letting Runnables and listeners call these methods on a given instance.
     */
    public static void runSelfTurn(Playing playing) {
        playing.startSelfTurn();
    }

    public static void runRefreshDiscardPile(Playing playing) {
        playing.refreshDiscardPile();
    }

    public static void runStartGame(Playing playing) {
        playing.startGame();
    }

    /**
     * Left robot's turn when play runs anticlockwise: after 1 s the one-card message if due and,
     * only while direction is still anticlockwise, the ring on seat 1; after 2.5 s the robot's
     * first attempt.
     */
    public final void leftTurnAnticlockwise() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (leftCards.size() == 2 && hasPlayableCard(leftCards)) {
                    leftMessage.setText("Uno");
                    leftMessage.setVisibility(View.VISIBLE);
                }
                if (direction.equals("anti_clockwise")) {
                    advanceTurn(topIndex);
                }
            }
        }, 1000L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Playing.playLeftTurn(Playing.this, 1);
            }
        }, 2500L);
    }

    /**
     * Computes count left margins, each cardWidth / 1.8 apart so cards overlap, around the screen
     * centre, then redraws the hand. Example: screen 1280, cardWidth 100, seven cards: span 388,
     * start 640 - 194 = 446, then 501, 557 and so on. count / 2 is 0 only for 0 or 1 cards, and
     * then the start also moves left by half a card: one card starts at 640 - 27 - 50 = 563.
     */
    public final void layoutSelfPositions(int count) {
        selfCardPositions = new ArrayList<>();
        int span = (int) (cardWidth / 1.8 * count);
        int start = count / 2 == 0 ? gameHelper.screenWidth / 2 - span / 2 - cardWidth / 2 : gameHelper.screenWidth / 2 - span / 2;
        selfCardPositions.add(start);
        for (int i = 1; i < count; i++) {
            selfCardPositions.add((int) (cardWidth / 1.8 * i + selfCardPositions.get(0)));
        }
        layoutSelfCards();
    }

    /**
     * Top robot's turn in either direction: after 1 s the one-card message if due and the ring on
     * seat 2, through advanceTurn from the seat before it; after 2.5 s playTopTurn with attempt 1.
     * The 1.5 s between the two posts keeps the ring on screen before the robot acts.
     */
    public final void topTurn() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (topCards.size() == 2 && hasPlayableCard(topCards)) {
                    topMessage.setText("Uno");
                    topMessage.setVisibility(View.VISIBLE);
                }
                int next;
                if (direction.equals("clockwise")) {
                    next = leftIndex;
                } else {
                    if (playerCount != 2 && playerCount != 3 && playerCount != 4) {
                        return;
                    }
                    next = rightIndex;
                }
                advanceTurn(next);
            }
        }, 1000L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Playing.playTopTurn(Playing.this, 1);
            }
        }, 2500L);
    }

    /**
     * Like topTurn but lights seat 2 directly instead of through advanceTurn, and records
     * turnState 2.
     */
    public final void topTurnWithRing() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (topCards.size() == 2 && hasPlayableCard(topCards)) {
                    topMessage.setText("Uno");
                    topMessage.setVisibility(View.VISIBLE);
                }
                turnState = 2;
                showTurnRing(2);
            }
        }, 1000L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Playing.playTopTurn(Playing.this, 1);
            }
        }, 2500L);
    }

    /**
     * Picks the direction indicator by the pile top's color and by direction; clearing to 0 first
     * drops the old image. A top card with any other color code leaves the image as it was.
     * Exceptions are printed and swallowed.
     */
    public final void updateTurnImage() {
        try {
            if (discardPile.size() > 0) {
                if (gameHelper.cardColor(discardPile.get(discardPile.size() - 1)).equals("b")) {
                    turnImage.setBackgroundResource(0);
                    if (direction.equals("clockwise")) {
                        turnImage.setBackgroundResource(com.zenleren.unoworld.R.drawable.refresh_icon_blue);
                    } else {
                        turnImage.setBackgroundResource(com.zenleren.unoworld.R.drawable.refresh_icon_blue_anticlock);
                    }
                } else if (gameHelper.cardColor(discardPile.get(discardPile.size() - 1)).equals("g")) {
                    turnImage.setBackgroundResource(0);
                    if (direction.equals("clockwise")) {
                        turnImage.setBackgroundResource(com.zenleren.unoworld.R.drawable.refresh_icon_green);
                    } else {
                        turnImage.setBackgroundResource(com.zenleren.unoworld.R.drawable.refresh_icon_green_anticlock);
                    }
                } else if (gameHelper.cardColor(discardPile.get(discardPile.size() - 1)).equals("r")) {
                    turnImage.setBackgroundResource(0);
                    if (direction.equals("clockwise")) {
                        turnImage.setBackgroundResource(com.zenleren.unoworld.R.drawable.refresh_icon_red);
                    } else {
                        turnImage.setBackgroundResource(com.zenleren.unoworld.R.drawable.refresh_icon_red_anticlock);
                    }
                } else if (gameHelper.cardColor(discardPile.get(discardPile.size() - 1)).equals("y")) {
                    turnImage.setBackgroundResource(0);
                    if (direction.equals("clockwise")) {
                        turnImage.setBackgroundResource(com.zenleren.unoworld.R.drawable.refresh_icon_yellow);
                    } else {
                        turnImage.setBackgroundResource(com.zenleren.unoworld.R.drawable.refresh_icon_yellow_anticlock);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the music preference in the settings panel: label, label color, background and switch
     * image.
     */
    public final void updateMusicButton() {
        int resource;
        if (PreferenceManager.isMusicOn()) {
            musicText.setText("Music ON");
            musicText.setTextColor(getResources().getColor(com.zenleren.unoworld.R.color.white));
            musicBackground.setBackgroundResource(com.zenleren.unoworld.R.drawable.green_rect_shadow);
            resource = com.zenleren.unoworld.R.drawable.btn_on;
        } else {
            musicText.setText("Music OFF");
            musicText.setTextColor(getResources().getColor(com.zenleren.unoworld.R.color.black));
            musicBackground.setBackgroundResource(com.zenleren.unoworld.R.drawable.white_rect_shadow);
            resource = com.zenleren.unoworld.R.drawable.btn_off;
        }
        musicSwitch.setBackgroundResource(resource);
    }

    /**
     * Leaves the text at its last value when the pile is empty, so 0 is never shown.
     */
    public final void updateDrawPileCount() {
        if (drawPile.size() > 0) {
            bunchCountText.setText("" + drawPile.size());
        }
    }

    /**
     * Shows the sound preference in the settings panel the same way as updateMusicButton.
     */
    public final void updateSoundButton() {
        int resource;
        if (PreferenceManager.isSoundOn()) {
            soundText.setText("Sound ON");
            soundText.setTextColor(getResources().getColor(com.zenleren.unoworld.R.color.white));
            soundBackground.setBackgroundResource(com.zenleren.unoworld.R.drawable.green_rect_shadow);
            resource = com.zenleren.unoworld.R.drawable.btn_on;
        } else {
            soundText.setText("Sound OFF");
            soundText.setTextColor(getResources().getColor(com.zenleren.unoworld.R.color.black));
            soundBackground.setBackgroundResource(com.zenleren.unoworld.R.drawable.white_rect_shadow);
            resource = com.zenleren.unoworld.R.drawable.btn_off;
        }
        soundSwitch.setBackgroundResource(resource);
    }

    /**
     * Puts every pile card except the top back into drawPile, shuffles, and keeps the top card
     * with its rotation. For a robot's seat, the robot then draws one card; for self the pile
     * is only refilled.
     */
    public final void reshuffleDiscard(int player) {
        String top = discardPile.get(discardPile.size() - 1);
        int rotation = discardRotations.get(discardViews.size() - 1);
        for (int i = 0; i < discardViews.size(); i++) {
            mainView.removeView(discardViews.get(i));
        }
        // everything below the top card goes back into the draw pile
        for (int i = 0; i < discardPile.size() - 1; i++) {
            drawPile.add(discardPile.get(i));
        }
        Collections.shuffle(drawPile);
        updateDrawPileCount();
        // Fresh one-card lists keep the pile, its rotation and its views in step for
        // refreshDiscardPile, which adds the single top view.
        discardViews = new ArrayList<>();
        discardPile = new ArrayList<>();
        discardPile.add(top);
        discardRotations = new ArrayList<>();
        discardRotations.add(rotation);
        refreshDiscardPile();
        // Seats map to drawForOpponent's 1, 2 and 3; the player's seat only refills.
        if (player != selfIndex) {
            if (player == leftIndex) {
                drawForOpponent(1);
            } else if (player == topIndex) {
                drawForOpponent(2);
            } else {
                if (player != rightIndex) {
                    return;
                }
                drawForOpponent(3);
            }
        }
    }

    /**
     * Moves a robot's chosen card to the pile and shows it on that seat's throw view before
     * animating. index is the position in that robot's hand; for a wild, card is the string pushed
     * instead, and the hand entry at index is removed either way. The stored rotations match the
     * end angles in animateOpponentThrow. A player value other than 1, 2 or 3 does nothing.
     */
    public final void opponentThrow(int index, int player, boolean isWild, String card) {
        int thrower;
        if (player == leftIndex) {
            if (isWild) {
                discardPile.add(card);
                leftThrowCard.setBackgroundResource(drawableId(card));
            } else {
                discardPile.add(leftCards.get(index));
                leftThrowCard.setBackgroundResource(drawableId(leftCards.get(index)));
            }
            discardRotations.add(100);
            leftCards.remove(index);
            // Redraws the robot's hand and card count right after the removal.
            layoutLeftCards();
            thrower = leftIndex;
        } else if (player == topIndex) {
            if (isWild) {
                discardPile.add(card);
                topThrowCard.setBackgroundResource(drawableId(card));
            } else {
                discardPile.add(topCards.get(index));
                topThrowCard.setBackgroundResource(drawableId(topCards.get(index)));
            }
            discardRotations.add(200);
            topCards.remove(index);
            layoutTopCards();
            thrower = topIndex;
        } else {
            if (player != rightIndex) {
                return;
            }
            if (isWild) {
                discardPile.add(card);
                rightThrowCard.setBackgroundResource(drawableId(card));
            } else {
                discardPile.add(rightCards.get(index));
                rightThrowCard.setBackgroundResource(drawableId(rightCards.get(index)));
            }
            discardRotations.add(-50);
            rightCards.remove(index);
            layoutRightCards();
            thrower = rightIndex;
        }
        animateOpponentThrow(thrower);
    }

    /**
     * Animates a normal card from the hand to the pile; PlayingAnimationEndListener continues the
     * turn when it ends. throwScale and throwRotate are built once. The translate is rebuilt each
     * time because every card starts from a different place.
     */
    public final void animateSelfThrow(ImageView view) {
        try {
            if (throwScale == null) {
                throwScale = new ScaleAnimation(1.0F, 0.82F, 1.0F, 0.74F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                throwScale.setDuration(throwDuration);
                throwScale.setFillAfter(false);
            }
            // Offset from the card to the throw target, computed as in animateWildThrow.
            float dx = imageLocationX(selfThrowTarget) - imageLocationX(view) - gameHelper.scaledWidth(0);
            float dy = imageLocationY(selfThrowTarget) - imageLocationY(view) - gameHelper.scaledHeight(10);
            throwTranslate = new TranslateAnimation(0.0F, dx, 0.0F, dy);
            throwTranslate.setDuration(throwDuration);
            throwTranslate.setFillAfter(false);
            if (throwRotate == null) {
                throwRotate = new RotateAnimation(0.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                throwRotate.setDuration(throwDuration);
                throwRotate.setFillAfter(false);
            }
            throwSet = new AnimationSet(true);
            throwSet.addAnimation(throwRotate);
            throwSet.addAnimation(throwScale);
            throwSet.addAnimation(throwTranslate);
            view.bringToFront();
            view.startAnimation(throwSet);
            this.soundManager.playCardSound(getApplicationContext());
            throwSet.setAnimationListener(new PlayingAnimationEndListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips direction, restarts turnImage's spin in the new direction and swaps its drawable to
     * match; any other direction value is left unchanged.
     */
    public void reverseDirection() {
        if (turnImage.getAnimation() != null) {
            turnImage.clearAnimation();
        }
        if (direction.equals("clockwise")) {
            direction = "anti_clockwise";
            turnImage.startAnimation(rotateAnticlockwise);
        } else if (direction.equals("anti_clockwise")) {
            direction = "clockwise";
            turnImage.startAnimation(rotateClockwise);
        }
        updateTurnImage();
    }

    /**
     * Linear search; list.get(i) == index unboxes the Integer, so values are compared, not
     * references.
     */
    public final boolean containsIndex(ArrayList<Integer> list, int index) {
        if (list.size() == 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs after the left robot's card lands and applies what it threw, using the flags
     * playLeftTurn set to 1. Clockwise the next seat is top, anticlockwise it is the player: that
     * seat draws four or two and is skipped by the draw animation, a reverse flips direction and
     * play goes the other way, a stop skips it, and with nothing pending the turn moves on.
     */
    public final void afterLeftThrow() {
        if (leftCards.size() > 0) {
            if (drawFourPending == 1 && direction.equals("anti_clockwise")) {
                drawFourPending = -1;
                selfCards.addAll(drawFour());
                updateDrawPileCount();
                selfTurn = false;
                animateDrawFour(selfIndex);
            } else if (drawFourPending == 1 && direction.equals("clockwise")) {
                drawFourPending = -1;
                topCards.addAll(drawFour());
                updateDrawPileCount();
                animateDrawFour(topIndex);
            } else if (drawTwoPending == 1 && direction.equals("anti_clockwise")) {
                drawTwoPending = -1;
                selfCards.addAll(drawTwo());
                updateDrawPileCount();
                selfTurn = false;
                animateDrawTwo(selfIndex);
            } else if (drawTwoPending == 1 && direction.equals("clockwise")) {
                drawTwoPending = -1;
                topCards.addAll(drawTwo());
                updateDrawPileCount();
                animateDrawTwo(topIndex);
            } else if (reversePending == 1 && direction.equals("anti_clockwise")) {
                // The flip makes play clockwise, so top comes next through its penalty check.
                reverseDirection();
                reversePending = -1;
                checkTopPenalty();
            } else if (reversePending == 1 && direction.equals("clockwise")) {
                reversePending = -1;
                reverseDirection();
                // After the flip play runs anticlockwise, so advanceTurn from left starts the
                // player's turn.
                advanceTurn(leftIndex);
            } else if (reversePending == -1 && direction.equals("clockwise")) {
                checkTopPenalty();
            } else if (stopPending == 1 && direction.equals("anti_clockwise")) {
                stopPending = -1;
                showStop(selfIndex);
            } else if (stopPending == 1 && direction.equals("clockwise")) {
                stopPending = -1;
                showStop(topIndex);
            } else if (direction.equals("clockwise")) {
                topTurn();
            } else {
                advanceTurn(leftIndex);
            }
        } else {
            Toast.makeText(getApplicationContext(), "Left user win the game", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks whether the pile top hits the left seat before giving it a turn. A draw-two thrown by
     * the player or top makes left draw two; any other pending draw-two, or a draw-two with two
     * players, gives left no turn here. A stop thrown by the player clockwise or by top
     * anticlockwise skips left. Otherwise leftTurn runs.
     */
    public final void checkLeftPenalty() {
        String top = discardPile.get(discardPile.size() - 1);
        boolean proceed = true;
        if (gameHelper.cardValue(top).equals("p2")) {
            if (playerCount == 3 || playerCount == 4) {
                if (drawTwoPending != -1) {
                    if (drawTwoPending == 0 || drawTwoPending == 2) {
                        drawTwoPending = -1;
                        leftCards.addAll(drawTwo());
                        updateDrawPileCount();
                        animateDrawTwo(leftIndex);
                    }
                    proceed = false;
                }
            } else {
                proceed = false;
            }
        } else if (gameHelper.cardValue(discardPile.get(discardPile.size() - 1)).equals("stop")) {
            if ((playerCount == 3 || playerCount == 4)
                    && (stopPending == 0 && direction.equals("clockwise") || stopPending == 2 && direction.equals("anti_clockwise"))) {
                stopPending = -1;
                showStop(leftIndex);
                proceed = false;
            }
        }
        if (proceed) {
            leftTurn();
        }
    }

    /**
     * Runs after the right robot's card lands and applies the flags playRightTurn set to 3.
     * Anticlockwise the next seat is top, clockwise it is the player; draws, reverses and stops
     * act on that seat as in afterLeftThrow.
     */
    public final void afterRightThrow() {
        if (drawFourPending == 3 && direction.equals("anti_clockwise")) {
            drawFourPending = -1;
            topCards.addAll(drawFour());
            updateDrawPileCount();
            animateDrawFour(topIndex);
        } else if (drawFourPending == 3 && direction.equals("clockwise")) {
            drawFourPending = -1;
            selfTurn = false;
            selfCards.addAll(drawFour());
            updateDrawPileCount();
            animateDrawFour(selfIndex);
        } else if (drawTwoPending == 3 && direction.equals("anti_clockwise")) {
            drawTwoPending = -1;
            topCards.addAll(drawTwo());
            updateDrawPileCount();
            animateDrawTwo(topIndex);
        } else if (drawTwoPending == 3 && direction.equals("clockwise")) {
            drawTwoPending = -1;
            selfTurn = false;
            selfCards.addAll(drawTwo());
            updateDrawPileCount();
            animateDrawTwo(selfIndex);
        } else if (reversePending == 3 && direction.equals("anti_clockwise")) {
            reversePending = -1;
            // The flip makes play clockwise, so the player after right is next.
            reverseDirection();
            startSelfTurn();
        } else if (reversePending == 3 && direction.equals("clockwise")) {
            reversePending = -1;
            // The flip makes play anticlockwise, so top after right is next, rung directly.
            reverseDirection();
            topTurnWithRing();
        } else if (stopPending == 3 && direction.equals("clockwise")) {
            stopPending = -1;
            showStop(selfIndex);
        } else if (stopPending == 3 && direction.equals("anti_clockwise")) {
            stopPending = -1;
            showStop(topIndex);
        } else if (direction.equals("clockwise")) {
            // Clockwise with nothing pending: after 1 s advanceTurn from right starts the player's
            // turn.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    advanceTurn(rightIndex);
                }
            }, 1000L);
        } else if (playerCount == 3 && direction.equals("anti_clockwise")) {
            // Three players anticlockwise: top is next and is rung directly.
            topTurnWithRing();
        } else if (stopPending == -1 && direction.equals("anti_clockwise")) {
            topTurn();
        }
    }

    /**
     * Checks the pile top before the right seat's turn: a draw-two from the player or top makes
     * right draw two, and a stop from top clockwise or from the player anticlockwise skips right.
     * Otherwise rightTurn runs, which includes a draw-two thrown by another seat.
     */
    public final void checkRightPenalty() {
        String top = discardPile.get(discardPile.size() - 1);
        boolean proceed = true;
        if (gameHelper.cardValue(top).equals("p2")) {
            if ((playerCount == 3 || playerCount == 4) && (drawTwoPending == 0 || drawTwoPending == 2)) {
                drawTwoPending = -1;
                rightCards.addAll(drawTwo());
                updateDrawPileCount();
                animateDrawTwo(rightIndex);
                proceed = false;
            }
        } else if (!gameHelper.cardValue(discardPile.get(discardPile.size() - 1)).equals("p4")
                && gameHelper.cardValue(discardPile.get(discardPile.size() - 1)).equals("stop")) {
            if ((playerCount == 3 || playerCount == 4)
                    && (stopPending == 2 && direction.equals("clockwise") || stopPending == 0 && direction.equals("anti_clockwise"))) {
                stopPending = -1;
                showStop(rightIndex);
                proceed = false;
            }
        }
        if (proceed) {
            rightTurn();
        }
    }

    /**
     * Runs after the top robot's card lands and applies the flags playTopTurn set to 2. The seat
     * hit is the next one in direction: clockwise right, or the player with two players;
     * anticlockwise left with four players, else the player. Branches that leave the if-chain
     * without returning end in the player drawing two or four at the bottom.
     */
    public final void afterTopThrow() {
        if (drawFourPending == 2 && direction.equals("anti_clockwise")) {
            drawFourPending = -1;
            // Anticlockwise with two or three players skips this return and reaches the player's
            // draw-four at the end.
            if (playerCount != 2 && playerCount != 3) {
                leftCards.addAll(drawFour());
                updateDrawPileCount();
                animateDrawFour(leftIndex);
                return;
            }
        } else if (drawFourPending == 2 && direction.equals("clockwise")) {
            drawFourPending = -1;
            if (playerCount != 2) {
                if (playerCount != 3 && playerCount != 4) {
                    return;
                }
                selfTurn = false;
                rightCards.addAll(drawFour());
                updateDrawPileCount();
                animateDrawFour(rightIndex);
                return;
            }
        } else {
            if (drawTwoPending == 2 && direction.equals("anti_clockwise")) {
                if (playerCount != 2 && playerCount != 3) {
                    drawTwoPending = -1;
                    leftCards.addAll(drawTwo());
                    updateDrawPileCount();
                    animateDrawTwo(leftIndex);
                    return;
                }
                // With two or three players an anticlockwise draw-two falls through to the
                // player's draw-two below.
                drawTwoPending = -1;
            } else if (drawTwoPending == 2 && direction.equals("clockwise")) {
                drawTwoPending = -1;
                if (playerCount != 2) {
                    if (playerCount != 3 && playerCount != 4) {
                        return;
                    }
                    selfTurn = false;
                    rightCards.addAll(drawTwo());
                    updateDrawPileCount();
                    animateDrawTwo(rightIndex);
                    return;
                }
            } else if (reversePending == 2 && direction.equals("anti_clockwise")) {
                reversePending = -1;
                reverseDirection();
                // The flip makes play clockwise: with two players top plays again, with three or
                // four right is next.
                if (playerCount == 2) {
                    topTurn();
                    return;
                }
                if (playerCount != 3 && playerCount != 4) {
                    return;
                }
                rightTurn();
                return;
            } else if (reversePending == 2 && direction.equals("clockwise")) {
                reversePending = -1;
                reverseDirection();
                // The flip makes play anticlockwise: two players let top play again, three give
                // the player's turn, four go to left.
                if (playerCount == 2) {
                    topTurnWithRing();
                    return;
                }
                if (playerCount == 3) {
                    startSelfTurn();
                    return;
                }
                leftTurnAnticlockwise();
                return;
            } else if (stopPending == 2 && direction.equals("clockwise")) {
                stopPending = -1;
                // A clockwise stop skips right, or the player with two players.
                showStop(playerCount != 2 ? rightIndex : selfIndex);
                return;
            } else if (stopPending == 2 && direction.equals("anti_clockwise")) {
                // An anticlockwise stop skips left with four players, else the player.
                int stopped;
                if (playerCount != 2 && playerCount != 3) {
                    stopPending = -1;
                    stopped = leftIndex;
                } else {
                    stopPending = -1;
                    stopped = selfIndex;
                }
                showStop(stopped);
                return;
            } else if (direction.equals("clockwise")) {
                // Clockwise with nothing pending: after 1 s the player with two players, right
                // otherwise.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (playerCount == 2) {
                            startSelfTurn();
                        } else {
                            rightTurn();
                        }
                    }
                }, 1000L);
                return;
            } else if ((playerCount == 2 || playerCount == 3) && direction.equals("anti_clockwise")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Playing.runSelfTurn(Playing.this);
                    }
                }, 1000L);
                return;
            } else {
                if (stopPending == -1 && direction.equals("anti_clockwise")) {
                    leftTurn();
                }
                return;
            }
            // Reached from the draw-two branches above that did not return: the player draws two.
            selfTurn = false;
            selfCards.addAll(drawTwo());
            updateDrawPileCount();
            animateDrawTwo(selfIndex);
            return;
        }
        // Reached from the draw-four branches that did not return: the player draws four.
        selfTurn = false;
        selfCards.addAll(drawFour());
        updateDrawPileCount();
        animateDrawFour(selfIndex);
    }

    /**
     * True when any card is a wild or matches the pile top's color or value, stopping at the first
     * hit; the same rule as findPlayable. The discard pile must not be empty unless cards is.
     */
    public final boolean hasPlayableCard(ArrayList<String> cards) {
        for (int i = 0; i < cards.size(); i++) {
            if (gameHelper.cardValue(cards.get(i)).equals("p4")) {
                return true;
            }
            if (gameHelper.cardValue(cards.get(i)).equals("change")) {
                return true;
            }
            if (gameHelper.cardColor(cards.get(i)).equals(gameHelper.cardColor(discardPile.get(discardPile.size() - 1)))) {
                return true;
            }
            if (gameHelper.cardValue(cards.get(i)).equals(gameHelper.cardValue(discardPile.get(discardPile.size() - 1)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restarts the bonus countdown for minutes minutes, ticking once a second. Example: with
     * 125000 ms left the text reads 02:05. When it ends gameHelper.updateState runs, bonusReady
     * turns true and the text shows Collect.
     */
    public final void startBonusTimer(int minutes) {
        bonusReady = false;
        int millis = minutes * 60000;
        if (bonusTimer != null) {
            bonusTimer.cancel();
        }
        bonusTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onFinish() {
                gameHelper.updateState();
                bonusReady = true;
                timerText.setText("Collect");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                int totalSeconds = (int) (millisUntilFinished / 1000L);
                int seconds = totalSeconds % 60;
                int mins = totalSeconds / 60;
                timerText.setText(String.format("%02d", mins) + ":"
                        + String.format("%02d", seconds));
            }
        };
        bonusTimer.start();
    }

    /**
     * Checks the pile top before the top seat's turn. A draw-two hits top only for certain
     * throwers: seat 0 with two players, seat 0 or 1 with three, seat 1 or 3 with four. A stop
     * skips top with two players whenever it is the pile top, with three when seat 0 threw it,
     * with four when left threw it clockwise or right anticlockwise. The labelled block lets an
     * unmatched draw-two fall through to topTurn.
     */
    public final void checkTopPenalty() {
        String top = discardPile.get(discardPile.size() - 1);
        boolean proceed = true;
        penalty: {
            if (gameHelper.cardValue(top).equals("p2")) {
                if (playerCount == 2) {
                    if (drawTwoPending != 0) {
                        break penalty;
                    }
                } else if (playerCount == 3) {
                    if (drawTwoPending != 0 && drawTwoPending != 1) {
                        break penalty;
                    }
                } else {
                    if (playerCount != 4) {
                        break penalty;
                    }
                    if (drawTwoPending != 1 && drawTwoPending != 3) {
                        break penalty;
                    }
                }
                drawTwoPending = -1;
                topCards.addAll(drawTwo());
                updateDrawPileCount();
                animateDrawTwo(topIndex);
                proceed = false;
            } else if (!gameHelper.cardValue(discardPile.get(discardPile.size() - 1)).equals("p4")
                    && gameHelper.cardValue(discardPile.get(discardPile.size() - 1)).equals("stop")) {
                if (playerCount == 2 || (playerCount == 3 ? stopPending == 0 && direction.equals("clockwise") || stopPending == 0 && direction.equals("anti_clockwise")
                        : playerCount == 4 && (stopPending == 1 && direction.equals("clockwise") || stopPending == 3 && direction.equals("anti_clockwise")))) {
                    stopPending = -1;
                    showStop(topIndex);
                    proceed = false;
                }
            }
        }
        if (proceed) {
            topTurn();
        }
    }

    /**
     * Flies two penalty cards to the player's hand over 800 ms, 100 ms apart, and shows the
     * plus-two badge on player. It only animates: the caller added the cards, and the throw
     * animation moves the turn on. Hiding drawFourCards[index] at the end hides these same flying
     * views, as both arrays share their first two.
     */
    public final void animateUnoPenalty(int player) {
        AnimationSet[] sets = new AnimationSet[2];
        TranslateAnimation[] translates = new TranslateAnimation[2];
        for (int i = 0; i < drawTwoCards.length; i++) {
            drawTwoCards[i].setVisibility(View.VISIBLE);
        }
        float dx = imageLocationX(selfCardViews.get(0)) - locationX(drawFourCards[0]);
        float dy = imageLocationY(selfCardViews.get(0)) - locationY(drawFourCards[0]);
        int offset = 0;
        for (int i = 0; i < drawTwoCards.length; i++) {
            translates[i] = new TranslateAnimation(0.0F, dx, 0.0F, dy);
            translates[i].setDuration(800L);
            translates[i].setFillAfter(false);
            translates[i].setStartOffset(offset);
            offset += 100;
            ScaleAnimation scale = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scale.setDuration(800L);
            scale.setFillAfter(false);
            sets[i] = new AnimationSet(true);
            sets[i].addAnimation(scale);
            sets[i].addAnimation(translates[i]);
        }
        showPlusTwo(player);
        for (int i = 0; i < drawTwoCards.length; i++) {
            drawTwoCards[i].startAnimation(sets[i]);
            final int index = i;
            sets[i].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    drawFourCards[index].setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });
        }
    }

    /**
     * Updates the left card count and, when showOpponentCards is on, redraws the left hand face up
     * above the left profile picture. Cards start at a 10-pixel margin and step cardWidth / 1.8,
     * giving 10, 65, 121 with cardWidth 100. The hand is also re-sorted by color here.
     */
    public final void layoutLeftCards() {
        leftCardCount.setText("" + leftCards.size());
        if (!showOpponentCards) {
            return;
        }
        leftCardPositions = new ArrayList<>();
        leftCardPositions.add(10);
        for (int i = 1; i < leftCards.size(); i++) {
            leftCardPositions.add((int) (cardWidth / 1.8 * i + leftCardPositions.get(0)));
        }
        if (leftCards.size() > 0) {
            leftCards = sortByColor(leftCards);
        }
        if (leftCardViews.size() > 0) {
            for (int i = 0; i < leftCardViews.size(); i++) {
                mainView.removeView(leftCardViews.get(i));
            }
        }
        leftCardViews = new ArrayList<>();
        for (int i = 0; i < leftCards.size(); i++) {
            ImageView view = new ImageView(getApplicationContext());
            view.setBackgroundResource(cardDrawable(leftCards.get(i)));
            leftCardViews.add(view);
        }
        for (int i = 0; i < leftCards.size(); i++) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(cardWidth, cardHeight);
            params.bottomToTop = leftProfilePic.getId();
            params.leftToLeft = 0;
            params.leftMargin = leftCardPositions.get(i);
            leftCardViews.get(i).setLayoutParams(params);
            mainView.addView(leftCardViews.get(i), i, params);
        }
    }

    /**
     * Like layoutLeftCards for the right seat, placed below the right profile picture with a
     * scaled 70 top margin. The row starts at screenWidth minus the row's width minus
     * scaledWidth(50), so it ends near the right edge.
     */
    public final void layoutRightCards() {
        rightCardCount.setText("" + rightCards.size());
        if (!showOpponentCards) {
            return;
        }
        rightCardPositions = new ArrayList<>();
        int start = (int) (gameHelper.screenWidth - cardWidth / 1.8 * rightCards.size()) - gameHelper.scaledWidth(50);
        rightCardPositions.add(start);
        for (int i = 1; i < rightCards.size(); i++) {
            rightCardPositions.add((int) (cardWidth / 1.8 * i + rightCardPositions.get(0)));
        }
        if (rightCards.size() > 0) {
            rightCards = sortByColor(rightCards);
        }
        if (rightCardViews.size() > 0) {
            for (int i = 0; i < rightCardViews.size(); i++) {
                mainView.removeView(rightCardViews.get(i));
            }
        }
        rightCardViews = new ArrayList<>();
        for (int i = 0; i < rightCards.size(); i++) {
            ImageView view = new ImageView(getApplicationContext());
            view.setBackgroundResource(cardDrawable(rightCards.get(i)));
            rightCardViews.add(view);
        }
        for (int i = 0; i < rightCards.size(); i++) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(cardWidth, cardHeight);
            params.topToBottom = rightProfilePic.getId();
            params.topMargin = gameHelper.scaledHeight(70);
            params.leftToLeft = 0;
            params.leftMargin = rightCardPositions.get(i);
            rightCardViews.get(i).setLayoutParams(params);
            mainView.addView(rightCardViews.get(i), i, params);
        }
    }

    /**
     * Rebuilds the player's hand: sorts by color, recomputes playable indexes, shows the uno
     * button only on the player's turn with exactly two cards and something playable, then
     * replaces every view at margins from selfCardPositions, which needs one entry per card. An
     * empty hand only removes the old views. Exceptions are printed and swallowed.
     */
    public final void layoutSelfCards() {
        try {
            if (selfCards.size() > 0) {
                selfCards = sortByColor(selfCards);
                playableIndexes = new ArrayList<>();
                playableIndexes = findPlayable(selfCards);
                if (selfTurn && playableIndexes.size() > 0 && selfCards.size() == 2) {
                    unoButton.setVisibility(View.VISIBLE);
                } else {
                    unoButton.setVisibility(View.GONE);
                }
                if (selfCardViews.size() > 0) {
                    for (int j = 0; j < selfCardViews.size(); j++) {
                        mainView.removeView(selfCardViews.get(j));
                    }
                }
                selfCardViews = new ArrayList<>();
                for (int j = 0; j < selfCards.size(); j++) {
                    ImageView view = new ImageView(getApplicationContext());
                    // during the player's turn unplayable cards are shown dimmed
                    view.setBackgroundResource(selfTurn ? containsIndex(playableIndexes, j) ? cardDrawable(selfCards.get(j)) : dimCardDrawable(selfCards.get(j)) : cardDrawable(selfCards.get(j)));
                    selfCardViews.add(view);
                }
                for (int j = 0; j < selfCards.size(); j++) {
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(cardWidth, cardHeight);
                    params.bottomToBottom = 0;
                    params.leftToLeft = 0;
                    params.leftMargin = selfCardPositions.get(j);
                    selfCardViews.get(j).setLayoutParams(params);
                    mainView.addView(selfCardViews.get(j), j, params);
                    // Listeners are attached anew because the views are new objects on every call.
                    selfCardViews.get(j).setOnClickListener(cardClickListener);
                }
            } else if (selfCardViews.size() > 0) {
                for (int i = 0; i < selfCardViews.size(); i++) {
                    mainView.removeView(selfCardViews.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like layoutLeftCards for the top seat, placed to the right of the top profile picture.
     */
    public final void layoutTopCards() {
        topCardCount.setText("" + topCards.size());
        if (!showOpponentCards) {
            return;
        }
        topCardPositions = new ArrayList<>();
        topCardPositions.add(10);
        for (int i = 1; i < topCards.size(); i++) {
            topCardPositions.add((int) (cardWidth / 1.8 * i + topCardPositions.get(0)));
        }
        if (topCards.size() > 0) {
            topCards = sortByColor(topCards);
        }
        if (topCardViews.size() > 0) {
            for (int i = 0; i < topCardViews.size(); i++) {
                mainView.removeView(topCardViews.get(i));
            }
        }
        topCardViews = new ArrayList<>();
        for (int i = 0; i < topCards.size(); i++) {
            ImageView view = new ImageView(getApplicationContext());
            view.setBackgroundResource(cardDrawable(topCards.get(i)));
            topCardViews.add(view);
        }
        for (int i = 0; i < topCards.size(); i++) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(cardWidth, cardHeight);
            params.topToTop = 0;
            params.leftToRight = topProfilePic.getId();
            params.leftMargin = topCardPositions.get(i);
            topCardViews.get(i).setLayoutParams(params);
            mainView.addView(topCardViews.get(i), i, params);
        }
    }

    /**
     * Takes up to four cards from the front of the draw pile. With fewer than four left, every
     * pile card but the top goes back first, as in reshuffleDiscard but with no draw for anyone.
     * Example: one card left and six on the pile makes a draw pile of six, and four are taken.
     * Fewer than four come back only when both piles together run short.
     */
    public final ArrayList<String> drawFour() {
        ArrayList<String> drawn = new ArrayList<>();
        if (drawPile.size() >= 4) {
            for (int i = 0; i < 4; i++) {
                if (drawPile.size() > 0) {
                    drawn.add(drawPile.get(0));
                    drawPile.remove(0);
                }
            }
        } else {
            // not enough cards left: refill the draw pile from the discard pile first
            String top = discardPile.get(discardPile.size() - 1);
            int rotation = discardRotations.get(discardViews.size() - 1);
            for (int i = 0; i < discardViews.size(); i++) {
                mainView.removeView(discardViews.get(i));
            }
            for (int i = 0; i < discardPile.size() - 1; i++) {
                drawPile.add(discardPile.get(i));
            }
            Collections.shuffle(drawPile);
            updateDrawPileCount();
            discardViews = new ArrayList<>();
            discardPile = new ArrayList<>();
            discardPile.add(top);
            discardRotations = new ArrayList<>();
            discardRotations.add(rotation);
            refreshDiscardPile();
            for (int i = 0; i < 4; i++) {
                if (drawPile.size() > 0) {
                    drawn.add(drawPile.get(0));
                    drawPile.remove(0);
                }
            }
        }
        return drawn;
    }

    /**
     * Same as drawFour for two cards, refilling when fewer than two remain.
     */
    public final ArrayList<String> drawTwo() {
        ArrayList<String> drawn = new ArrayList<>();
        if (drawPile.size() >= 2) {
            for (int i = 0; i < 2; i++) {
                if (drawPile.size() > 0) {
                    drawn.add(drawPile.get(0));
                    drawPile.remove(0);
                }
            }
        } else {
            String top = discardPile.get(discardPile.size() - 1);
            int rotation = discardRotations.get(discardViews.size() - 1);
            for (int i = 0; i < discardViews.size(); i++) {
                mainView.removeView(discardViews.get(i));
            }
            for (int i = 0; i < discardPile.size() - 1; i++) {
                drawPile.add(discardPile.get(i));
            }
            Collections.shuffle(drawPile);
            updateDrawPileCount();
            discardViews = new ArrayList<>();
            discardPile = new ArrayList<>();
            discardPile.add(top);
            discardRotations = new ArrayList<>();
            discardRotations.add(rotation);
            refreshDiscardPile();
            for (int i = 0; i < 2; i++) {
                if (drawPile.size() > 0) {
                    drawn.add(drawPile.get(0));
                    drawPile.remove(0);
                }
            }
        }
        return drawn;
    }

    /**
     * Maps a card to its drawable id: color-change cards use "wild" and draw-fours "wild4"
     * whatever their color, every other card a drawable named exactly like the card. getIdentifier
     * returns 0 when no such drawable exists.
     */
    public final int cardDrawable(String card) {
        Resources resources;
        String packageName;
        String name;
        if (gameHelper.cardValue(card).equals("change")) {
            resources = getResources();
            packageName = getPackageName();
            name = "wild";
        } else {
            if (!gameHelper.cardValue(card).equals("p4")) {
                return getResources().getIdentifier("" + card, "drawable", getPackageName());
            }
            resources = getResources();
            packageName = getPackageName();
            name = "wild4";
        }
        return resources.getIdentifier(name, "drawable", packageName);
    }

    /**
     * Dimmed face shown for unplayable cards during the player's turn: "b" is prefixed to the card
     * name, and wilds map to "bwild" and "bwild4".
     */
    public final int dimCardDrawable(String card) {
        Resources resources;
        String packageName;
        String name;
        if (gameHelper.cardValue(card).equals("change")) {
            resources = getResources();
            packageName = getPackageName();
            name = "bwild";
        } else {
            if (!gameHelper.cardValue(card).equals("p4")) {
                String dimmed = "b" + card;
                return getResources().getIdentifier("" + dimmed, "drawable", getPackageName());
            }
            resources = getResources();
            packageName = getPackageName();
            name = "bwild4";
        }
        return resources.getIdentifier(name, "drawable", packageName);
    }

    /**
     * Score of the cards left in a hand. For example, "r_5", "g_p2" and "b_change" give 5 + 20 +
     * 50 = 75. An empty hand scores 0, and any value outside the named ones must be a number or
     * Integer.parseInt throws.
     */
    public int handScore(ArrayList<String> cards) {
        int size = cards.size();
        int score = 0;
        if (size > 0) {
            // action cards count 20, wild cards 50, number cards their value
            int total = 0;
            for (int i = 0; i < cards.size(); i++) {
                if (!gameHelper.cardValue(cards.get(i)).equals("stop") && !gameHelper.cardValue(cards.get(i)).equals("p2")
                        && !gameHelper.cardValue(cards.get(i)).equals("rev")) {
                    if (!gameHelper.cardValue(cards.get(i)).equals("p4") && !gameHelper.cardValue(cards.get(i)).equals("change")) {
                        total = Integer.parseInt(gameHelper.cardValue(cards.get(i))) + total;
                    } else {
                        total += 50;
                    }
                } else {
                    total += 20;
                }
            }
            score = total;
        }
        return score;
    }

    /**
     * Indexes of cards that can go on the pile top: every wild, plus any card matching its color
     * or value. The pile top must exist.
     */
    public final ArrayList<Integer> findPlayable(ArrayList<String> cards) {
        ArrayList<Integer> playable = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            if (!gameHelper.cardValue(cards.get(i)).equals("p4") && !gameHelper.cardValue(cards.get(i)).equals("change")) {
                String color = gameHelper.cardColor(cards.get(i));
                if (!color.equals(gameHelper.cardColor(discardPile.get(discardPile.size() - 1)))) {
                    String value = gameHelper.cardValue(cards.get(i));
                    if (!value.equals(gameHelper.cardValue(discardPile.get(discardPile.size() - 1)))) {
                        continue;
                    }
                }
            }
            playable.add(i);
        }
        return playable;
    }

    /**
     * Returns a new list grouped red, green, yellow, blue, keeping input order within each color;
     * a card whose color code is none of r, g, y, b is not copied.
     */
    public final ArrayList<String> sortByColor(ArrayList<String> cards) {
        ArrayList<String> sorted = new ArrayList<>();
        ArrayList<String> red = new ArrayList<>();
        ArrayList<String> green = new ArrayList<>();
        ArrayList<String> yellow = new ArrayList<>();
        ArrayList<String> blue = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            if (gameHelper.cardColor(cards.get(i)).equals("r")) {
                red.add(cards.get(i));
            } else if (gameHelper.cardColor(cards.get(i)).equals("g")) {
                green.add(cards.get(i));
            } else if (gameHelper.cardColor(cards.get(i)).equals("y")) {
                yellow.add(cards.get(i));
            } else if (gameHelper.cardColor(cards.get(i)).equals("b")) {
                blue.add(cards.get(i));
            }
        }
        sorted.addAll(red);
        sorted.addAll(green);
        sorted.addAll(yellow);
        sorted.addAll(blue);
        return sorted;
    }

    /**
     * Screen coordinates via getLocationOnScreen; the animation offsets are differences between
     * two such values, and the ImageView versions below do the same for plain image views.
     */
    public final int locationX(AppCompatImageView view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    public final int imageLocationX(ImageView view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    public final int locationY(AppCompatImageView view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public final int imageLocationY(ImageView view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Drawable id named exactly as the string, 0 when none exists.
     */
    public final int drawableId(String name) {
        return getResources().getIdentifier("" + name, "drawable", getPackageName());
    }

    /**
     * Back asks for confirmation through the exit dialog instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Handles the screen's buttons. Any click within 1000 ms of the last accepted one is ignored:
     * accepted at 5000 ms, a click at 5600 is dropped and one at 6100 is taken.
     */
    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (view == bunch) {
            animateClick(bunch);
            // One draw per turn; when the draw animation ends the pass button appears.
            if (selfTurn && canDraw) {
                canDraw = false;
                if (drawPile.size() > 0) {
                    selfCards.add(drawPile.get(0));
                    drawPile.remove(0);
                    updateDrawPileCount();
                    animateDrawCard(selfIndex);
                    // Hides the arrow while its animation is still set.
                    if (arrow.getAnimation() != null) {
                        arrow.setVisibility(View.GONE);
                    }
                } else {
                    bunch.setBackgroundResource(getResources().getIdentifier("back", "drawable", getPackageName()));
                    Toast.makeText(getApplicationContext(), "No card in bunch", Toast.LENGTH_LONG).show();
                }
            }
        } else if (view == passButton) {
            animateClick(passButton);
            passButton.setVisibility(View.GONE);
            // Passing ends the turn: the hand is redrawn undimmed and the next seat in direction
            // plays, left or top clockwise, right or top anticlockwise.
            selfTurn = false;
            layoutSelfCards();
            if (direction.equals("clockwise")) {
                if (playerCount != 2 && playerCount != 3) {
                    leftTurn();
                    return;
                }
            } else {
                if (playerCount != 2) {
                    if (playerCount != 3 && playerCount != 4) {
                        return;
                    }
                    rightTurnWithRing();
                    return;
                }
            }
            topTurn();
        } else if (view == unoButton) {
            animateClick(unoButton);
            unoButton.setVisibility(View.GONE);
            // Checked when a throw leaves one card.
            unoCalled = true;
        } else if (view == backButton) {
            animateClick(backButton);
            exitGroup.setVisibility(View.VISIBLE);
        } else if (view == exitButton) {
            exitGroup.setVisibility(View.GONE);
        } else if (view == quitText) {
            exitGroup.setVisibility(View.GONE);
            showExitDialog();
            animateClick(quitText);
        } else if (view == soundBackground) {
            if (PreferenceManager.isSoundOn()) {
                PreferenceManager.setSoundOn(false);
            } else {
                PreferenceManager.setSoundOn(true);
            }
            updateSoundButton();
        } else if (view == musicBackground) {
            if (PreferenceManager.isMusicOn()) {
                PreferenceManager.setMusicOn(false);
                soundManager.pauseMusic();
            } else {
                PreferenceManager.setMusicOn(true);
                soundManager.playMusic();
            }
            updateMusicButton();
        } else if (view == howToPlayText) {
            exitGroup.setVisibility(View.GONE);
            startActivity(new Intent(getApplicationContext(), Howtoplay.class));
            animateClick(howToPlayText);
        } else if (view == chipText) {
            animateClick(chipText);
        } else if (bonusReady && view == magicButton) {
            animateClick(magicButton);
            startActivityWithSlide(activity, Magic_bonus.class);
        }
    }

    /**
     * Moves the ring to the seat after player in the current direction, or starts the player's own
     * turn when that seat is the player's. Example: four players clockwise, advanceTurn(topIndex)
     * rings seat 3; anticlockwise it rings seat 1. With two players advanceTurn(selfIndex) does
     * nothing.
     */
    public final void advanceTurn(int player) {
        if (player == selfIndex) {
            if (playerCount == 3) {
                if (!direction.equals("clockwise")) {
                    showTurnRing(3);
                    return;
                }
                showTurnRing(2);
            } else if (playerCount == 4) {
                if (!direction.equals("clockwise")) {
                    showTurnRing(3);
                    return;
                }
                showTurnRing(1);
            }
        } else if (player == leftIndex) {
            if (!direction.equals("clockwise")) {
                if (playerCount != 3 && playerCount != 4) {
                    return;
                }
                startSelfTurn();
                return;
            }
            if (playerCount != 2 && playerCount != 3 && playerCount != 4) {
                return;
            }
            showTurnRing(2);
        } else if (player == topIndex) {
            if (playerCount == 3) {
                if (!direction.equals("clockwise")) {
                    startSelfTurn();
                    return;
                }
                showTurnRing(3);
            } else if (playerCount == 4) {
                if (direction.equals("clockwise")) {
                    showTurnRing(3);
                    return;
                }
                showTurnRing(1);
            }
        } else if (player == rightIndex) {
            if (direction.equals("clockwise")) {
                startSelfTurn();
                return;
            }
            showTurnRing(2);
        }
    }

    /**
     * Asks which color a wild becomes; each of the four buttons calls playWildCard with its color
     * letter and closes the dialog. Until a button is pressed the card stays in the hand.
     */
    public final void showColorDialog(final int index, final boolean isChange) {
        try {
            if (colorDialog != null && colorDialog.isShowing()) {
                colorDialog.dismiss();
            }
            colorDialog = new Dialog(this);
            colorDialog.setContentView(com.zenleren.unoworld.R.layout.colordialog);
            colorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) colorDialog.findViewById(com.zenleren.unoworld.R.id.title)).setTypeface(gameHelper.typeface);
            Button redButton = colorDialog.findViewById(com.zenleren.unoworld.R.id.btn_red);
            Button yellowButton = colorDialog.findViewById(com.zenleren.unoworld.R.id.btn_yellow);
            Button greenButton = colorDialog.findViewById(com.zenleren.unoworld.R.id.btn_green);
            Button blueButton = colorDialog.findViewById(com.zenleren.unoworld.R.id.btn_blue);
            redButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playWildCard(index, "r", isChange);
                    if (colorDialog.isShowing()) {
                        colorDialog.dismiss();
                    }
                }
            });
            yellowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playWildCard(index, "y", isChange);
                    if (colorDialog.isShowing()) {
                        colorDialog.dismiss();
                    }
                }
            });
            greenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playWildCard(index, "g", isChange);
                    if (colorDialog.isShowing()) {
                        colorDialog.dismiss();
                    }
                }
            });
            blueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playWildCard(index, "b", isChange);
                    if (colorDialog.isShowing()) {
                        colorDialog.dismiss();
                    }
                }
            });
            if (colorDialog != null && !colorDialog.isShowing() && !isFinishing()) {
                colorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exit confirmation; OK leaves for the Win_lose screen with the chip change since the table
     * opened. Example: 1000 chips at start and 900 now gives Chip -100 and isWon false; an equal
     * count gives isWon true.
     */
    public final void showExitDialog() {
        try {
            exitDialog = new Dialog(this);
            exitDialog.setContentView(com.zenleren.unoworld.R.layout.exit_dialog);
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Button cancelButton = exitDialog.findViewById(com.zenleren.unoworld.R.id.btn_can);
            final Button okButton = exitDialog.findViewById(com.zenleren.unoworld.R.id.btn_ok);
            TextView title = exitDialog.findViewById(com.zenleren.unoworld.R.id.title);
            TextView message = exitDialog.findViewById(com.zenleren.unoworld.R.id.message);
            title.setTypeface(gameHelper.typeface);
            message.setTypeface(gameHelper.boldTypeface);
            cancelButton.setTypeface(gameHelper.typeface);
            okButton.setTypeface(gameHelper.typeface);
            title.setText("Exit Game");
            message.setText("Are you sure you want to exit the game?");
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.dismiss();
                    animateClick(cancelButton);
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.dismiss();
                    animateClick(okButton);
                    long difference = PreferenceManager.getChips() - startChips;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isWon", PreferenceManager.getChips() >= startChips);
                    bundle.putLong("Chip", difference);
                    startActivityWithBundleAndFinish(activity, Win_lose.class, bundle);
                }
            });
            if (exitDialog != null && !exitDialog.isShowing() && !isFinishing()) {
                exitDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows PASS over a robot seat for 1 s; the caller moves the turn on.
     */
    public final void showPass(final int player) {
        if (player == leftIndex) {
            leftMessage.setText("PASS");
            leftMessage.setVisibility(View.VISIBLE);
        } else if (player == topIndex) {
            topMessage.setText("PASS");
            topMessage.setVisibility(View.VISIBLE);
        } else if (player == rightIndex) {
            rightMessage.setText("PASS");
            rightMessage.setVisibility(View.VISIBLE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TextView message;
                if (player == leftIndex) {
                    message = leftMessage;
                } else if (player == topIndex) {
                    message = topMessage;
                } else {
                    if (player != rightIndex) {
                        return;
                    }
                    message = rightMessage;
                }
                message.setVisibility(View.GONE);
            }
        }, 1000L);
    }

    /**
     * Gives one card from the front of the draw pile to seat 1, 2 or 3 and animates it; the draw
     * pile must not be empty, so callers check its size first or refill it.
     */
    public final void drawForOpponent(int seat) {
        int player;
        if (seat == 1) {
            leftCards.add(drawPile.get(0));
            drawPile.remove(0);
            updateDrawPileCount();
            player = leftIndex;
        } else if (seat == 2) {
            topCards.add(drawPile.get(0));
            drawPile.remove(0);
            updateDrawPileCount();
            player = topIndex;
        } else {
            if (seat != 3) {
                return;
            }
            rightCards.add(drawPile.get(0));
            drawPile.remove(0);
            updateDrawPileCount();
            player = rightIndex;
        }
        animateDrawCard(player);
    }

    /**
     * Shows the plus-two badge on a seat with the shared plusTwoAnimation, whose new listener
     * hides all four badges when it ends.
     */
    public final void showPlusTwo(int player) {
        if (player == leftIndex) {
            if (plusTwo1.getAnimation() != null) {
                plusTwo1.clearAnimation();
            }
            plusTwo1.setVisibility(View.VISIBLE);
            plusTwo1.startAnimation(plusTwoAnimation);
        } else if (player == topIndex) {
            if (plusTwo2.getAnimation() != null) {
                plusTwo2.clearAnimation();
            }
            plusTwo2.setVisibility(View.VISIBLE);
            plusTwo2.startAnimation(plusTwoAnimation);
        } else if (player == rightIndex) {
            if (plusTwo3.getAnimation() != null) {
                plusTwo3.clearAnimation();
            }
            plusTwo3.setVisibility(View.VISIBLE);
            plusTwo3.startAnimation(plusTwoAnimation);
        } else if (player == selfIndex) {
            if (plusTwo0.getAnimation() != null) {
                plusTwo0.clearAnimation();
            }
            plusTwo0.setVisibility(View.VISIBLE);
            plusTwo0.startAnimation(plusTwoAnimation);
        }
        plusTwoAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (plusTwo1.getAnimation() != null) {
                    plusTwo1.clearAnimation();
                }
                plusTwo1.setVisibility(View.GONE);
                if (plusTwo2.getAnimation() != null) {
                    plusTwo2.clearAnimation();
                }
                plusTwo2.setVisibility(View.GONE);
                if (plusTwo3.getAnimation() != null) {
                    plusTwo3.clearAnimation();
                }
                plusTwo3.setVisibility(View.GONE);
                if (plusTwo0.getAnimation() != null) {
                    plusTwo0.clearAnimation();
                }
                plusTwo0.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
    }

    /**
     * Hides each ring that has an animation and starts the repeating ring on seat 0 to 3; the pass
     * button is hidden every time. Another seat value leaves all rings off.
     */
    public final void showTurnRing(int seat) {
        passButton.setVisibility(View.GONE);
        if (turnAnimSelf.getAnimation() != null) {
            turnAnimSelf.clearAnimation();
            turnAnimSelf.setVisibility(View.GONE);
        }
        if (turnAnimLeft.getAnimation() != null) {
            turnAnimLeft.clearAnimation();
            turnAnimLeft.setVisibility(View.GONE);
        }
        if (turnAnimTop.getAnimation() != null) {
            turnAnimTop.clearAnimation();
            turnAnimTop.setVisibility(View.GONE);
        }
        if (turnAnimRight.getAnimation() != null) {
            turnAnimRight.clearAnimation();
            turnAnimRight.setVisibility(View.GONE);
        }
        ImageView ring;
        if (seat == 0) {
            turnAnimSelf.startAnimation(turnRingAnimation);
            ring = turnAnimSelf;
        } else if (seat == 1) {
            turnAnimLeft.startAnimation(turnRingAnimation);
            ring = turnAnimLeft;
        } else if (seat == 2) {
            turnAnimTop.startAnimation(turnRingAnimation);
            ring = turnAnimTop;
        } else {
            if (seat != 3) {
                return;
            }
            turnAnimRight.startAnimation(turnRingAnimation);
            ring = turnAnimRight;
        }
        ring.setVisibility(View.VISIBLE);
    }

    /**
     * Right robot's turn: after 1 s the one-card message if due and the ring on seat 3, via
     * advanceTurn from the seat before it in the current direction; after 2.5 s playRightTurn with
     * attempt 1.
     */
    public final void rightTurn() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rightCards.size() == 2 && hasPlayableCard(rightCards)) {
                    rightMessage.setText("Uno");
                    rightMessage.setVisibility(View.VISIBLE);
                }
                if (direction.equals("clockwise")) {
                    advanceTurn(topIndex);
                } else {
                    advanceTurn(selfIndex);
                }
            }
        }, 1000L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Playing.playRightTurn(Playing.this, 1);
            }
        }, 2500L);
    }

    /**
     * Like rightTurn but rings seat 3 directly and records turnState 1.
     */
    public final void rightTurnWithRing() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rightCards.size() == 2 && hasPlayableCard(rightCards)) {
                    rightMessage.setText("Uno");
                    rightMessage.setVisibility(View.VISIBLE);
                }
                turnState = 1;
                showTurnRing(3);
            }
        }, 1000L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Playing.playRightTurn(Playing.this, 1);
            }
        }, 2500L);
    }

    /**
     * Left robot's turn, with rightTurn's timing, ringing seat 1 through advanceTurn from the
     * player clockwise or from top anticlockwise.
     */
    public final void leftTurn() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (leftCards.size() == 2 && hasPlayableCard(leftCards)) {
                    leftMessage.setText("Uno");
                    leftMessage.setVisibility(View.VISIBLE);
                }
                if (direction.equals("clockwise")) {
                    advanceTurn(selfIndex);
                } else {
                    advanceTurn(topIndex);
                }
            }
        }, 1000L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Playing.playLeftTurn(Playing.this, 1);
            }
        }, 2500L);
    }
}
