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
        // Sends typeNextBonus to Playing's handler when one exists. The screen finishes either way.
        if (Playing.handler != null) {
            Message message = new Message();
            message.what = winLose.manager.typeNextBonus;
            Playing.handler.sendMessage(message);
        }
        winLose.finish();
    }
}
