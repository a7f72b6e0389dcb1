/*
 * Click handler on the no-chips dialog: it closes the dialog if it is showing, then opens the
 * Store screen through startActivityAndFinish on the room screen.
 */
package app.ui.listeners;

import android.view.View;

import com.zenleren.uno.Roomtype;
import com.zenleren.uno.Store;

public class RoomtypeStoreClickListener implements View.OnClickListener {
    public final Roomtype roomtype;

    public RoomtypeStoreClickListener(Roomtype activity) {
        this.roomtype = activity;
    }

    @Override
    public void onClick(View v) {
        if (roomtype.noChipsDialog.isShowing()) {
            roomtype.noChipsDialog.dismiss();
        }
        roomtype.startActivityAndFinish(roomtype.activity, Store.class);
    }
}
