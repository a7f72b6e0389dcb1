package app.ui.listeners;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Playing;

/**
 * slotIndex is matched against topIndex, rightIndex and leftIndex in that order. A value matching
 * none of them only refreshes the pile.
 */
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
        // The pile is refreshed for every slot, before any seat is checked.
        Playing.triggerRefreshPile(playing);
        if (slotIndex == playing.topIndex) {
            playing.topTurnCardView.setVisibility(View.INVISIBLE);
            playing.topMessageText.setVisibility(View.GONE);
            // A seat with cards left goes on to its own follow-up step. An empty hand clears that
            // seat's count label and ends the round with its index.
            if (playing.topHand.size() > 0) {
                playing.resolvePlayerEffects();
                return;
            }
            playing.card3Text.setText("");
            playing.card3Text.setVisibility(View.GONE);
            playing.finishRound(playing.topIndex);
            return;
        }
        if (slotIndex == playing.rightIndex) {
            playing.rightTurnCardView.setVisibility(View.INVISIBLE);
            playing.rightMessageText.setVisibility(View.GONE);
            if (playing.rightHand.size() > 0) {
                playing.resolveRightPenalty();
                return;
            }
            playing.card4Text.setText("");
            playing.card4Text.setVisibility(View.GONE);
            playing.finishRound(playing.rightIndex);
            return;
        }
        if (slotIndex == playing.leftIndex) {
            playing.leftTurnCardView.setVisibility(View.INVISIBLE);
            playing.leftMessageText.setVisibility(View.GONE);
            if (playing.leftHand.size() > 0) {
                playing.leftPlayerAutoPlay();
                return;
            }
            playing.card2Text.setText("");
            playing.card2Text.setVisibility(View.GONE);
            playing.finishRound(playing.leftIndex);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
