/*
 * Handles the store button of the Scratchcard exit dialog: it closes the dialog if showing and
 * then calls startActivityAndFinish with Store.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Scratchcard;
import com.zenleren.uno.Store;

public class ScratchStoreClickListener implements View.OnClickListener {
    public final Scratchcard scratchcard;

    public ScratchStoreClickListener(Scratchcard scratchcard) {
        this.scratchcard = scratchcard;
    }

    @Override
    public void onClick(View view) {
        if (scratchcard.exitDialog.isShowing()) {
            scratchcard.exitDialog.dismiss();
        }
        scratchcard.startActivityAndFinish(scratchcard.activity, Store.class);
    }
}
