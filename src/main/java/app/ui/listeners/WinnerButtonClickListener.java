/*
 * On tap, dismisses the Winner dialog and then runs Winner.playClickEffect on the button given at
 * construction, which need not be the view that was clicked.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;

import com.zenleren.uno.Winner;

public class WinnerButtonClickListener implements View.OnClickListener {
    public final Winner winner;
    public final Button button;

    public WinnerButtonClickListener(Winner winner, Button button) {
        this.winner = winner;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        winner.dialog.dismiss();
        Winner.playClickEffect(winner, button);
    }
}
