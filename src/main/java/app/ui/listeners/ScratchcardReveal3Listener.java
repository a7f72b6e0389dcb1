/*
 * Works like the other reveal listeners but reports 3: a is empty, and b forwards to
 * Scratchcard.onCardRevealed.
 */
package app.ui.listeners;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.zenleren.uno.Scratchcard;

public class ScratchcardReveal3Listener implements ScratchView.b_2 {
    public final Scratchcard scratchcard;

    public ScratchcardReveal3Listener(Scratchcard activity) {
        this.scratchcard = activity;
    }

    @Override
    public void a(ScratchView scratchView) {

    }

    @Override
    public void b(ScratchView scratchView, float revealedFraction) {
        // Handles the reveal, passing 3, once at least half the card is scratched. It runs only
        // while isPendingPayout is true.
        if (revealedFraction >= 0.5) {
            // The flag is only read here, never cleared, so each call at half or more calls
            // onCardRevealed again while it stays true.
            if (scratchcard.isPendingPayout) {
                Scratchcard.onCardRevealed(scratchcard, 3);
            }
        }
    }
}
