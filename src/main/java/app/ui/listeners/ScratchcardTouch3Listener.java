/*
 * Touch listener that calls Scratchcard.enableCard for card 3 on every touch event. It returns
 * false, so the event still reaches the view's own handling afterwards.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zenleren.uno.Scratchcard;

public class ScratchcardTouch3Listener implements View.OnTouchListener {
    private final Scratchcard scratchcard;

    public ScratchcardTouch3Listener(Scratchcard scratchcard) {
        this.scratchcard = scratchcard;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Scratchcard.enableCard(scratchcard, 3);
        return false;
    }
}
