/*
 * Touch listener that calls Scratchcard.enableCard for card 4 on every touch event. It returns
 * false, so the event still reaches the view's own handling afterwards.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zenleren.uno.Scratchcard;

public class ScratchcardTouch4Listener implements View.OnTouchListener {
    private final Scratchcard scratchcard;

    public ScratchcardTouch4Listener(Scratchcard scratchcard) {
        this.scratchcard = scratchcard;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Scratchcard.enableCard(scratchcard, 4);
        return false;
    }
}
