package app.ui.listeners;

import android.os.Handler;
import android.os.Message;

import com.zenleren.uno.Magic_bonus;

public class MagicBonusHandler implements Handler.Callback {
    public final Magic_bonus magicBonus;

    public MagicBonusHandler(Magic_bonus magicBonusActivity) {
        this.magicBonus = magicBonusActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // On typeRewardEarned, collects a fixed 400 chips, passing false. Other messages are left
        // unhandled.
        if (msg.what == magicBonus.gameManager.typeRewardEarned) {
            magicBonus.collectChips(400, false);
        }
        return false;
    }
}
