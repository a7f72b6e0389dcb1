/*
 * Drives the Dashboard home screen: what it shows from saved preferences, where each button leads,
 * the settings, feedback, exit and rating dialogs, the free-chip cooldown and the daily reminder
 * alarm. Every test goes through start, which can first mark today's daily bonus as collected so
 * Dailybonus does not open on top. GameManager's singleton and the static handlers persist across
 * tests, so setUp resets showRate and Free_reward.handler before each one. Tests that resume use
 * the kept controller, because resuming is when the chip text is redrawn, the rating count grows
 * and the rating dialog is decided.
 */
package com.zenleren.uno;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenleren.unoworld.R;
import com.zenleren.utils.NotifyUser;
import com.zenleren.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.game.GameManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final GameManager game = GameManager.getInstance();
    /**
     * Kept so a test can pause and resume the same Dashboard; dashboard holds that activity.
     */
    private ActivityController<Dashboard> controller;
    private Dashboard dashboard;

    @Before
    public void setUp() {
        // statics outlive a test
        game.showRate = false;
        Free_reward.handler = null;
    }

    /** Starts Dashboard; with collected set, today's daily bonus counts as collected. */
    private void start(boolean collected) {
        if (collected) {
            // DB_DATE holds the day of the month the bonus was last collected. Storing today's day
            // makes Dashboard skip Dailybonus.
            PreferenceManager.editor.putInt("DB_DATE", Calendar.getInstance().get(Calendar.DATE)).commit();
        }
        controller = Robolectric.buildActivity(Dashboard.class).setup();
        dashboard = controller.get();
    }

    private String nextStarted() {
        // Robolectric removes the intent it returns, so each call sees the next start, and null
        // means nothing else was started.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsChipsNameAndAvatarAndRedrawsOnReturn() {
        // roboindex 1 selects avatarNames[1] for the profile picture.
        PreferenceManager.editor.putString("USER_NAME", "Ann").putInt("roboindex", 1).commit();
        PreferenceManager.setChips(12345);
        start(true);
        assertEquals("Ann", text(dashboard.nameText));
        assertEquals(game.formatNumber(12345), text(dashboard.chipText));
        // The avatar drawable is looked up by name in the app's package and compared with the
        // resource the background was created from.
        int avatar = dashboard.getResources().getIdentifier(game.avatarNames[1], "drawable", dashboard.getPackageName());
        assertEquals(avatar, shadowOf(dashboard.profilePic.getBackground()).getCreatedFromResId());

        PreferenceManager.setChips(500);
        // Changing chips and then pausing and resuming shows the chip text is refreshed on resume,
        // not only when the screen is created.
        controller.pause().resume();
        assertEquals(game.formatNumber(500), text(dashboard.chipText));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        start(true);
        // ids and screens are parallel arrays: the i-th button must start the i-th activity and
        // leave the dashboard running.
        int[] ids = {R.id.btn_play, R.id.btn_store, R.id.btn_profile, R.id.btn_spin, R.id.btn_scratch, R.id.btn_achievement, R.id.btn_free};
        Class<?>[] screens = {Roomtype.class, Store.class, Profile.class, Luckyspin.class, Scratchcard.class, Achievements.class, Free_reward.class};
        for (int i = 0; i < ids.length; i++) {
            dashboard.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
            assertFalse(dashboard.isFinishing());
        }
        // settings: how to play leaves the dialog closed behind it; close closes it
        dashboard.findViewById(R.id.btn_setting).performClick();
        assertTrue(dashboard.settingDialog.isShowing());
        click(dashboard.settingDialog, R.id.btn_help);
        assertEquals(Howtoplay.class.getName(), nextStarted());
        assertFalse(dashboard.settingDialog.isShowing());
        dashboard.findViewById(R.id.btn_setting).performClick();
        click(dashboard.settingDialog, R.id.btn_close);
        assertFalse(dashboard.settingDialog.isShowing());
    }

    @Test
    public void settingsTogglesSaveMusicAndSound() {
        start(true);
        dashboard.findViewById(R.id.btn_setting).performClick();
        // The labels follow the saved flags. One tap on a panel flips both the flag and its label.
        assertEquals("Music OFF", text(dashboard.settingDialog.findViewById(R.id.music_text)));
        assertEquals("Sound ON", text(dashboard.settingDialog.findViewById(R.id.sound_text)));

        click(dashboard.settingDialog, R.id.music_bk);
        click(dashboard.settingDialog, R.id.sound_bk);
        assertTrue(PreferenceManager.isMusicOn());
        assertFalse(PreferenceManager.isSoundOn());
        assertEquals("Music ON", text(dashboard.settingDialog.findViewById(R.id.music_text)));
        assertEquals("Sound OFF", text(dashboard.settingDialog.findViewById(R.id.sound_text)));

        // A second tap turns music off again, so each tap toggles rather than always switching on.
        click(dashboard.settingDialog, R.id.music_bk);
        assertFalse(PreferenceManager.isMusicOn());
    }

    @Test
    public void feedbackRefusesEmptyTextAndMailsText() {
        start(true);
        dashboard.findViewById(R.id.btn_setting).performClick();
        click(dashboard.settingDialog, R.id.btn_feedback);
        assertFalse(dashboard.settingDialog.isShowing());
        assertTrue(dashboard.feedbackDialog.isShowing());

        // The edit box starts empty, so sending is refused with a toast and the dialog stays open.
        click(dashboard.feedbackDialog, R.id.btn_send);
        assertEquals("Please enter your feedback.", ShadowToast.getTextOfLatestToast());
        assertTrue(dashboard.feedbackDialog.isShowing());

        // a mail app to answer mailto:
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        // Registers a handler for ACTION_SENDTO with a mailto: URI, so the package manager
        // resolves the mail intent that send builds.
        shadowOf(dashboard.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        ((EditText) dashboard.feedbackDialog.findViewById(R.id.editfeedback)).setText("Nice game");
        click(dashboard.feedbackDialog, R.id.btn_send);
        Intent mail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The typed text travels as EXTRA_TEXT, and a successful send closes the dialog.
        assertEquals("Nice game", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dashboard.feedbackDialog.isShowing());
    }

    @Test
    public void backAsksAndYesFinishes() {
        start(true);
        dashboard.onBackPressed();
        // Cancel dismisses the exit dialog and keeps the dashboard. A second back press shows it
        // again, and OK finishes the activity.
        click(dashboard.exitDialog, R.id.btn_can);
        assertFalse(dashboard.exitDialog.isShowing());
        assertFalse(dashboard.isFinishing());

        dashboard.onBackPressed();
        assertTrue(dashboard.exitDialog.isShowing());
        click(dashboard.exitDialog, R.id.btn_ok);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void openingsCountTowardsTheRatingPrompt() {
        PreferenceManager.setRateCount(0);
        start(true);
        // rate_cnt counts Dashboard openings: start makes it 1 and the resume makes it 2. With
        // showRate false, no rating dialog is ever built.
        assertEquals(1, PreferenceManager.prefs.getInt("rate_cnt", 0));
        controller.pause().resume();
        assertEquals(2, PreferenceManager.prefs.getInt("rate_cnt", 0));
        assertNull(dashboard.ratingDialog);
    }

    @Test
    public void ratingDialogShowsOnceAfterAGameAndItsButtonsAct() {
        // With showRate raised, the dialog shows on start, and a later resume keeps the same
        // dialog object rather than building another.
        game.showRate = true;
        start(true);
        Dialog shown = dashboard.ratingDialog;
        assertTrue(shown.isShowing());
        controller.pause().resume();
        assertSame(shown, dashboard.ratingDialog);
        // Rate with no star: refused, nothing saved
        click(dashboard.ratingDialog, R.id.btn_rate);
        // Rating with no star selected is refused with a toast, and israte stays false.
        assertEquals("Please select your rating star.", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.prefs.getBoolean("israte", false));

        // showRate is raised again before each resume so the next case gets the dialog.
        game.showRate = true;
        controller.pause().resume();
        // Four stars sends the player to the market URI for this package, saves israte and resets
        // rate_cnt to 0.
        click(dashboard.ratingDialog, R.id.star4);
        click(dashboard.ratingDialog, R.id.btn_rate);
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("market://details?id=" + dashboard.getPackageName(), store.getDataString());
        assertTrue(PreferenceManager.prefs.getBoolean("israte", false));
        assertEquals(0, PreferenceManager.prefs.getInt("rate_cnt", -1));

        // 1 to 3 stars: feedback instead
        game.showRate = true;
        // Two stars leads to the feedback dialog instead of the store.
        controller.pause().resume();
        click(dashboard.ratingDialog, R.id.star2);
        click(dashboard.ratingDialog, R.id.btn_rate);
        assertTrue(dashboard.feedbackDialog.isShowing());

        // Later: closes and restarts the count
        game.showRate = true;
        controller.pause().resume();
        click(dashboard.ratingDialog, R.id.btn_later);
        assertFalse(dashboard.ratingDialog.isShowing());
        // Later also resets rate_cnt to 0, so the count toward the next prompt starts over.
        assertEquals(0, PreferenceManager.prefs.getInt("rate_cnt", -1));
    }

    @Test
    public void rewardStartsTheCooldownAndTheCountdownEndsIt() {
        start(true);
        Message message = new Message();
        // Posting typeRewardEarned to Dashboard's static handler starts the cooldown: the
        // free-chip button is disabled, dimmed to half alpha and the timer shown.
        message.what = game.typeRewardEarned;
        Dashboard.handler.sendMessage(message);
        ShadowLooper.idleMainLooper();
        assertFalse(dashboard.freeChipButton.isClickable());
        assertEquals(0.5f, dashboard.freeChipButton.getAlpha(), 0f);
        assertEquals(View.VISIBLE, dashboard.rewardTimerText.getVisibility());

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // After 60 s the timer reads 02:00, so the cooldown is about three minutes. Another 121 s,
        // 181 s in all, passes its end and restores the button and hides the timer.
        assertEquals("02:00", text(dashboard.rewardTimerText));
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertTrue(dashboard.freeChipButton.isClickable());
        assertEquals(1f, dashboard.freeChipButton.getAlpha(), 0f);
        assertEquals(View.GONE, dashboard.rewardTimerText.getVisibility());
    }

    @Test
    public void dailyBonusOpensOnlyWhenNotCollectedToday() {
        PreferenceManager.editor.putInt("DB_COLLECT_COUNT", 3).commit();
        start(false);
        // Before Dailybonus opens, today's day of year is copied to game.dayOfYear and
        // DB_COLLECT_COUNT 3 to game.streakIndex.
        assertEquals(Dailybonus.class.getName(), nextStarted());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), game.dayOfYear);
        assertEquals(3, game.streakIndex);

        // A second start with today marked collected starts nothing.
        start(true);
        assertNull(nextStarted());
    }

    @Test
    public void storesTodayAndSetsTheDailyReminder() throws Exception {
        start(true);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Dashboard saves today's day of month as the last opening date, which the reminder
        // compares against.
        assertEquals(today, PreferenceManager.getDate());
        AlarmManager alarms = (AlarmManager) dashboard.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // A repeating daily alarm whose operation is a broadcast to NotifyUser.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        PendingIntent operation = alarm.operation;
        assertTrue(shadowOf(operation).isBroadcastIntent());
        assertEquals(NotifyUser.class.getName(), shadowOf(operation).getSavedIntent().getComponent().getClassName());

        // the alarm's broadcast reminds only on a day the app was not opened; a tap opens Splash
        NotificationManager notifications = (NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sent while the saved date is still today, the broadcast posts no notification.
        operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // today % 28 + 1 is always another day: 5 gives 6 and 28 gives 1. The saved date then no
        // longer matches today, so the next broadcast posts the reminder.
        PreferenceManager.editor.putInt("DATE", today % 28 + 1).commit();
        operation.send();
        ShadowLooper.idleMainLooper();
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(dashboard.getString(R.string.daily_noti), shadowOf(reminder).getContentText());
        // Tapping the reminder opens Splash.
        assertEquals(Splash.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
