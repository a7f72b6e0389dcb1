package app.ui.listeners;

import android.os.Message;

import com.zenleren.uno.Playing;
import com.zenleren.uno.Win_lose;

public class WinLoseFinishRunnable implements Runnable {

    public final Win_lose winLose;

    public WinLoseFinishRunnable(Win_lose activity) {
        this.winLose = activity;
    }

    @Override
    public void run() {
        // Sends typeStop to Playing's handler when one exists. The screen finishes either way.
        if (Playing.messageHandler != null) {
            Message message = new Message();
            message.what = winLose.gameManager.typeStop;
            Playing.messageHandler.sendMessage(message);
        }
        winLose.finish();
    }
}
