package app.ui.listeners;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.zenleren.uno.Scratchcard;

public class ScratchcardReveal1Listener implements ScratchView.b_2 {
    private final Scratchcard scratchcard;

    public ScratchcardReveal1Listener(Scratchcard scratchcard) {
        this.scratchcard = scratchcard;
    }

    @Override
    public void a(ScratchView scratchView) {
    }

    @Override
    public void b(ScratchView scratchView, float visiblePercent) {
        // onCardRevealed is called at 0.5 visible or more, and only while isPendingPayout is true.
        // Later scratch updates do nothing once it is false.
        if (visiblePercent >= 0.5) {
            if (this.scratchcard.isPendingPayout) {
                Scratchcard.onCardRevealed(this.scratchcard, 1);
            }
        }
    }
}
