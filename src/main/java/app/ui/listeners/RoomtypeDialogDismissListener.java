/*
 * Click handler that closes the room screen's no-chips dialog, calling dismiss only while the
 * dialog is showing.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Roomtype;

public class RoomtypeDialogDismissListener implements View.OnClickListener {
    public final Roomtype roomtype;

    public RoomtypeDialogDismissListener(Roomtype activity) {
        this.roomtype = activity;
    }

    @Override
    public void onClick(View v) {
        if (roomtype.noChipsDialog.isShowing()) {
            roomtype.noChipsDialog.dismiss();
        }
    }
}
