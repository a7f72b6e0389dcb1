/*
 * Shows an exit confirmation dialog on the winner screen. After the click effect, it builds a
 * dialog from exit_dialog and styles its title, message and two buttons with the game typefaces.
 * It then wires the cancel button to WinnerButtonClickListener and the OK button to
 * WinnerContinueClickListener, and shows the dialog. The new dialog replaces whatever
 * winner.dialog held before.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleren.uno.Winner;
import com.zenleren.unoworld.R;

public class WinnerExitClickListener implements View.OnClickListener {
    public final Winner winner;

    public WinnerExitClickListener(Winner activity) {
        this.winner = activity;
    }

    @Override
    public void onClick(View v) {
        // playClickEffect runs with the exit button before the confirmation dialog is built.
        Winner.playClickEffect(winner, winner.exitButton);
        try {
            winner.dialog = new Dialog(winner);
            winner.dialog.setContentView(R.layout.exit_dialog);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            winner.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Button btnOk;
            Button btnCancel;
            TextView title, message;
            btnCancel = (Button) winner.dialog.findViewById(R.id.btn_can);
            btnOk = (Button) winner.dialog.findViewById(R.id.btn_ok);

            title = (AppCompatTextView) winner.dialog.findViewById(R.id.title);
            message = (AppCompatTextView) winner.dialog.findViewById(R.id.message);

            title.setTypeface(winner.gameState.typeface);
            message.setTypeface(winner.gameState.boldTypeface);
            btnCancel.setTypeface(winner.gameState.typeface);
            btnOk.setTypeface(winner.gameState.typeface);

            title.setText("Exit Game");
            message.setText("Are you sure you want to exit the game?");

            btnCancel.setOnClickListener(new WinnerButtonClickListener(winner, btnCancel));
            btnOk.setOnClickListener(new WinnerContinueClickListener(winner, btnOk));
            // The new dialog is not showing yet; the isFinishing check keeps it from being shown
            // on a closing activity.
            if (winner.dialog != null && !winner.dialog.isShowing() && !winner.isFinishing()) {
                winner.dialog.show();
            }
        } catch (Exception e) {
            // Any failure above, such as a null view or a failed cast, is printed and the dialog
            // is not shown.
            e.printStackTrace();
        }
    }
}
