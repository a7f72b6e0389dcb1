/*
 * Connects one ScratchView on the Scratchcard screen to Scratchcard.onCardRevealed with the number
 * 2.
 */
package app.ui.listeners;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.zenleren.uno.Scratchcard;

/**
 * Scratch-card callbacks; a is left empty.
 */
public class ScratchcardReveal2Listener implements ScratchView.b_2 {

    public final Scratchcard scratchcard;

    public ScratchcardReveal2Listener(Scratchcard scratchcard) {
        this.scratchcard = scratchcard;
    }

    @Override
    public void a(ScratchView scratchView) {
    }

    @Override
    public void b(ScratchView scratchView, float visiblePercent) {
        // The reveal is handled only once at least half the card is visible and only while
        // isPendingPayout is set.
        if (visiblePercent >= 0.5) {
            // Nothing here clears isPendingPayout, so every call at 0.5 or above repeats the
            // reveal while the flag stays set.
            if (scratchcard.isPendingPayout) {
                Scratchcard.onCardRevealed(scratchcard, 2);
            }
        }
    }
}
