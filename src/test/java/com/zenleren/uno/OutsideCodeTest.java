package com.zenleren.uno;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.NotifyUser;
import com.zenleren.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's paths through the stand-ins for outside code (scratch card, billing) and the AndroidX notification. */
@RunWith(RobolectricTestRunner.class)
public class OutsideCodeTest {

    /** Drags a finger over the card in rows from fromShare to toShare of its height (a tap when they are equal). */
    private static void drag(View card, float fromShare, float toShare) {
        long time = SystemClock.uptimeMillis();
        int width = card.getWidth(), height = card.getHeight();
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, fromShare * height, 0));
        for (float y = fromShare * height; y <= toShare * height && toShare > fromShare; y += 8) {
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, width, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, width, toShare * height, 0));
    }

    private static Scratchcard boughtScratchcard() {
        PreferenceManager.setChips(1000L);
        Scratchcard scratchcard = Robolectric.buildActivity(Scratchcard.class).setup().get();
        // the collect button ignores taps within a second of the last one
        shadowOf(scratchcard.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scratchcard.collectButton.performClick();
        assertTrue(scratchcard.scratchView0.getWidth() > 0);
        return scratchcard;
    }

    @Test
    public void nextRoundCoversTheCardsAgain() {
        Scratchcard scratchcard = boughtScratchcard();
        drag(scratchcard.scratchView0, 0f, 1f);
        assertFalse(scratchcard.isPendingPayout);
        // Congratulation's message starts the next round
        Scratchcard.messageHandler.sendEmptyMessage(scratchcard.gameSettings.typeChange);
        shadowOf(scratchcard.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scratchcard.collectButton.performClick();
        drag(scratchcard.scratchView0, 0f, 1f);
        assertFalse(scratchcard.isPendingPayout);
    }

    @Test
    public void touchingOneCardLocksTheOthers() {
        Scratchcard scratchcard = boughtScratchcard();
        drag(scratchcard.scratchView2, 0f, 0f);
        drag(scratchcard.scratchView1, 0f, 1f);
        assertTrue(scratchcard.isPendingPayout);
    }

    @Test
    public void onlyAPurchaseTheTestDeliversCreditsThePack() throws Exception {
        PreferenceManager.setChips(700L);
        Store store = Robolectric.buildActivity(Store.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = store.findViewById(R.id.rec);
        list.getChildAt(0).findViewById(R.id.btn_pur).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(700L, PreferenceManager.getChips());
        ((d.a.a.a.b_2) store.billingClient).deliverPurchaseForTest("pack_1_uno", "token-1");
        ShadowLooper.idleMainLooper();
        assertEquals(3000700L, PreferenceManager.getChips());
    }

    @Test
    public void reminderOpensSplashWithItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PreferenceManager.prefs.edit().putInt("DATE", Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1).apply();
        app.sendBroadcast(new Intent(app, NotifyUser.class));
        ShadowLooper.idleMainLooper();
        Notification reminder = shadowOf(notifications).getNotification(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(reminder).getContentTitle());
        assertEquals(app.getString(R.string.daily_noti), shadowOf(reminder).getContentText());
        assertEquals("00001", reminder.getChannelId());
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), tap.getComponent().getClassName());
        assertEquals(app.getString(R.string.daily_noti), tap.getStringExtra("msg"));
    }
}
