/*
 * Posts a daily reminder notification when a broadcast arrives on a day of the month that differs
 * from the one stored under the "DATE" preference, and counts posted reminders in preferences.
 * onReceive builds the notification and creates its channel on Android 8.0 and later. Tapping the
 * notification opens the Splash screen with the reminder text as an extra. isAppInForeground
 * decides whether the counter gets a second increment.
 */
package com.zenleren.utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenleren.uno.Dashboard;
import com.zenleren.uno.Splash;
import com.zenleren.unoworld.R;

import java.util.Calendar;
import java.util.List;

public class NotifyUser extends BroadcastReceiver {

    public NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Context appContext = context.getApplicationContext();
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // getDate returns 0 when unset, and DAY_OF_MONTH is always 1 to 31, so a first run always
        // posts. Only the day number is compared; for example, stored 14 and today 15 posts.
        int storedDay = PreferenceManager.getDate();



        if (day != storedDay) {

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext, "notify_001");
            Intent dashboardIntent = new Intent(appContext, Dashboard.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, dashboardIntent, 0);

            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentTitle(appContext.getResources().getString(R.string.app_name));
            mBuilder.setContentText(appContext.getResources().getString(R.string.daily_noti));
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            mBuilder.setSound(notification);

            mBuilder.setAutoCancel(true);

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android 8.0 and later a notification needs a channel, so one is created here and
            // the builder is switched to it. Creating a channel that already exists does not make
            // a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("00001", appContext.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
                mBuilder.setChannelId("00001");
            }

            Intent splashIntent = new Intent(appContext, Splash.class);
            splashIntent.putExtra("msg", appContext.getResources().getString(R.string.daily_noti));

            // The built notification carries this intent, so a tap opens Splash with the reminder
            // text in its "msg" extra, and auto-cancel then clears the notification.
            mBuilder.setContentIntent(PendingIntent.getActivity(appContext, 0, splashIntent, 0));

            if (notificationManager != null) {
                // The fixed ID 0 makes each new reminder replace an earlier one still shown,
                // rather than stacking them.
                notificationManager.notify(0, mBuilder.build());
            }

            PreferenceManager.setDailyNotiCount(PreferenceManager.getDailyNotiCount() + 1);

            // In the background, a count above 2 other than 8 or 18 gets a second increment, e.g. 3
            // becomes 4. apply() updates memory at once, so these reads see the first increment.
            if (PreferenceManager.getDailyNotiCount() > 2 && PreferenceManager.getDailyNotiCount() != 8 && PreferenceManager.getDailyNotiCount() != 18 && !isAppInForeground(appContext)) {
                PreferenceManager.setDailyNotiCount(PreferenceManager.getDailyNotiCount() + 1);
            }
        }
    }

    /**
     * Returns true when any running task's top activity belongs to this app's package, comparing
     * names without regard to case. A missing ActivityManager or an empty task list gives false.
     */
    public final boolean isAppInForeground(Context context) {

        List<ActivityManager.RunningTaskInfo> tasks = null;
        Context appContext = context.getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (am != null) {
            tasks = am.getRunningTasks(Integer.MAX_VALUE);
        }

        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).topActivity.getPackageName().equalsIgnoreCase(appContext.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
