/*
 * Opens the "UNOFRIEND" private preferences when the app process starts and exposes them through
 * static getters and setters used across the app. Every static method reads prefs or editor, so
 * onCreate must run first or the call fails on null.
 */
package com.zenleren.utils;

import android.app.Application;
import android.content.SharedPreferences;

public class PreferenceManager extends Application
{

    public static SharedPreferences prefs;
    /**
     * One shared editor serves the commit-based setters; each commit writes to disk before
     * returning.
     */
    public static SharedPreferences.Editor editor;
    public static boolean tableShown;

    public static long getChips()
    {

        // A new install starts with 10000 chips.
        return prefs.getLong("CHIPS", 10000L);
    }

    public static int getDailyNotiCount()
    {

        return prefs.getInt("daily_noti_count", 0);
    }

    public static int getDate()
    {

        return prefs.getInt("DATE", 0);
    }

    public static boolean isMusicOn()
    {

        // Music defaults to off, while sound below defaults to on.
        return prefs.getBoolean("music", false);
    }

    public static boolean isSoundOn()
    {

        return prefs.getBoolean("SOUND", true);
    }

    public static int getGamesPlayed()
    {

        return prefs.getInt("GAME_PLAYED", 0);
    }

    public static int getGamesWon()
    {

        return prefs.getInt("GAME_WON", 0);
    }

    public static String getUserName()
    {

        return prefs.getString("USER_NAME", "");
    }

    public static void setChips(long chips)
    {
        editor.putLong("CHIPS", chips).commit();
    }

    public static void setDailyNotiCount(int dailyNotiCount)
    {
        // This setter uses its own editor and apply, which updates memory at once and writes to
        // disk later.
        prefs.edit().putInt("daily_noti_count", dailyNotiCount).apply();
    }

    public static void setMusicOn(boolean musicOn)
    {

        editor.putBoolean("music", musicOn).commit();
    }

    public static void setSoundOn(boolean soundOn)
    {

        editor.putBoolean("SOUND", soundOn).commit();
    }

    public static int getRoboIndex()
    {

        return prefs.getInt("roboindex", 0);
    }

    public static int getScratchCount()
    {

        return prefs.getInt("ScratchCnt", 0);
    }

    public static int getCompLevel()
    {

        // The computer level starts at 1, unlike the other counters here, which start at 0.
        return prefs.getInt("complevel", 1);
    }

    public static int getCompLevelProgress()
    {

        return prefs.getInt("complevel_progress", 0);
    }

    public static void setAdEnabled(boolean flag)
    {
        editor.putBoolean("ad", flag).commit();
    }

    public static void setRateCount(int count)
    {
        editor.putInt("rate_cnt", count).commit();
    }

    @Override
    public void onCreate()
    {

        super.onCreate();
        prefs = this.getSharedPreferences("UNOFRIEND", MODE_PRIVATE);
        editor = prefs.edit();
    }
}
