/*
 * Reports 4 to Scratchcard.onCardRevealed. Unlike the other two listeners, b tests both conditions
 * in one expression, which behaves the same.
 */
package app.ui.listeners;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.zenleren.uno.Scratchcard;

public class ScratchcardReveal4Listener implements ScratchView.b_2 {
    public final Scratchcard scratchcard;

    public ScratchcardReveal4Listener(Scratchcard scratchcard) {
        this.scratchcard = scratchcard;
    }

    @Override
    public void a(ScratchView scratchView) {
    }

    @Override
    public void b(ScratchView scratchView, float percent) {
        // The reveal happens only once percent reaches 0.5 and only while isPendingPayout is set.
        // Other calls do nothing.
        if (percent >= 0.5 && scratchcard.isPendingPayout) {
            // isPendingPayout is read here, not cleared.
            Scratchcard.onCardRevealed(scratchcard, 4);
        }
    }
}
