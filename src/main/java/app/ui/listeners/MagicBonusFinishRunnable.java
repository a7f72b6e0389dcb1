package app.ui.listeners;

import android.os.Message;

import com.zenleren.uno.Magic_bonus;
import com.zenleren.uno.Playing;

public class MagicBonusFinishRunnable implements Runnable {
    public final Magic_bonus magicBonus;

    public MagicBonusFinishRunnable(Magic_bonus magicBonusActivity) {
        this.magicBonus = magicBonusActivity;
    }

    @Override
    public void run() {
        // Playing is told to start its next bonus timer only when its handler exists. finish() runs regardless.
        if (Playing.handler != null) {
            Message message = new Message();
            message.what = magicBonus.gameManager.typeNextBonus;
            Playing.handler.sendMessage(message);
        }
        magicBonus.finish();
    }
}
