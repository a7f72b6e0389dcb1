/*
 * Closes the Scratchcard exit dialog when it is showing and then finishes the activity, so the
 * dialog is not left attached to a finished window.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Scratchcard;

public class ScratchCloseClickListener implements View.OnClickListener {
    public final Scratchcard scratchcard;

    public ScratchCloseClickListener(Scratchcard scratchcard) {
        this.scratchcard = scratchcard;
    }

    @Override
    public void onClick(View view) {
        if (scratchcard.exitDialog.isShowing()) {
            scratchcard.exitDialog.dismiss();
        }
        scratchcard.finish();
    }
}
