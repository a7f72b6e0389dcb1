package app.ui.listeners;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.zenleren.uno.Playing;
import com.zenleren.uno.Winner;

public class WinnerContinueClickListener implements View.OnClickListener {
    public final Winner winner;
    public final Button button;

    public WinnerContinueClickListener(Winner winner, Button button) {
        this.winner = winner;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        winner.dialog.dismiss();
        Winner.playClickEffect(winner, button);
        // handler is static and may be null when no game is running. In that case nothing
        // is sent, but the activity still finishes.
        if (Playing.handler != null) {
            Message msg = new Message();
            // typeShowResult makes the Playing handler open Win_lose, using the chip difference since
            // the start.
            msg.what = winner.gameState.typeShowResult;
            Playing.handler.sendMessage(msg);
        }
        winner.finish();
    }
}
