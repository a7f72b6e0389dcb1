/*
 * On a typeResetBoard message, waits 500 ms, then marks the scratch card ready, calls d() on all
 * five scratch views on API 19 and above, and resets the board.
 */
package app.ui.listeners;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.zenleren.uno.Scratchcard;

public class ScratchcardHandler implements Handler.Callback {
    public final Scratchcard scratchcard;

    public ScratchcardHandler(Scratchcard activity) {
        this.scratchcard = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == scratchcard.gameSettings.typeResetBoard) {
            // new Handler() binds to the looper of the thread delivering this message, so the
            // delayed runnable runs on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scratchcard.isReady = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        scratchcard.scratchView0.d();
                        scratchcard.scratchView1.d();
                        scratchcard.scratchView2.d();
                        scratchcard.scratchView3.d();
                        scratchcard.scratchView4.d();
                    }
                    scratchcard.resetBoard();
                }
            }, 500);
        }
        return false;
    }
}
