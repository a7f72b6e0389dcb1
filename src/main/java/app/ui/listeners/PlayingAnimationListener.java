/*
 * Reacts to the end of a card-throw animation for one seat of the Playing screen, picked by
 * comparing slotIndex with topIndex, rightIndex and leftIndex. It first redraws the discard pile,
 * then hides that seat's thrown-card view and message. If the seat still holds cards, play goes on
 * through that seat's after-throw method; otherwise its card-count label is cleared and hidden and
 * finishGame is called with that seat's index. A slotIndex matching no seat only redraws the pile.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Playing;

public class PlayingAnimationListener implements Animation.AnimationListener {
    public final Playing playing;
    public final int slotIndex;

    public PlayingAnimationListener(Playing playing, int slotIndex) {
        this.playing = playing;
        this.slotIndex = slotIndex;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onAnimationEnd(Animation animation) {
        Playing.runRefreshDiscardPile(playing);
        // The checks run top, right, left and every branch returns, so if two seat indexes were
        // ever equal only the first matching branch would run.
        if (slotIndex == playing.topIndex) {
            playing.topThrowCard.setVisibility(View.INVISIBLE);
            playing.topMessage.setVisibility(View.GONE);
            if (playing.topCards.size() > 0) {
                playing.afterTopThrow();
                return;
            }
            playing.topCardCount.setText("");
            playing.topCardCount.setVisibility(View.GONE);
            playing.finishGame(playing.topIndex);
            return;
        }
        if (slotIndex == playing.rightIndex) {
            playing.rightThrowCard.setVisibility(View.INVISIBLE);
            playing.rightMessage.setVisibility(View.GONE);
            if (playing.rightCards.size() > 0) {
                playing.afterRightThrow();
                return;
            }
            playing.rightCardCount.setText("");
            playing.rightCardCount.setVisibility(View.GONE);
            playing.finishGame(playing.rightIndex);
            return;
        }
        if (slotIndex == playing.leftIndex) {
            playing.leftThrowCard.setVisibility(View.INVISIBLE);
            playing.leftMessage.setVisibility(View.GONE);
            if (playing.leftCards.size() > 0) {
                playing.afterLeftThrow();
                return;
            }
            playing.leftCardCount.setText("");
            playing.leftCardCount.setVisibility(View.GONE);
            playing.finishGame(playing.leftIndex);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
